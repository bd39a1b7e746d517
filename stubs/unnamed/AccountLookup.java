// Stands in for the sign-in library's account accessor interface.
package unnamed;

import android.os.IInterface;

public interface AccountLookup extends IInterface {
}
