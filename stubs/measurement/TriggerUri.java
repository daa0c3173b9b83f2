// Stand-in for a Firebase Analytics trigger URI, named by the unreachable case 15 of app.dispatch.DispatchRunnable. Compile only.
package measurement;

public class TriggerUri {
    public int source;
    public long timestamp;
}
