// Stand-in for the continuation a Play services Tasks ContinuationRunner calls (app.dispatch.DispatchRunnable cases 25-26). Compile only.
package tasks;

public interface Continuation {
    Object then(TaskState task) throws Exception;
}
