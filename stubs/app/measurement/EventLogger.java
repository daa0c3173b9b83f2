// Stand-in for the Firebase Analytics event component, named by app.net.Wrapper's unreachable session and event code. Compile only, logs nothing.
package app.measurement;

import android.os.Bundle;


import com.google.android.gms.common.util.Clock;

public class EventLogger {
    public Object store;

    public Clock getClock() {
        return null;
    }

    public void logEvent(String origin, String name, Bundle params, boolean a, boolean b, long time) {
    }

    public void logInternalEvent(long time, Bundle params, String origin, String name) {
    }

    public void setUserProperty(String origin, String name, Object value, long time) {
    }
}
