/*
 * Single callback through which a click on a user is reported, carrying that SimpleUser.
 */
package com.evnonia.plink.screens.feed;

import com.evnonia.plink.repository.db.SimpleUser;

public interface GiftActionListener {
    void onUserClick(SimpleUser user);
}
