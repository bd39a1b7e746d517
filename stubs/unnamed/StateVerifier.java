// Stands in for the image loader's state verifier: fails once its request has been released.
package unnamed;

public class StateVerifier {
    public volatile boolean released;

    public void verify() {
        if (released) {
            throw new IllegalStateException("Already released");
        }
    }
}
