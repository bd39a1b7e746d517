// Stands in for the event bus's background poster: queues posts and delivers each on its executor.
package unnamed;

import java.util.concurrent.Executor;

public class PostDispatcher {
    public final TaskRunner runner = new TaskRunner(this);
    public final Executor executor;

    public PostDispatcher(Executor executor) {
        this.executor = executor;
    }

    public void enqueue(PendingPost post) {
        ((PendingQueue) runner.payload).add(post);
        executor.execute(runner);
    }

    public void dispatch(PendingPost post) {
        post.subscriber.accept(post.event);
    }
}
