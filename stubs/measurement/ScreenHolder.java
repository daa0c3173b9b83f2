// Stand-in for the Firebase Analytics service connection callback, named by the unreachable case 22 of app.dispatch.DispatchRunnable. Compile only.
package measurement;

public class ScreenHolder {
    public ScreenTracker tracker;
}
