// Stand-in for the base of Firebase Analytics event components, named by the unreachable case 16 of app.dispatch.DispatchRunnable. Compile only.
package measurement;

public class EventBase extends BaseComponent {
    public AppIdStore appIdStore() {
        return null;
    }
}
