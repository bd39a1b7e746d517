// Stands in for the event controller's delayed task: kind 0 fetches triggers, kind 2 refreshes the TCF data.
package unnamed;

public class DelayedTask extends ScheduledTask {
    public final EventController controller;
    public final AnalyticsRuntime runtime;
    public final int kind;

    public DelayedTask(EventController controller, AnalyticsRuntime runtime, int kind) {
        this.controller = controller;
        this.runtime = runtime;
        this.kind = kind;
    }

    /** Records the time and runs the task on the worker after the delay (TaskRunner kind 17). */
    public void schedule(long delay) {
        scheduledAt = System.currentTimeMillis();
        runtime.getWorker().postDelayed(new TaskRunner(17, runtime, this), delay);
    }

    @Override
    public void execute() {
        if (kind == 0) {
            // No trigger source runs on this machine: the fetch hands the pending triggers to processing.
            controller.processTriggers();
        } else if (kind == 2) {
            controller.refreshTcf();
        }
    }
}
