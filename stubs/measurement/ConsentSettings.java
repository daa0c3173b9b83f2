// Stand-in for Firebase Analytics' storage consent settings, named by the unreachable measurement cases of app.dispatch.DispatchRunnable. Compile only, no behaviour.
package measurement;

import android.os.Bundle;


import java.util.EnumMap;

public class ConsentSettings {
    public final int source;

    public ConsentSettings(EnumMap<ConsentType, ConsentStatus> statuses, int source) {
        this.source = source;
    }

    public ConsentSettings(Boolean adStorage, Boolean analyticsStorage, int source) {
        this.source = source;
    }

    public static ConsentSettings fromBundle(int source, Bundle bundle) {
        return new ConsentSettings(null, null, source);
    }

    public static boolean canOverride(int source, int current) {
        return false;
    }

    public boolean hasValues() {
        return false;
    }

    public boolean isGranted(ConsentType type) {
        return false;
    }
}
