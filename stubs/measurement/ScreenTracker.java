// Stand-in for the Firebase Analytics service connection / screen component, named by the unreachable measurement cases of app.dispatch.DispatchRunnable. Compile only, no behaviour.
package measurement;

import java.util.concurrent.atomic.AtomicReference;


public class ScreenTracker extends BaseComponent {
    public ScreenService service;

    public ScreenTracker(DataStore store) {
    }

    public void connect() {
    }

    public void disconnect() {
    }

    public void fetchAppInstanceId(AtomicReference<String> result) {
    }

    public SessionInfo buildSessionInfo(boolean forService) {
        return null;
    }

    public void runOnService(Runnable task) {
    }

    public void onScreenSent() {
    }

    public boolean isRemote() {
        return false;
    }

    public AppMeasurementHelper helper() {
        return null;
    }

    public void sendDmaConsent(boolean force) {
    }
}
