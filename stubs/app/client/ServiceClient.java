// Stand-in for Play services' BaseGmsClient as app.net.Wrapper's unreachable binding adapter reads it. Compile only, no behaviour.
package app.client;

import java.util.Collections;
import java.util.Set;


import com.google.android.gms.common.internal.BaseGmsClient;

public class ServiceClient {
    public BaseGmsClient.BaseOnConnectionFailedListener failedListener;

    public void getRemoteService(Object accessor, Set scopes) {
    }

    public Set getScopes() {
        return Collections.emptySet();
    }
}
