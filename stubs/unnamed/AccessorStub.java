// Stands in for the account accessor's binder stub; MARKER is read only so that the stub is loaded.
package unnamed;

public final class AccessorStub {
    public static final int MARKER = 0;

    private AccessorStub() {
    }
}
