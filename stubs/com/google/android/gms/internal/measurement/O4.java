// Stand-in for a Firebase Analytics flag-group accessor (optimiser name), named by the unreachable case 13 of app.dispatch.DispatchRunnable. Compile only.
package com.google.android.gms.internal.measurement;

public final class O4 {
    public static void a() {
    }
}
