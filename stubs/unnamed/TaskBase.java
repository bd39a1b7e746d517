// Stands in for the tasks library's task: an outcome that is set once.
package unnamed;

public abstract class TaskBase {
    public abstract Exception getException();
}
