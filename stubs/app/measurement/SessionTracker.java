// Stand-in for the Firebase Analytics session component, named by app.net.Wrapper's unreachable session code. Compile only, no behaviour.
package app.measurement;

import com.google.android.gms.common.util.Clock;


public class SessionTracker {
    public Object store;

    public void checkOnWorkerThread() {
    }

    public void ensureInitialized() {
    }

    public Clock getClock() {
        return null;
    }

    public PersistedState getState() {
        return null;
    }

    public SessionData getSessionData() {
        return null;
    }

    public Logger getLog() {
        return null;
    }

    public EventLogger getEvents() {
        return null;
    }
}
