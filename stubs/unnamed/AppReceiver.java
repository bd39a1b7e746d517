// Stands in for the analytics runtime's receiver: new triggers are fetched at once; batches are not uploaded here.
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppReceiver extends BroadcastReceiver {
    public final AnalyticsRuntime runtime;

    public AppReceiver(AnalyticsRuntime runtime) {
        this.runtime = runtime;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.google.android.gms.measurement.TRIGGERS_AVAILABLE".equals(intent.getAction())) {
            new DelayedTask(runtime.eventController, runtime, 0).schedule(0L);
        }
    }
}
