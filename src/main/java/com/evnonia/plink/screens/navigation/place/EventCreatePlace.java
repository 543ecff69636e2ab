/*
 * Place for event_create holding a fixed user slug. Its openChatAfter flag is false until
 * setOpenChatAfter(true) is chained on.
 */
package com.evnonia.plink.screens.navigation.place;

public class EventCreatePlace extends Place {
    private final String userSlug;
    private boolean openChatAfter;


    public EventCreatePlace(String userSlug) {
        super(Id.event_create);
        this.userSlug = userSlug;
    }

    public String getUserSlug() {
        return userSlug;
    }

    public EventCreatePlace setOpenChatAfter(boolean openChatAfter) {
        this.openChatAfter = openChatAfter;
        return this;
    }

    public boolean isOpenChatAfter() {
        return openChatAfter;
    }
}
