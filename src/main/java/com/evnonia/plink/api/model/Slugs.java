/*
 * Body wrapping a slug list under slugs. The setter keeps the caller's list by reference.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Slugs {
    @SerializedName("slugs") private List<String> slugs;

    public void setSlugs(List<String> slugs) {
        this.slugs = slugs;
    }
}
