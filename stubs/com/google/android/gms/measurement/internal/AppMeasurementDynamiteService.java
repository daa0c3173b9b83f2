// Stand-in for Firebase Analytics' dynamite service entry, named by the unreachable case 17 of app.dispatch.DispatchRunnable. Compile only.
package com.google.android.gms.measurement.internal;

import measurement.DataStore;


public class AppMeasurementDynamiteService {
    public DataStore a;
}
