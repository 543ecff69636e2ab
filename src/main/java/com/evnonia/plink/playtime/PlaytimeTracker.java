package com.evnonia.plink.playtime;

import android.app.AppOpsManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;

import com.evnonia.plink.api.ApiFactory;
import com.evnonia.plink.api.PlinkService;
import com.evnonia.plink.api.model.UsageStatisticsRequest;
import com.evnonia.plink.content.Settings;
import com.evnonia.plink.settings.ISettings;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Tracks the time played in the tracked games from the system's usage events and reports it to
 * the server as sessions, each from a game coming to the front to its leaving it. It needs the
 * usage access that UsagesStatisticsPermissionActivity asks for. init must run before getInstance.
 */
public final class PlaytimeTracker {
    /**
     * How far back the first sync, or a sync after a long pause, reads usage events.
     */
    static final long MAX_PERIOD = 7 * 24 * 60 * 60 * 1000L;
    /**
     * Sessions of one game closer together than this are one session, so a game's own activities
     * handing over to each other do not split it.
     */
    static final long SESSION_MERGE_GAP = 5_000;
    /**
     * How far back the now-playing check looks for the game in front.
     */
    static final long NOW_PLAYING_PERIOD = 24 * 60 * 60 * 1000L;

    private static final int SYNC_JOB_ID = 100;
    private static final long SYNC_PERIOD = 60 * 60 * 1000L;
    private static final String KEY_LAST_SYNC = "last_sync";

    private static volatile PlaytimeTracker instance;

    /**
     * Holds the syncs started here and by SyncPlaytimeService.
     */
    final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private final Context context;
    private final ISettings settings;
    private final ITrackedInteractor interactor;
    private final PlinkService api;
    private final SharedPreferences preferences;
    /**
     * The now-playing package last sent, so an unchanged one is not sent again.
     */
    private volatile String reportedNowPlaying;

    public static void init(Context context, ISettings settings) {
        Context app = context.getApplicationContext();
        PlinkService api = ApiFactory.getInstance().getPlinkService();
        instance = new PlaytimeTracker(app, settings, new TrackedInteractorImpl(new SqliteTrackedCache(app), api), api);
    }

    public static PlaytimeTracker getInstance() {
        if (instance == null) throw new IllegalStateException("PlaytimeTracker.init was not called");
        return instance;
    }

    private PlaytimeTracker(Context context, ISettings settings, ITrackedInteractor interactor, PlinkService api) {
        this.context = context;
        this.settings = settings;
        this.interactor = interactor;
        this.api = api;
        this.preferences = context.getSharedPreferences("playtime_tracker", Context.MODE_PRIVATE);
    }

    /**
     * Whether the user has given the app usage access.
     */
    public boolean hasPermission() {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps != null && appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    public Completable updateTracked(Settings settings) {
        return interactor.updateTracked(settings);
    }

    /**
     * Sends the sessions played since the last sync (at most MAX_PERIOD back) and the game played
     * now. The next sync starts where a successful one ended; a period the system cannot read yet
     * is left for the next one.
     */
    public Completable synchronizeWithRemoteCompletable() {
        return interactor.getTrackedPackages().flatMapCompletable(tracked -> {
            long end = System.currentTimeMillis();
            long begin = Math.max(preferences.getLong(KEY_LAST_SYNC, 0), end - MAX_PERIOD);
            UsageEvents events = queryEvents(begin, end);
            if (events == null) {
                return Completable.complete();
            }
            Sessions sessions = collectSessions(events, packagesOf(tracked), begin, end);

            List<UsageStatisticsRequest.App> apps = new ArrayList<>();
            for (Map.Entry<String, List<Session>> entry : sessions.byPackage.entrySet()) {
                List<UsageStatisticsRequest.Usage> usages = new ArrayList<>();
                for (Session session : entry.getValue()) {
                    usages.add(new UsageStatisticsRequest.Usage(formatDate(session.start), formatDate(session.end)));
                }
                apps.add(new UsageStatisticsRequest.App(entry.getKey(), usages));
            }
            UsageStatisticsRequest request = new UsageStatisticsRequest(
                    formatDate(begin), formatDate(end), apps, sessions.nowPlaying);
            return api.sendUsageStatistics(request)
                    .doOnComplete(() -> {
                        preferences.edit().putLong(KEY_LAST_SYNC, end).apply();
                        reportedNowPlaying = sessions.nowPlaying;
                    });
        });
    }

    /**
     * Starts a sync in the background when usage access is given and a user is signed in. Errors
     * are dropped; the periodic sync tries again.
     */
    public void synchronizeWithRemoteNow() {
        if (!hasPermission() || !settings.isUserAuthorized()) {
            return;
        }
        compositeDisposable.add(synchronizeWithRemoteCompletable()
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, t -> {
                }));
    }

