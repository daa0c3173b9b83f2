// Stand-in for the Firebase Analytics protobuf-lite message schema (optimiser name), named by app.net.Wrapper (unreachable). Writes nothing.
package com.google.android.gms.internal.measurement;

public class k3_2 {
    public void f(Object message, Object writer) {
    }
}
