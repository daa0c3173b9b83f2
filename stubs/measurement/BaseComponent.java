// Stand-in for the base of Firebase Analytics (app measurement) components, named by the unreachable cases 12-24 of app.dispatch.DispatchRunnable. Compile only: the called members, no behaviour.
package measurement;

import android.content.Context;


import com.google.android.gms.common.util.Clock;

public class BaseComponent {
    public boolean initialized;
    public Object owner;

    public void checkOnWorker() {
    }

    public void checkInitialized() {
    }

    public void checkReady() {
    }

    public void initialize() {
    }

    public void onInitialize() {
    }

    public Logger logger() {
        return null;
    }

    public Context context() {
        return null;
    }

    public PreferenceStore prefs() {
        return null;
    }

    public Clock clock() {
        return null;
    }
}
