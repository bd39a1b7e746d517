// Stands in for the sign-in library's API manager: the client connections it holds, by client key.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ApiManager {
    public final Map<ClientKey, ClientConnection> connections = new HashMap<>();
}
