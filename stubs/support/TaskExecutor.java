// Stand-in for Play services Tasks' default listener executor, named by the unreachable case 26 of app.dispatch.DispatchRunnable. Compile only.
package support;

public class TaskExecutor {
}
