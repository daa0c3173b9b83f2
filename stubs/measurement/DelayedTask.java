// Stand-in for a Firebase Analytics delayed task, named by the unreachable case 12 of app.dispatch.DispatchRunnable. Compile only.
package measurement;

public class DelayedTask {
    public long scheduledTime;

    public void execute() {
    }
}
