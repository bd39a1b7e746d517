// Stands in for the tasks library's completion source, under the name kind 13 uses.
package unnamed;

public class CompletionHolder extends TaskSource {
}
