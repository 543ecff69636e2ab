/*
 * Lets a front fragment choose the login backdrop; empty means default.
 */
package com.evnonia.plink.screens.login;

import com.evnonia.plink.utils.Optional;

public interface IBackgroundCustomizable {
    Optional<Integer> requireCustomBackground();
}
