// Stand-in for Play services Tasks' success listener as its delivery runnable calls it (app.dispatch.DispatchRunnable default case). Compile only.
package tasks;

public interface SuccessListener {
    void onSuccess(Object result);
}
