// Stands in for the service broker's proxy: sends requests through a Messenger over the service's binder.
package unnamed;

import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class ServiceProxy {
    public final Messenger messenger;

    public ServiceProxy(IBinder binder) throws RemoteException {
        messenger = new Messenger(binder);
    }

    public void send(Message request) throws RemoteException {
        messenger.send(request);
    }
}
