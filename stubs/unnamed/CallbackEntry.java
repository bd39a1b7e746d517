// Stands in for the image loader's callback entry: a request and the executor that calls it back.
package unnamed;

import java.util.Objects;

public class CallbackEntry {
    public final LoadRequest request;
    public final CallbackExecutor executor;

    public CallbackEntry(LoadRequest request, CallbackExecutor executor) {
        this.request = request;
        this.executor = executor;
    }

    @Override
    public boolean equals(Object o) {
        // This stub compares both fields by identity, while the library compares only the
        // callback, with equals.
        return o instanceof CallbackEntry && ((CallbackEntry) o).request == request
                && ((CallbackEntry) o).executor == executor;
    }

    @Override
    public int hashCode() {
        return Objects.hash(request, executor);
    }
}
