/*
 * Background job that, when playtime tracking is permitted and the user is authorized, starts
 * GameStartService and runs the tracker's remote synchronization. The job ends when the sync
 * completes or fails. If either check fails, it stops that service and reports that no work is
 * pending.
 */
package com.evnonia.plink.playtime;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Handler;
import android.os.Looper;

import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;

public class SyncPlaytimeService extends JobService {
    private PlinkRepository repository;
    private ISettings settings;
    private Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        settings = SettingsInstance.get();
        repository = Repository.main();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        PlaytimeTracker tracker = PlaytimeTracker.getInstance();
        if (tracker.hasPermission() && settings.isUserAuthorized()) {
            // The start is posted to the main looper's queue, so it runs after onStartJob has
            // returned.
            handler.post(() -> GameStartService.start(SyncPlaytimeService.this));

            // The subscription lives in the tracker's composite disposable, not in this service,
            // and runs on the io scheduler.
            tracker.compositeDisposable.add(
                    tracker.synchronizeWithRemoteCompletable()
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    () -> onSynced(params),
                                    t -> onSyncFail(t, params)));

            // Returning true tells the scheduler that work continues asynchronously; jobFinished
            // in either callback releases the job.
            return true;
        }

        GameStartService.stop(SyncPlaytimeService.this);

        return false;
    }

    private void onSyncFail(Throwable t, JobParameters params) {
        // An HTTP 401 logs the user out. In either case the job finishes without asking to be
        // rescheduled.
        if (StringUtils.getErrorCode(t) == HttpURLConnection.HTTP_UNAUTHORIZED) {
            repository.logout();
        }

        jobFinished(params, false);
    }

    private void onSynced(JobParameters params) {
        jobFinished(params, false);
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks the scheduler not to reschedule a job that was stopped early.
        return false;
    }
}
