// Stands in for the tasks library's unchecked wrapper of a continuation's failure.
package unnamed;

public class WrappedTaskException extends RuntimeException {
    public WrappedTaskException(Throwable cause) {
        super(cause);
    }
}
