// Stand-in for a Firebase Analytics bundle preference (PreferenceStore.defaultEventParams, app.dispatch.DispatchRunnable case 13). Compile only.
package measurement;

import android.os.Bundle;


public class BundlePref {
    public Bundle read() {
        return new Bundle();
    }
}
