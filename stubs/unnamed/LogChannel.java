// Stands in for the analytics logger's channel: writes to android.util.Log under the logger's tag at one level.
package unnamed;

import android.util.Log;

public class LogChannel {
    public final int priority;

    public LogChannel(int priority) {
        this.priority = priority;
    }

    public void log(String message) {
        Log.println(priority, AnalyticsLogger.TAG, message);
    }

    public void logValue(String message, Object value) {
        log(message + ": " + value);
    }

    public void logValues(Object first, Object second, String message) {
        log(message + ": " + first + ", " + second);
    }
}
