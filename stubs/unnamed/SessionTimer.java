// Stands in for the session tracker's timer: when the session last resumed.
package unnamed;

import android.os.SystemClock;

public class SessionTimer {
    public long resumedAt;

    public void resume() {
        resumedAt = SystemClock.elapsedRealtime();
    }
}
