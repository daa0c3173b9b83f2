// Stand-in for Firebase cloud messaging's request exception, named by the unreachable case 8 of app.dispatch.DispatchRunnable.
package messaging;

public class RequestError extends Exception {
    public RequestError(String message, Throwable cause) {
        super(message, cause);
    }
}
