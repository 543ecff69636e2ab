/*
 * Signals callbacks when a network becomes available, using a job that requires any network and a
 * local broadcast as the relay. waitNetwork schedules ReconnectJobService; when the system runs
 * it, the service broadcasts ACTION_NETWORK_FOUND, and each receiver registered here passes it on
 * to its callback. Receivers hold their callbacks weakly and are tracked per callback so that
 * unregister can remove them.
 */
package com.evnonia.plink.webrtc;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class JobSchedulerNetworkSignal implements INetworkFoundSignal {

    private final Context app;
    private final Map<Callback, BroadcastReceiver> receiverMap;

    /* package */ JobSchedulerNetworkSignal(Context context) {
        app = context.getApplicationContext();
        receiverMap = new HashMap<Callback, BroadcastReceiver>();
    }

    @Override
    public void waitNetwork() {
        // Any scheduling failure is swallowed, and then no network signal will follow.
        try{
            ComponentName componentName = new ComponentName(app, ReconnectJobService.class);
            // The job id is fixed at 0, so a new call replaces a pending job with that id instead
            // of queueing a second one.
            JobInfo.Builder builder = new JobInfo.Builder(0, componentName);
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            JobScheduler jobScheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (jobScheduler != null) {
                jobScheduler.schedule(builder.build());
            }
        } catch (Exception ignore){}
    }

    @Override
    public void register(Callback callback) {
        synchronized (this) {
            // The receiver keeps only a weak reference, so the caller must keep the callback
            // strongly reachable or the signal is silently dropped.
            final BroadcastReceiver receiver = new WeakReceiver(callback);
            IntentFilter intentFilter = new IntentFilter(ReconnectJobService.ACTION_NETWORK_FOUND);
            LocalBroadcastManager.getInstance(app).registerReceiver(receiver, intentFilter);
            receiverMap.put(callback, receiver);
        }
    }

    @Override
    public void unregister(Callback callback) {
        synchronized (this) {
            // Unregistering a callback that was never registered does nothing.
            BroadcastReceiver receiver = receiverMap.remove(callback);
            if (receiver != null) {
                LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
            }
        }
    }

    private static final class WeakReceiver extends BroadcastReceiver {

        final WeakReference<Callback> reference;

        WeakReceiver(Callback callback) {
            reference = new WeakReference<>(callback);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Callback callback = reference.get();
            if (callback != null && ReconnectJobService.ACTION_NETWORK_FOUND.equals(intent.getAction())){
                callback.onNetworkFound();
            }
        }
    }
}
