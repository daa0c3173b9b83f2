// Stand-in for a Firebase Analytics protobuf-lite byte string (optimiser name), named by app.net.Wrapper (unreachable). Compile only.
package com.google.android.gms.internal.measurement;

public class u2_2 {
    public int l() {
        return 0;
    }
}
