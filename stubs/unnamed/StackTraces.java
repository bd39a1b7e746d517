// Stands in for the Kotlin runtime's stack trace sanitizer.
package unnamed;

import java.util.Arrays;

public final class StackTraces {
    private StackTraces() {
    }

    /** Drops the frames up to and including the named class's last frame. */
    public static <T extends Throwable> T sanitize(T throwable, String className) {
        StackTraceElement[] stack = throwable.getStackTrace();
        int last = -1;
        for (int i = 0; i < stack.length; i++) {
            if (className.equals(stack[i].getClassName())) {
                last = i;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(stack, last + 1, stack.length));
        return throwable;
    }
}
