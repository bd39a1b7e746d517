// Stands in for the measurement library's result callback: the caller's receiver of a Bundle answer.
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

public interface ResultCallback {
    void send(Bundle bundle) throws RemoteException;
}
