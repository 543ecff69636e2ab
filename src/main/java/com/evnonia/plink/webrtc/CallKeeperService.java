/*
 * Keeps a foreground service running with an ongoing active-call notification that follows the
 * call manager's current call. On creation it posts a notification at once, then subscribes to
 * active-call changes and rebuilds the notification for each new call. The call-specific version
 * loads the squad and its avatar off the main thread before posting, and any failure falls back to
 * the generic version. Every variant reuses one notification id, so each post replaces the
 * previous one, and the hang-up action sends an intent back to this same service.
 */
package com.evnonia.plink.webrtc;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.evnonia.plink.R;
import com.evnonia.plink.repository.ISquadRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.db.SimpleSquad;
import com.evnonia.plink.services.FirebasePushService;
import com.evnonia.plink.services.NotificationUtils;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.Pair;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Service that runs in the foreground with an ongoing notification
 * while a call is active.
 */
public class CallKeeperService extends Service {
    /**
     * Shared by every startForeground call and by the cancel in onDestroy, so only one call
     * notification exists at a time.
     */
    private static final int FOREGROUND_SERVICE = 1;
    private static final String CHANNEL_ACTIVE_CALL = "call";
    private static final String ACTION_HANGUP = "CallKeeperService.ACTION_HANGUP";
    /**
     * compositeDisposable holds the long-lived active-call subscription, while
     * squadFetchDisposable holds only the current squad fetch so that it can be cleared on its
     * own.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final CompositeDisposable squadFetchDisposable = new CompositeDisposable();

    private static NotificationManager notificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Builds the minimum-importance channel used on API 26 and later and registers it; registering
     * an existing id again on each call leaves the user's changed channel settings in place.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static NotificationChannel getChannel(Context context) {
        final NotificationChannel channel = new NotificationChannel(CHANNEL_ACTIVE_CALL,
                context.getString(R.string.active_call_channel), NotificationManager.IMPORTANCE_MIN);
        final NotificationManager notificationManager = notificationManager(context);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
        return channel;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        final ICallManager callManager = CallManagerInstance.get();
        // The active call is read synchronously so that a service started mid-call can name the
        // squad; with no call, the generic notification is posted instead.
        final IWebRTCCall activeCall = callManager.getActiveCall().get();
        if (activeCall != null) {
            startWithNotification(activeCall.getRequest().getSquadId());
        } else {
            startWithNotification();
        }

        // Updates are delivered on the main thread, where the squad fetch chain and
        // startForeground are started.
        compositeDisposable.add(callManager
                .observeActiveCallChangesOnly()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onActiveCallChanged, RxUtils.ignore()));
    }

    private void onActiveCallChanged(Optional<IWebRTCCall> optional) {
        // An empty value, meaning no call, leaves the current notification unchanged.
        if (optional.isEmpty()) return;
        startWithNotification(optional.get().getRequest().getSquadId());
    }

    @Override
    public void onDestroy() {
        // Disposing the fetch first stops a pending squad load from posting a notification after
        // it has been cancelled.
        squadFetchDisposable.dispose();
        compositeDisposable.dispose();
        notificationManager(this).cancel(FOREGROUND_SERVICE);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Hang-up requests arrive here from the notification action; any other start intent, or a
        // null one, does nothing.
        if (intent != null && ACTION_HANGUP.equals(intent.getAction())) {
            CallManagerInstance.get().hangupActiveCall();
        }
        return START_NOT_STICKY;
    }

    private void startWithNotification(String squadId) {
        final ISquadRepository repository = Repository.squads();
        final Context applicationContext = getApplicationContext();
        // Clearing cancels a fetch for an earlier call, so a slow earlier load cannot replace the
        // notification for the newer call.
        squadFetchDisposable.clear();
        squadFetchDisposable.add(repository.getOne(squadId)
                .flatMap(squad -> {
                    // One-to-one squads show the other participant's avatar, or null when that
                    // user is absent; group squads show the squad avatar.
                    final String avatar = squad.isTetAtet()
                            ? squad.getInterlocutor() == null ? null : squad.getInterlocutor().getAvatar()
                            : squad.getAvatar();
                    // A missing or empty avatar skips the download and pairs the squad with a null
                    // bitmap, so the notification is posted without a large icon.
                    if (StringUtils.isEmpty(avatar)) {
                        return Single.just(Pair.create(squad, (Bitmap) null));
                    }
                    return FirebasePushService
                            .getAvatar(applicationContext, avatar)
                            .map(o -> Pair.create(squad, o.get()));
                })
                .compose(RxUtils.asyncSingle())
                .subscribe(pair -> startWithNotification(pair.getFirst(), pair.getSecond())
                        , error -> startWithNotification()));
    }

    private void startWithNotification(SimpleSquad squad, Bitmap icon) {

        final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                WebRTCCallActivity.newIntent(this), NotificationUtils.defaultFlags());

        final NotificationCompat.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new NotificationCompat.Builder(this, getChannel(this).getId())
                : new NotificationCompat.Builder(this).setPriority(NotificationCompat.PRIORITY_MIN);

        // The hang-up action targets this service with ACTION_HANGUP, which onStartCommand turns
        // into hangupActiveCall.
        final Intent intent = new Intent(this, CallKeeperService.class);
        intent.setAction(ACTION_HANGUP);
        final PendingIntent hangupIntent = PendingIntent.getService(this, 0,
                intent, NotificationUtils.defaultFlags());

        final NotificationCompat.Action actionHangup = new NotificationCompat.Action(R.drawable.ic_notification_hangup, getString(R.string.action_hangup), hangupIntent);
        // Group squads show their name; one-to-one squads show the other user's name, or the
        // deleted label when that user is gone.
        final String displayedName = !squad.isTetAtet()
                ? squad.getName()
                : squad.getInterlocutor() == null
                ? getString(R.string.deleted)
                : squad.getInterlocutor().getDisplayedName();

        builder.setContentTitle(getString(R.string.active_call))
                .setContentText(displayedName)
                .setLargeIcon(icon)
                .addAction(actionHangup)
                .setSmallIcon(R.drawable.ic_notification_call)
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build();

        startForeground(FOREGROUND_SERVICE, builder.build());
    }

    /**
     * Fallback without squad details: same channel, tap target and hang-up action, but no squad
     * name or large icon.
     */
    private void startWithNotification() {
        final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                WebRTCCallActivity.newIntent(this), NotificationUtils.defaultFlags());

        final NotificationCompat.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new NotificationCompat.Builder(this, getChannel(this).getId())
                : new NotificationCompat.Builder(this).setPriority(NotificationCompat.PRIORITY_MIN);

        Intent intent = new Intent(this, CallKeeperService.class);
        intent.setAction(ACTION_HANGUP);
        final PendingIntent hangupIntent = PendingIntent.getService(this, 0,
                intent, NotificationUtils.defaultFlags());

        NotificationCompat.Action actionHangup = new NotificationCompat.Action(R.drawable.ic_notification_hangup, getString(R.string.action_hangup), hangupIntent);

        builder.setContentTitle(getString(R.string.active_call))
                .addAction(actionHangup)
                .setSmallIcon(R.drawable.ic_notification_call)
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build();

        startForeground(FOREGROUND_SERVICE, builder.build());
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
