// Stand-in for a Play services Tasks listener registration, named by the unreachable cases 26-28 of app.dispatch.DispatchRunnable. Compile only.
package tasks;

import support.TaskExecutor;


public class ListenerEntry {
    public final Object lock = new Object();
    public Object listener;

    /**
     * Ignores the executor, while Play services delivers the listener on it.
     */
    public ListenerEntry(TaskExecutor executor, Object listener) {
        this.listener = listener;
    }
}
