// Stand-in for the Firebase Analytics activity tracker, named by the unreachable case 13 of app.dispatch.DispatchRunnable. Compile only.
package measurement;

import java.util.Timer;


public class ActivityTracker {
    public Timer timer;
}
