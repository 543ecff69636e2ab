/*
 * Schedules a one-off network job that sends an alive status carrying a given string to the API.
 * Once the call completes, with success or failure, the job is finished without a retry. start
 * only queues the job; the request is sent when the scheduler calls onStartJob.
 */
package com.evnonia.plink.services;

import android.annotation.SuppressLint;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import com.evnonia.plink.api.ApiFactory;
import com.evnonia.plink.api.model.AliveStatusRequest;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

public class PongJobService extends JobService {
  private final CompositeDisposable compositeDisposable = new CompositeDisposable();

  public static void start(Context context, String instanceId) {
    try {
      PersistableBundle bundle = new PersistableBundle();
      bundle.putString("date", instanceId);

      ComponentName componentName = new ComponentName(context, PongJobService.class);
      // Job id 0 is fixed, so scheduling again replaces any pending job of this service. The
      // string is stored under the "date" extra key.
      JobInfo.Builder builder = new JobInfo.Builder(0, componentName)
          .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
          .setExtras(bundle);

      JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
      if (jobScheduler != null)
        jobScheduler.schedule(builder.build());
    } catch (Exception e) {
    }
  }

  @Override
  public void onDestroy() {
    // Disposing here drops the subscription of any request still in flight.
    compositeDisposable.dispose();
    super.onDestroy();
  }

  @SuppressLint("CheckResult")
  @Override
  public boolean onStartJob(final JobParameters params) {
    String date = params.getExtras().getString("date");

    compositeDisposable.add(ApiFactory.getInstance().getPlinkService().sendAliveStatus(new AliveStatusRequest(date))
        .compose(RxUtils.asyncCompletable())
        .subscribe(
            () -> onComplete(params),
            err -> onFailed(params)
        ));

    // Returning true tells the scheduler the work continues asynchronously until jobFinished is
    // called.
    return true;
  }

  private void onFailed(JobParameters params) {
    // false means the job is not rescheduled after a failed send.
    jobFinished(params, false);
  }

  private void onComplete(JobParameters params) {
    jobFinished(params, false);
  }

  @SuppressWarnings("SameReturnValue")
  @Override
  public boolean onStopJob(JobParameters job) {
    // false tells the scheduler not to reschedule when the system stops the job early.
    return false;
  }
}
