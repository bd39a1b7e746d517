// Stands in for the analytics runtime's scheduled task: scheduledAt is 0 while nothing is scheduled.
package unnamed;

public abstract class ScheduledTask {
    public long scheduledAt;

    public abstract void execute();
}