    /**
     * Schedules SyncPlaytimeService to run every hour while a network is available. A job already
     * scheduled is kept, so its period does not start over.
     */
    public void schedulePeriodicSync() {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler == null || jobScheduler.getPendingJob(SYNC_JOB_ID) != null) {
            return;
        }
        jobScheduler.schedule(new JobInfo.Builder(SYNC_JOB_ID, new ComponentName(context, SyncPlaytimeService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPeriodic(SYNC_PERIOD)
                .build());
    }

    /**
     * Sends the tracked game now in front, or null once none is, when it differs from the one
     * sent last. GameStartService calls it while it runs.
     */
    Completable reportNowPlaying() {
        return interactor.getTrackedPackages().flatMapCompletable(tracked -> {
            long end = System.currentTimeMillis();
            long begin = end - NOW_PLAYING_PERIOD;
            UsageEvents events = queryEvents(begin, end);
            if (events == null) {
                return Completable.complete();
            }
            String nowPlaying = collectSessions(events, packagesOf(tracked), begin, end).nowPlaying;
            if (nowPlaying == null ? reportedNowPlaying == null : nowPlaying.equals(reportedNowPlaying)) {
                return Completable.complete();
            }
            return api.sendUsageStatistics(new UsageStatisticsRequest(nowPlaying))
                    .doOnComplete(() -> reportedNowPlaying = nowPlaying);
        });
    }

    /**
     * Null while the device is locked after a restart; the period is then read on a later call.
     */
    private UsageEvents queryEvents(long begin, long end) {
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        return manager.queryEvents(begin, end);
    }

    private static Set<String> packagesOf(List<Tracked> tracked) {
        Set<String> packages = new HashSet<>();
        for (Tracked t : tracked) {
            packages.add(t.getPackageName());
        }
        return packages;
    }

    private static String formatDate(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }

    /**
     * Turns usage events between begin and end into the sessions of the given packages. A session
     * runs from the package's activity being resumed to its being paused. A pause with no earlier
     * event of its package in the period closes a session that started before begin, so it starts
     * at begin. A session still running at the last event is the game played now and ends at end.
     * Sessions of one package less than SESSION_MERGE_GAP apart are joined.
     */
    static Sessions collectSessions(UsageEvents events, Set<String> packages, long begin, long end) {
        Sessions sessions = new Sessions();
        Map<String, Long> openSince = new LinkedHashMap<>();
        Set<String> seen = new HashSet<>();
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.getNextEvent(event)) {
            String packageName = event.getPackageName();
            if (!packages.contains(packageName)) {
                continue;
            }
            long time = event.getTimeStamp();
            if (event.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED) {
                if (!openSince.containsKey(packageName)) {
                    openSince.put(packageName, time);
                }
                seen.add(packageName);
            } else if (event.getEventType() == UsageEvents.Event.ACTIVITY_PAUSED) {
                Long start = openSince.remove(packageName);
                if (start == null && !seen.contains(packageName)) {
                    start = begin;
                }
                seen.add(packageName);
                if (start != null) {
                    sessions.add(packageName, start, time);
                }
            }
        }
        long nowPlayingSince = Long.MIN_VALUE;
        for (Map.Entry<String, Long> open : openSince.entrySet()) {
            sessions.add(open.getKey(), open.getValue(), end);
            if (open.getValue() >= nowPlayingSince) {
                nowPlayingSince = open.getValue();
                sessions.nowPlaying = open.getKey();
            }
        }
        return sessions;
    }

    /**
     * The sessions of a period by package, in the order the packages were first played, and the
     * package played at its end, or null.
     */
    static final class Sessions {
        final Map<String, List<Session>> byPackage = new LinkedHashMap<>();
        String nowPlaying;

        private void add(String packageName, long start, long end) {
            List<Session> list = byPackage.get(packageName);
            if (list == null) {
                list = new ArrayList<>();
                byPackage.put(packageName, list);
            }
            Session last = list.isEmpty() ? null : list.get(list.size() - 1);
            if (last != null && start - last.end < SESSION_MERGE_GAP) {
                last.end = Math.max(last.end, end);
            } else {
                list.add(new Session(start, end));
            }
        }
    }

    /**
     * One stretch of play, in epoch milliseconds.
     */
    static final class Session {
        final long start;
        long end;

        Session(long start, long end) {
            this.start = start;
            this.end = end;
        }
    }
}
