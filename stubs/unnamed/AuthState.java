// Stands in for the event controller's auth state: the last auth the prefs keep.
package unnamed;

import android.text.TextUtils;

public class AuthState {
    public final AnalyticsRuntime owner;

    public AuthState(AnalyticsRuntime owner) {
        this.owner = owner;
    }

    public boolean isReady() {
        return owner.prefs.initialized;
    }

    public boolean hasAuth() {
        return !TextUtils.isEmpty(owner.prefs.lastAuth.read());
    }
}
