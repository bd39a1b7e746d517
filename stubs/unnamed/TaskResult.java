// Stands in for the tasks library's task as its completing side sees it.
package unnamed;

public interface TaskResult {
    boolean trySetResult(Object value);

    boolean trySetCanceled();
}
