// Stand-in for Play services Tasks' cancel listener, named by the unreachable case 26 of app.dispatch.DispatchRunnable. Compile only.
package tasks;

public interface CanceledListener {
}
