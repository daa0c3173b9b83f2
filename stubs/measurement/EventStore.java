// Stand-in for the Firebase Analytics local event store, named by the unreachable case 13 of app.dispatch.DispatchRunnable. Compile only.
package measurement;

public class EventStore extends BaseComponent {
    public EventStore(DataStore store) {
    }

    public void clear() {
    }
}
