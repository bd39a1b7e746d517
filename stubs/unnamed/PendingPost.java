// Stands in for the event bus's pending post: an event and the subscriber it goes to.
package unnamed;

import java.util.function.Consumer;

public class PendingPost {
    public final Object event;
    public final Consumer<Object> subscriber;

    public PendingPost(Object event, Consumer<Object> subscriber) {
        this.event = event;
        this.subscriber = subscriber;
    }
}
