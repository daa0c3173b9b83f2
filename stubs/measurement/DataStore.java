// Stand-in for the Firebase Analytics central component holder, named by the unreachable measurement cases of app.dispatch.DispatchRunnable. Compile only, no behaviour.
package measurement;

import android.content.Context;


import java.util.concurrent.atomic.AtomicInteger;

public class DataStore extends BaseComponent {
    public BaseComponent worker;
    public InitTask initTask;
    public AppIdStore appIds;
    public EventStore events;
    public ScreenTracker screens;
    public AppMeasurementHelper helper;
    public PreferenceStore prefs;
    public Logger logger;
    public String customAppId;
    public MeasurementConfig config;
    public int componentCount;
    public final AtomicInteger initializedCount = new AtomicInteger();
    public long startTime;
    public EventManager eventManager;
    public Context context;
    public ActivityTracker activityTracker;

    public static void checkAvailable(Object component) {
    }

    public static void checkInitialized(Object component) {
    }

    public static void checkStarted(Object component) {
    }

    public AppIdStore appIdStore() {
        return appIds;
    }

    public ScreenTracker screenTracker() {
        return screens;
    }

    public boolean isEnabled() {
        return false;
    }

    public boolean isCollectionEnabled() {
        return false;
    }
}
