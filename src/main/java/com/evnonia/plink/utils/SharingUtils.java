/*
 * Builds a web link from a post's slug and sends it as plain text through a chooser titled with
 * the share_using string.
 */
package com.evnonia.plink.utils;

import android.content.Context;
import android.content.Intent;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.PostVM;

/**
 * Shares links to posts and clips through the system chooser.
 */
public final class SharingUtils {

    private SharingUtils() {
    }

    public static void sharePost(Context context, PostVM post) {
        // Posts and clips differ only in the path segment; the trailing slash is part of the link.
        shareLink(context, "https://app.example/post/" + post.getSlug() + "/");
    }

    public static void shareClip(Context context, PostVM clip) {
        shareLink(context, "https://app.example/clip/" + clip.getSlug() + "/");
    }

    private static void shareLink(Context context, String link) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, link);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_using)));
    }
}
