// Stand-in for the Firebase Analytics protobuf-lite CodedOutputStream (optimiser name), named by app.net.Wrapper kind 7 (unreachable). Writes nothing.
package com.google.android.gms.internal.measurement;

public class x2_2 {
    public Object c;

    public void b(byte value) {
    }

    public void d(int field, int value) {
    }

    public void e(int field, long value) {
    }

    public void g(u2_2 value) {
    }

    public void p(int field, int value) {
    }

    public void q(int field, long value) {
    }

    public void u(int value) {
    }

    public void v(int field, int wireType) {
    }

    public void y(int field, int value) {
    }
}
