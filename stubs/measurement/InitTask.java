// Stand-in for a Firebase Analytics start-up component, named by the unreachable case 13 of app.dispatch.DispatchRunnable. Compile only.
package measurement;

public class InitTask extends BaseComponent {
    public InitTask(DataStore store) {
    }
}
