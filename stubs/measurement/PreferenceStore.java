// Stand-in for the Firebase Analytics shared-preferences component, named by the unreachable measurement cases of app.dispatch.DispatchRunnable. Compile only, no behaviour.
package measurement;

import android.content.SharedPreferences;
import android.util.SparseArray;


import worker.StoredString;

public class PreferenceStore extends BaseComponent {
    public final StoredString personalization = new StoredString();
    public final StoredString sessionData = new StoredString();
    public final StoredString appInstanceId = new StoredString();
    public final StoredString rollouts = new StoredString();
    public final LongPref firstOpen = new LongPref();
    public final LongPref lastSessionId = new LongPref();
    public final BundlePref defaultEventParams = new BundlePref();
    public final BooleanPref initDone = new BooleanPref();
    public SharedPreferences settingsPrefs;

    public ConsentSettings consentSettings() {
        return null;
    }

    public boolean canSetConsent(int source) {
        return false;
    }

    public SharedPreferences sharedPrefs() {
        return settingsPrefs;
    }

    public SharedPreferences defaultSharedPrefs() {
        return settingsPrefs;
    }

    public void setDeferredCollection(boolean deferred) {
    }

    public SparseArray<Long> triggerTimestamps() {
        return new SparseArray<>();
    }

    public boolean isSessionExpired(long now) {
        return false;
    }
}
