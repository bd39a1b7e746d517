// Stands in for the sign-in service's account reply: its status and the account accessor's binder.
package unnamed;

import android.os.IBinder;

public class AccountReply {
    public final ConnectionStatus status;
    public final IBinder accessorBinder;

    public AccountReply(ConnectionStatus status, IBinder accessorBinder) {
        this.status = status;
        this.accessorBinder = accessorBinder;
    }
}
