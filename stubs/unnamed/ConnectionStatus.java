// Stands in for the sign-in library's connection result: an error code (0 is success), a resolution and a message.
package unnamed;

import android.app.PendingIntent;

public class ConnectionStatus {
    public final int errorCode;
    public final PendingIntent resolution;
    public final String message;

    public ConnectionStatus(int errorCode, PendingIntent resolution, String message) {
        this.errorCode = errorCode;
        this.resolution = resolution;
        this.message = message;
    }

    @Override
    public String toString() {
        return "ConnectionStatus{errorCode=" + errorCode + ", resolution=" + resolution + ", message=" + message + "}";
    }
}
