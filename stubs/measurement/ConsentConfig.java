// Stand-in for Firebase Analytics' DMA consent settings, named by the unreachable measurement cases of app.dispatch.DispatchRunnable. Compile only, no behaviour.
package measurement;

import android.os.Bundle;


import java.util.EnumMap;

public class ConsentConfig {
    public final EnumMap<ConsentType, ConsentStatus> statuses = new EnumMap<>(ConsentType.class);
    public final int source;
    public String serialized;

    public ConsentConfig(EnumMap<ConsentType, ConsentStatus> statuses, int source, Boolean personalization, String cps) {
        this.source = source;
    }

    public ConsentConfig(Boolean adUserData, int source, Boolean personalization, String cps) {
        this.source = source;
    }

    public static ConsentConfig parse(String serialized) {
        return new ConsentConfig((Boolean) null, 0, null, null);
    }

    public static ConsentConfig fromBundle(int source, Bundle bundle) {
        return new ConsentConfig((Boolean) null, source, null, null);
    }

    public static Boolean adPersonalization(Bundle bundle) {
        return null;
    }
}
