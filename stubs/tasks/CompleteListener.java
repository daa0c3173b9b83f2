// Stand-in for Play services Tasks' completion listener as its delivery runnable calls it (app.dispatch.DispatchRunnable case 27). Compile only.
package tasks;

public interface CompleteListener {
    void onComplete(TaskState task);
}
