// Stands in for the common library's precondition checks.
package unnamed;

public final class Checks {
    private Checks() {
    }

    public static String requireNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    public static <T> T requireNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    public static void requireArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void requireState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }
}
