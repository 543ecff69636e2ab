/*
 * Callback that returns true once it has handled a buffered push message.
 */
package com.evnonia.plink.services;

import com.evnonia.plink.services.push.PushMessage;

public interface PushInterceptor {
    boolean intercept(PushMessage message);
}
