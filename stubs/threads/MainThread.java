// Stand-in for Play services' main-thread check, named by the unreachable case 12 of app.dispatch.DispatchRunnable.
package threads;

import android.os.Looper;


public final class MainThread {
    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
