// Stands in for the measurement library's trigger record: a trigger's id and the time it was made.
package unnamed;

public class TriggerRecord {
    public final int id;
    public final long timestamp;

    public TriggerRecord(int id, long timestamp) {
        this.id = id;
        this.timestamp = timestamp;
    }
}
