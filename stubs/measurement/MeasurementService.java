// Stand-in for the Firebase Analytics service-side component holder, named by the unreachable cases 14 and 23-24 of app.dispatch.DispatchRunnable. Compile only, no behaviour.
package measurement;

import java.util.List;


public class MeasurementService extends BaseComponent {
    public List<Runnable> pendingTasks;
    public ServiceWatcher serviceWatcher;
    public DatabaseHelper database;
    public ConfigProvider configProvider;
    public EventTracker eventTracker;
    public UploadComponent uploadComponent;
    public ReceiverRegistry receivers;
    public Scheduler scheduler;
    public PackageCallbacks packageCallbacks;
    public int componentCount;
    public int initializedCount;

    public static void checkInitialized(Object component) {
    }

    public BaseComponent worker() {
        return this;
    }

    public MeasurementConfig config() {
        return null;
    }

    public SessionInfo sessionInfoFor(String appId) {
        return null;
    }

    public void removeProperty(EventParams params, SessionInfo info) {
    }

    public void setProperty(EventParams params, SessionInfo info) {
    }

    public void processPending() {
    }

    public void startUp() {
    }
}
