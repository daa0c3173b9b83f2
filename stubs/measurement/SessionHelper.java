// Stand-in for a Firebase Analytics session-reset helper, named by the unreachable case 13 of app.dispatch.DispatchRunnable. Compile only.
package measurement;

public class SessionHelper {
    public DataStore owner;

    public boolean isEnabled() {
        return false;
    }

    public boolean shouldReset() {
        return false;
    }
}
