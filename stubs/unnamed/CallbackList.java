// Stands in for the image loader's list of requests and the executors that call them back.
package unnamed;

import java.util.ArrayList;

public class CallbackList {
    public final ArrayList<CallbackEntry> entries = new ArrayList<>();
}
