/*
 * Runnable that reports the stored job as finished to its JobService. Passing false for
 * needsReschedule tells the system not to run the job again.
 */
package unnamed;

import android.app.job.JobParameters;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

public final class JobFinishRunnable implements Runnable {
    public final JobInfoSchedulerService service;
    public final JobParameters jobParameters;

    public JobFinishRunnable(JobInfoSchedulerService jobInfoSchedulerService, JobParameters jobParameters) {
        this.service = jobInfoSchedulerService;
        this.jobParameters = jobParameters;
    }

    @Override public final void run() {
        this.service.jobFinished(this.jobParameters, false);
    }
}
