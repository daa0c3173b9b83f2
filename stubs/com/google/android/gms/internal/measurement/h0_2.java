// Stand-in for Firebase Analytics initialisation parameters (optimiser name), named by the unreachable case 13 of app.dispatch.DispatchRunnable. Compile only.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;


public class h0_2 {
    public String m;
    public Bundle o;
}
