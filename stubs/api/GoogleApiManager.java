// Stand-in for Play services' GoogleApiManager client table, named by the unreachable case 9 of app.dispatch.DispatchRunnable. Compile only.
package api;

import java.util.HashMap;
import java.util.Map;


public class GoogleApiManager {
    public final Map<ClientKey, ClientCallbacks> clients = new HashMap<>();
}
