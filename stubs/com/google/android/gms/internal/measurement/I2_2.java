// Stand-in for the Firebase Analytics protobuf-lite internal charset holder (optimiser name), read by app.net.Wrapper kind 7 (unreachable).
package com.google.android.gms.internal.measurement;

import java.nio.charset.Charset;


public final class I2_2 {
    public static final Charset a = Charset.forName("UTF-8");
}
