/*
 * Place for one user's profile, given by a slug or by a SimpleUser whose slug it takes. Both
 * public constructors go through the private one, which sets the flow to "default". The tab starts
 * as STATISTICS and checkSocial starts false.
 */
package com.evnonia.plink.screens.navigation.place;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.profile.data.Tab;

public class ProfilePlace extends Place {
    private final String userSlug;
    private final SimpleUser user;

    private boolean checkSocial;
    private Tab tab = Tab.STATISTICS;

    private ProfilePlace(String userSlug, SimpleUser user) {
        super(Id.profile);
        this.userSlug = userSlug;
        this.user = user;
        setFlow("default");
    }

    /**
     * The slug-only form leaves user null, matching the Nullable on getUser.
     */
    public ProfilePlace(String userSlug) {
        this(userSlug, null);
    }

    @Nullable
    public SimpleUser getUser() {
        return user;
    }

    public String getUserSlug() {
        return userSlug;
    }

    /**
     * A null user throws NullPointerException at user.getSlug() before the private constructor
     * runs.
     */
    public ProfilePlace(@NonNull SimpleUser user) {
        this(user.getSlug(), user);
    }

    public boolean isCheckSocial() {
        return checkSocial;
    }

    public ProfilePlace setCheckSocial(boolean checkSocial) {
        this.checkSocial = checkSocial;
        return this;
    }

    public Tab getTab() {
        return tab;
    }

    public ProfilePlace setTab(Tab tab) {
        this.tab = tab;
        return this;
    }
}
