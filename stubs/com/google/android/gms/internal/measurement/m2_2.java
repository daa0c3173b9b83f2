// Stand-in for the Firebase Analytics protobuf-lite abstract message (optimiser name), named by app.net.Wrapper (unreachable). Compile only.
package com.google.android.gms.internal.measurement;

public class m2_2 implements a3_2 {
    public int a(k3_2 schema) {
        return 0;
    }
}
