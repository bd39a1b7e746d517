// Stands in for the tasks library's failure listener.
package unnamed;

public interface FailureListener {
    void onFailure(Exception exception);
}
