// Stand-in for a Firebase Analytics trigger upload task, named by the unreachable case 13 of app.dispatch.DispatchRunnable. Does nothing.
package measurement;

public class UploadTask implements Runnable {
    public UploadTask(EventManager manager, int kind) {
    }

    @Override
    public void run() {
    }
}
