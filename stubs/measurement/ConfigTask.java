// Stand-in for a Firebase Analytics service task, named by the unreachable case 13 of app.dispatch.DispatchRunnable. Does nothing.
package measurement;

import android.os.Bundle;


public class ConfigTask implements Runnable {
    public ConfigTask(ScreenTracker tracker, SessionInfo info, Bundle params, int kind) {
    }

    @Override
    public void run() {
    }
}
