// Stand-in for the Firebase Analytics protobuf-lite message interface (optimiser name), named by app.net.Wrapper (unreachable). Compile only.
package com.google.android.gms.internal.measurement;

public interface a3_2 {
}
