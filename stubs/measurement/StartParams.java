// Stand-in for Firebase Analytics start-up parameters, named by the unreachable case 13 of app.dispatch.DispatchRunnable. Compile only.
package measurement;

import com.google.android.gms.internal.measurement.h0_2;


public class StartParams {
    public long version;
    public h0_2 initParams;
}
