// Stand-in for a queued Play services task, named by the unreachable case 5 of app.dispatch.DispatchRunnable. Compile only.
package queue;

public class Task {
}
