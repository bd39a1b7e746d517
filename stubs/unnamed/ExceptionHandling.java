// Stands in for the coroutine library's global exception handler: hands the failure to the thread's uncaught-exception handler.
package unnamed;

public final class ExceptionHandling {
    private ExceptionHandling() {
    }

    public static void handle(Object context, Throwable throwable) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, throwable);
    }
}
