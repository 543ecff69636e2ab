package com.evnonia.plink.playtime;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Watches for a tracked game coming to the front while it runs, so the server hears at once that
 * the user started or stopped playing. It checks every CHECK_INTERVAL and stops itself once usage
 * access is withdrawn or the user signs out.
 */
public class GameStartService extends Service {
    private static final long CHECK_INTERVAL = 30_000;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Handler handler;
    private final Runnable check = this::check;

    /**
     * The system refuses to start a service of an app in the background; the next playtime sync
     * tries again.
     */
    public static void start(Context context) {
        try {
            context.startService(new Intent(context, GameStartService.class));
        } catch (IllegalStateException ignored) {
        }
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, GameStartService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A second start restarts the checks instead of running two chains of them.
        handler.removeCallbacks(check);
        handler.post(check);
        return START_STICKY;
    }

    private void check() {
        PlaytimeTracker tracker = PlaytimeTracker.getInstance();
        ISettings settings = SettingsInstance.get();
        if (!tracker.hasPermission() || !settings.isUserAuthorized()) {
            stopSelf();
            return;
        }
        // Errors are dropped; the next check sends the state again.
        compositeDisposable.add(tracker.reportNowPlaying()
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, t -> {
                }));
        handler.postDelayed(check, CHECK_INTERVAL);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
