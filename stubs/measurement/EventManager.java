// Stand-in for the Firebase Analytics event and consent component, named by the unreachable measurement cases of app.dispatch.DispatchRunnable. Compile only, no behaviour.
package measurement;

import android.content.SharedPreferences;


import java.util.ArrayList;
import java.util.List;

import events.EventInterceptor;
import session.SessionManager;

public class EventManager extends EventBase {
    public SharedPreferences.OnSharedPreferenceChangeListener tcfListener;
    public ConsentListener tcfTask;
    public SessionHelper sessionHelper;
    public EventInterceptor interceptor;

    public void setConsent(ConsentSettings settings, long time, boolean update) {
    }

    public void applyConsent(ConsentSettings settings) {
    }

    public void setDmaConsent(ConsentConfig config, boolean update) {
    }

    public void setUserProperty(String origin, String name, Object value, boolean api) {
    }

    public void updateTcfData() {
    }

    public void applyAppInstanceId(String id) {
    }

    public void startCollection() {
    }

    public SessionManager sessionManager() {
        return null;
    }

    public void setMeasurementEnabled(Boolean enabled, boolean persist) {
    }

    public ScreenTracker screenTracker() {
        return null;
    }

    public List<TriggerUri> pendingTriggers() {
        return new ArrayList<>();
    }

    public void processTriggers() {
    }
}
