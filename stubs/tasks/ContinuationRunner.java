// Stand-in for Play services Tasks' continueWith / continueWithTask runner, named by the unreachable cases 25-26 of app.dispatch.DispatchRunnable. Compile only.
package tasks;

public abstract class ContinuationRunner implements SuccessListener, FailureListener, CanceledListener {
    public TaskState result;
    public Continuation continuation;
}
