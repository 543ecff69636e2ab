/*
 * Holds one video attached to a post being created: a fixed UUID, the video's attributes, its
 * resolution, optional crop options and a custom thumbnail that can be set later. Equality and
 * hashing use only the id. Because of that, swapping the thumbnail never changes which item an
 * instance matches. The attachments list relies on this when it tells a changed video apart from a
 * new one.
 */
package com.evnonia.plink.screens.createpost;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;
import java.util.UUID;

public class AttachedVideo {

    @NonNull
    private final UUID id;
    @NonNull
    private final VideoAttrs video;
    @NonNull
    private final Resolution resolution;
    @Nullable
    private final VideoCropOptions cropOptions;
    /**
     * This is the only mutable field. It starts null until setCustomThumbnail is called, and
     * setting it back to null is allowed.
     */
    @Nullable
    private Uri customThumbnail;

    public AttachedVideo(@NonNull UUID id, @NonNull VideoAttrs video, @NonNull Resolution resolution, @Nullable VideoCropOptions cropOptions) {
        this.id = id;
        this.video = video;
        this.resolution = resolution;
        this.cropOptions = cropOptions;
    }

    public void setCustomThumbnail(@Nullable Uri customThumbnail) {
        this.customThumbnail = customThumbnail;
    }

    @Nullable
    public Uri getCustomThumbnail() {
        return customThumbnail;
    }

    /**
     * Only the id is compared, so two instances with different video, resolution or crop options
     * but the same UUID are equal.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AttachedVideo that = (AttachedVideo) o;
        return id.equals(that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    @NonNull
    public UUID getId() {
        return id;
    }

    @NonNull
    public Resolution getResolution() {
        return resolution;
    }

    @NonNull
    public VideoAttrs getVideo() {
        return video;
    }

    @Nullable
    public VideoCropOptions getCropOptions() {
        return cropOptions;
    }

}
