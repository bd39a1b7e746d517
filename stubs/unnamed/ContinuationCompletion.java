// Stands in for the tasks library's continuation: completes result from the continuation's value on the antecedent task.
package unnamed;

public class ContinuationCompletion {
    public interface Continuation {
        Object then(TaskBase task) throws Exception;
    }

    public final Continuation continuation;
    public final TaskState result = new TaskState();

    public ContinuationCompletion(Continuation continuation) {
        this.continuation = continuation;
    }
}
