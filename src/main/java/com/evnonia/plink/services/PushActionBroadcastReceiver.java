/*
 * Handles the mark-as-read notification action. It marks the squad named by the squadSlug extra as
 * read on an io thread, and it cancels that squad's message notification right away without
 * waiting for the call.
 */
package com.evnonia.plink.services;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evnonia.plink.repository.Repository;

import io.reactivex.schedulers.Schedulers;

public class PushActionBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_MARK_AS_READ = "PushActionBroadcastReceiver.ACTION_MARK_AS_READ";

    @Override
    public void onReceive(Context context, Intent intent) {
        // goAsync keeps the broadcast alive after onReceive returns, and both subscriber branches
        // call finish, so the pending result is released on success and on error.
        PendingResult result = goAsync();
        String squadSlug = intent.getStringExtra("squadSlug");

        Repository.squads()
                .markAsRead(squadSlug)
                .subscribeOn(Schedulers.io())
                .subscribe(result::finish, ex -> result.finish());

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(squadSlug, NotificationUtils.NOTIFICATION_MESSAGE);
    }
}
