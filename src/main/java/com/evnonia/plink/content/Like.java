/*
 * Pairs a slug and a group number with a local file, exposing the slug and group through the
 * Identificable and Grouped interfaces; all three values are fixed at construction.
 */
package com.evnonia.plink.content;

import java.io.File;

public class Like implements Identificable, Grouped {
    private final int group;
    private final String slug;
    private final File file;

    public Like(int group, String slug, File file) {
        this.group = group;
        this.slug = slug;
        this.file = file;
    }

    @Override
    public int getGroup() {
        return group;
    }

    public File getFile() {
        return file;
    }

    @Override
    public String getSlug() {
        return slug;
    }
}
