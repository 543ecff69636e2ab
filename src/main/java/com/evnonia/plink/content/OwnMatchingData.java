/*
 * Mutable holder of an avatar, name, playtime, birthdate string and language list, filled through
 * setters that return this so calls can be chained.
 */
package com.evnonia.plink.content;

import java.util.List;

public class OwnMatchingData {
    private String avatar;
    private String name;
    private long playtime;
    /**
     * Stored as a plain string; no date parsing happens here.
     */
    private String birthdate;
    private List<String> languages;

    public OwnMatchingData setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public OwnMatchingData setName(String name) {
        this.name = name;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public long getPlaytime() {
        return playtime;
    }

    public OwnMatchingData setPlaytime(long playtime) {
        this.playtime = playtime;
        return this;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public OwnMatchingData setBirthdate(String birthdate) {
        this.birthdate = birthdate;
        return this;
    }

    public List<String> getLanguages() {
        return languages;
    }

    /**
     * Keeps the given list reference without copying it, so later changes to that list show
     * through getLanguages.
     */
    public OwnMatchingData setLanguages(List<String> languages) {
        this.languages = languages;
        return this;
    }
}
