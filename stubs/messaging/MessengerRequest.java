// Stand-in for a pending Firebase cloud-messaging IPC request, named by the unreachable case 8 of app.dispatch.DispatchRunnable. Compile only.
package messaging;

public class MessengerRequest {
    public int requestId;

    public void fail(RequestError error) {
    }
}
