/*
 * Handles an intent carrying post details by sending a like for the post and, once that call
 * completes, logging a like event to Amplitude with the same details.
 */
package com.evnonia.plink.services;

import android.app.IntentService;
import android.content.Intent;

import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.RxUtils;

public class InstantLikeService extends IntentService {

    public InstantLikeService() {
        super(InstantLikeService.class.getName());
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // Each extra that is absent is read as null and passed on unchanged.
        if (intent != null) {
            final String postSlug = intent.getStringExtra("postSlug");
            final String ownerSlug = intent.getStringExtra("ownerSlug");
            final String type = intent.getStringExtra("type");
            final String contentType = intent.getStringExtra("contentType");

            // The analytics event fires only when the like call completes, never when it errors.
            RxUtils.doAsyncAndIgnoreResult(Repository
                    .posts()
                    .likeOrDislike(postSlug, null, true)
                    .doOnComplete(() -> AmplitudeEvents.logLike(postSlug, ownerSlug, type, contentType)));
        }
    }
}
