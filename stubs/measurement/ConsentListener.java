// Stand-in for the Firebase Analytics TCF preference task, named by the unreachable case 13 of app.dispatch.DispatchRunnable. Compile only.
package measurement;

public class ConsentListener {
    public ConsentListener(EventManager manager, DataStore store, int kind) {
    }
}
