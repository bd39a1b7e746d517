// Stands in for the tasks library's completion source as kind 13 reaches into it: the task it completes.
package unnamed;

public class CompletionHolder {
    public final TaskState task = new TaskState();

    public void setException(Exception e) {
        task.setException(e);
    }
}
