// Stands in for the image loader's callback executor.
package unnamed;

import java.util.concurrent.Executor;

public interface CallbackExecutor extends Executor {
}
