// Stand-in for the Firebase cloud-messaging client that holds the executor of a MessengerClient (app.dispatch.DispatchRunnable case 7). Compile only.
package messaging;

import java.util.concurrent.Executor;


public class MessengerOwner {
    public Executor executor;
}
