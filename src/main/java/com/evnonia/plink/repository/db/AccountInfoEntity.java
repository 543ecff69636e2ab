/*
 * Holds a slug fixed at construction plus a username and platform set later through setters that
 * return this for chaining; both stay null until set.
 */
package com.evnonia.plink.repository.db;

public class AccountInfoEntity {
    private final String slug;
    private String username;
    private String platform;

    public AccountInfoEntity(String slug) {
        this.slug = slug;
    }

    public AccountInfoEntity setUsername(String value) {
        username = value;
        return this;
    }

    public AccountInfoEntity setPlatform(String value) {
        platform = value;
        return this;
    }

    public String getSlug() {
        return slug;
    }

    public String getUsername() {
        return username;
    }

    public String getPlatform() {
        return platform;
    }

}
