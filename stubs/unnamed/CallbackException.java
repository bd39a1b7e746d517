// Stands in for the image loader's wrapper of a failure thrown by a request's callback.
package unnamed;

public class CallbackException extends RuntimeException {
    public CallbackException(Throwable cause) {
        super(cause);
    }
}
