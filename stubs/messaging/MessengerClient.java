// Stand-in for Firebase cloud messaging's MessengerIpcClient connection, named by the unreachable cases 7-8 of app.dispatch.DispatchRunnable. Compile only, no behaviour.
package messaging;

import android.util.SparseArray;


public class MessengerClient {
    public Object service;
    public int state;
    public MessengerOwner owner;
    public final SparseArray<MessengerRequest> pending = new SparseArray<>();

    public void fail(String message, int code) {
    }

    public void unbindIfIdle() {
    }
}
