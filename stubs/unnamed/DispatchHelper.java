// Stands in for the coroutine library's dispatch calls on a dispatcher.
package unnamed;

public final class DispatchHelper {
    private DispatchHelper() {
    }

    public static boolean isDispatchNeeded(CallDispatcher dispatcher, Object context) {
        return dispatcher.isDispatchNeeded(context);
    }

    public static void dispatch(CallDispatcher dispatcher, Object context, Runnable block) {
        dispatcher.dispatch(context, block);
    }
}
