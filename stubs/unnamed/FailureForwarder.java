// Stands in for the tasks library's failure listener registration: the listener, read and cleared under lock.
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

public class FailureForwarder {
    public final Object lock = new Object();
    public OnFailureListener listener;

    public FailureForwarder(OnFailureListener listener) {
        this.listener = listener;
    }
}
