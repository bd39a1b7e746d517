// Stands in for the tasks library's failure listener registration: the listener, read and cleared under lock.
package unnamed;

public class FailureForwarder {
    public final Object lock = new Object();
    public FailureListener listener;

    public FailureForwarder(FailureListener listener) {
        this.listener = listener;
    }
}
