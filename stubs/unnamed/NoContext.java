// Stands in for the coroutine library's empty context.
package unnamed;

public enum NoContext {
    INSTANCE
}
