/*
 * Posts a comment typed into a notification's inline reply field to the post named by the postSlug
 * extra, then logs the comment and cancels the notification.
 */
package com.evnonia.plink.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.app.RemoteInput;

import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.RxUtils;

import java.util.Objects;

public class QuickCommentService extends IntentService {

    public QuickCommentService() {
        super(QuickCommentService.class.getName());
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }

        String postSlug = intent.getStringExtra("postSlug");
        String authorSlug = intent.getStringExtra("ownerSlug");
        String postType = intent.getStringExtra("type");
        String contentType = intent.getStringExtra("contentType");

        // requireNonNull throws if the intent carries no extras at all; a missing notificationId
        // reads as 0.
        int id = Objects.requireNonNull(intent.getExtras()).getInt("notificationId");
        Bundle bundle = RemoteInput.getResultsFromIntent(intent);
        CharSequence commentText = bundle == null ? null : bundle.getCharSequence("body");

        String text = commentText == null ? null : commentText.toString();
        // With no RemoteInput results or no body, nothing is posted; logging and cancelling run
        // only after postComment completes, and errors are swallowed.
        if (text != null) {
            Repository.posts()
                    .postComment(postSlug, null, text)
                    .doOnComplete(() -> AmplitudeEvents.logComment(postSlug, authorSlug, postType, contentType))
                    .subscribe(() -> FirebasePushService.cancelNotification(id, postSlug), RxUtils.ignore());
        }
    }

}
