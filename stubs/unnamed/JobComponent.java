// Stands in for the analytics runtime's job part: schedules the trigger job on a job service the app declares.
package unnamed;

import android.Manifest;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

public class JobComponent extends RuntimeComponent {
    public JobScheduler jobScheduler;

    public JobComponent(AnalyticsRuntime runtime) {
        super(runtime);
    }

    @Override
    protected boolean initializedAtStart() {
        return true;
    }

    /** 0 without a job scheduler, 1 when the app declares no job service, 2 when the job can be scheduled. */
    public int getJobState() {
        if (jobScheduler == null) {
            return 0;
        }
        return jobService() == null ? 1 : 2;
    }

    public void scheduleJob(Long delay) {
        Context context = ((AnalyticsRuntime) runtime).context;
        jobScheduler.schedule(new JobInfo.Builder(context.getPackageName().hashCode(), jobService())
                .setMinimumLatency(delay).build());
    }

    private ComponentName jobService() {
        Context context = ((AnalyticsRuntime) runtime).context;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            for (ServiceInfo service : info.services == null ? new ServiceInfo[0] : info.services) {
                if (Manifest.permission.BIND_JOB_SERVICE.equals(service.permission)) {
                    return new ComponentName(context, service.name);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return null;
    }
}
