// Stands in for the analytics runtime's start options: the runtime version and extras such as runtime_google_app_id.
package unnamed;

import android.os.Bundle;

public class InitOptions {
    public long runtimeVersion;
    public Bundle extras;
}
