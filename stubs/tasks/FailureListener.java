// Stand-in for Play services Tasks' failure listener as its delivery runnable calls it (app.dispatch.DispatchRunnable cases 26, 28). Compile only.
package tasks;

public interface FailureListener {
    void onFailure(Exception e);
}
