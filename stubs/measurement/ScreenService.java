// Stand-in for the Firebase Analytics remote measurement service interface, named by the unreachable case 21 of app.dispatch.DispatchRunnable. Compile only.
package measurement;

import android.os.RemoteException;


public interface ScreenService {
    void sendCurrentScreen(long id, String name, String className, String packageName) throws RemoteException;
}
