// Stand-in for Firebase cloud messaging's send-queued-requests runnable, named by the unreachable case 7 of app.dispatch.DispatchRunnable. Compile only, does nothing.
package messaging;

public class MessengerTask implements Runnable {
    public MessengerTask(MessengerClient client, int kind) {
    }

    @Override
    public void run() {
    }
}
