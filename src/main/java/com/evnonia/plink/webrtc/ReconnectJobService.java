/*
 * Runs when the job's network requirement is met and passes that on as a local
 * ACTION_NETWORK_FOUND broadcast inside the app's process.
 */
package com.evnonia.plink.webrtc;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ReconnectJobService extends JobService {

    public static final String ACTION_NETWORK_FOUND = "ReconnectJobService.ACTION_NETWORK_FOUND";

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Intent intent = new Intent(ACTION_NETWORK_FOUND);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        // Finishes at once without rescheduling, because the broadcast is the job's only work.
        jobFinished(jobParameters, false);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return true;
    }
}
