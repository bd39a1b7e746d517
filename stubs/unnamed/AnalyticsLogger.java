// Stands in for the analytics runtime's logger: one channel per level, all under the tag FA.
package unnamed;

import android.util.Log;

public class AnalyticsLogger {
    public static final String TAG = "FA";
    public final LogChannel verbose = new LogChannel(Log.VERBOSE);
    public final LogChannel debug = new LogChannel(Log.DEBUG);
    public final LogChannel info = new LogChannel(Log.INFO);
    public final LogChannel warning = new LogChannel(Log.WARN);
    public final LogChannel error = new LogChannel(Log.ERROR);
    public final LogChannel serviceWarning = new LogChannel(Log.WARN);
    public final LogChannel internalError = new LogChannel(Log.ERROR);

    /** App ids are logged as they are. */
    public static Object wrapId(String appId) {
        return appId;
    }
}
