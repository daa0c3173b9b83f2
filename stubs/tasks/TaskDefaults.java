// Stand-in for Play services Tasks' default executor holder, named by the unreachable case 26 of app.dispatch.DispatchRunnable. Compile only.
package tasks;

import support.TaskExecutor;


public final class TaskDefaults {
    public static final TaskExecutor executor = new TaskExecutor();
}
