// Stands in for the tasks library's completion source: completes the task it holds.
package unnamed;

public class TaskSource {
    public final TaskState task = new TaskState();

    public void setResult(Object value) {
        task.setResult(value);
    }

    public void setException(Exception e) {
        task.setException(e);
    }
}
