// Stands in for the Kotlin runtime's null-value error: an ExecutionException that has no cause.
package unnamed;

public final class MissingCauseException extends NullPointerException {
}
