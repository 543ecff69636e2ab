/*
 * Holds one image attached to a post being composed: its content uri and its width and height in
 * pixels. A UUID alone decides equality and hash, so two attachments with different ids stay
 * distinct even when they point at the same uri.
 */
package com.evnonia.plink.screens.createpost;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;
import java.util.UUID;

/**
 * An image picked for a new post, with its size in pixels. Identity is the id alone, as with
 * AttachedVideo.
 */
public class AttachedImage {

    @NonNull
    private final UUID id;
    @NonNull
    private final Uri uri;
    private final int w;
    private final int h;

    public AttachedImage(@NonNull UUID id, @NonNull Uri uri, int w, int h) {
        this.id = id;
        this.uri = uri;
        this.w = w;
        this.h = h;
    }

    @NonNull
    public Uri getUri() {
        return uri;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AttachedImage that = (AttachedImage) o;
        return id.equals(that.id);
    }

    @Override
    public int hashCode() {
        // Uses only the id, as equals does, so equal images hash alike in sets and maps.
        return Objects.hash(id);
    }
}
