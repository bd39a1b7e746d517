// Stands in for the account accessor's proxy over a binder in another process.
package unnamed;

import android.os.IBinder;

public class RemoteAccessorProxy implements AccountLookup {
    public final IBinder remote;
    public final String descriptor;
    public final int code;

    public RemoteAccessorProxy(IBinder remote, String descriptor, int code) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.code = code;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
