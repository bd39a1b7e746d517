// Stands in for the futures library's settable future: Guava's AbstractFuture with set and setException opened.
package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

public final class SettableResult extends AbstractFuture<Object> {
    @Override
    public boolean set(Object value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }
}
