// Stand-in for the Firebase Analytics utility component, named by the unreachable measurement cases of app.dispatch.DispatchRunnable. Compile only, no behaviour.
package measurement;

import android.content.Context;


import com.google.android.gms.internal.measurement.b0_2;

public class AppMeasurementHelper extends BaseComponent {
    public static boolean isReceiverEnabled(Context context) {
        return false;
    }

    public static boolean isServiceEnabled(Context context) {
        return false;
    }

    public static boolean appIdChanged(String gmpAppId, String storedGmpAppId, String admobAppId, String storedAdmobAppId) {
        return false;
    }

    public boolean isDebugApp(String appName, String setting) {
        return false;
    }

    public long triggerSupport() {
        return 0L;
    }

    public boolean hasPermission(String permission) {
        return false;
    }

    public void sendLong(b0_2 receiver, Long value) {
    }

    public int gmsVersion() {
        return 0;
    }
}
