// Stands in for the service broker's follow-up task: kind 1 sends the connection's queued requests.
package unnamed;

import android.os.Message;
import android.os.RemoteException;

public class ConnectionTask implements Runnable {
    public final ServiceConnectionState connection;
    public final int kind;

    public ConnectionTask(ServiceConnectionState connection, int kind) {
        this.connection = connection;
        this.kind = kind;
    }

    @Override
    public void run() {
        synchronized (connection) {
            Message request;
            while ((request = connection.queue.poll()) != null) {
                try {
                    connection.service.send(request);
                } catch (RemoteException remoteException) {
                    connection.fail(remoteException.getMessage());
                }
            }
        }
    }
}
