// Stand-in for Play services' SignInCoordinator, named by the unreachable case 10 of app.dispatch.DispatchRunnable. Compile only.
package api;

import java.util.Set;


import client.BrokerClient;
import signin.ClientBuilder;

public class SignInCoordinator {
    public static ClientBuilder defaultBuilder;
    public ManagerRequest request;
    public Set scopes;
    public BrokerClient signInClient;
}
