// Stand-in for a Firebase Analytics service task, named by the unreachable case 20 of app.dispatch.DispatchRunnable. Does nothing.
package measurement;

public class ServiceTask implements Runnable {
    public ServiceTask(ScreenTracker tracker, int kind) {
    }

    @Override
    public void run() {
    }
}
