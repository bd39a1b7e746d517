// Stands in for the image loader's executors: direct runs a task on the calling thread.
package unnamed;

public final class ExecutorsHelper {
    public static final CallbackExecutor direct = Runnable::run;

    private ExecutorsHelper() {
    }
}
