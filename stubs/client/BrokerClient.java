// Stand-in for Play services' BaseGmsClient as the connection cases see it, named by the unreachable cases 9-10 of app.dispatch.DispatchRunnable. Compile only, no behaviour.
package client;

import java.util.Collections;
import java.util.Set;


import account.AccountAccessor;

public class BrokerClient {
    public boolean requiresSignIn() {
        return false;
    }

    public void getRemoteService(AccountAccessor accessor, Set scopes) {
    }

    public Set requiredScopes() {
        return Collections.emptySet();
    }

    public void disconnect(String reason) {
    }

    public void disconnect() {
    }
}
