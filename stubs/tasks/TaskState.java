// Stand-in for Play services Tasks' task implementation, named by the unreachable cases 25-28 of app.dispatch.DispatchRunnable. Compile only, no behaviour.
package tasks;

import java.util.ArrayList;
import java.util.List;


import support.TaskExecutor;

public class TaskState {
    public boolean canceled;
    public final List<ListenerEntry> listeners = new ArrayList<>();

    public void addSuccessListener(TaskExecutor executor, SuccessListener listener) {
    }

    public void addFailureListener(TaskExecutor executor, FailureListener listener) {
    }

    public void flushListeners() {
    }

    public Exception exception() {
        return null;
    }

    public Object result() {
        return null;
    }

    public void setCanceled() {
    }

    public void setException(Exception e) {
    }

    /**
     * Stores nothing here, while in Play services this completes the task.
     */
    public void setResult(Object result) {
    }
}
