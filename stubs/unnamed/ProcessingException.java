// Stands in for the ML library's checked processing failure.
package unnamed;

public class ProcessingException extends Exception {
    public ProcessingException(String message, Throwable cause) {
        super(message, cause);
    }
}
