// Stand-in for Firebase Analytics' configuration content loader (optimiser name), read by app.net.Wrapper.loadConfiguration (unreachable). Fields only.
package com.google.android.gms.internal.measurement;

import android.content.ContentResolver;
import android.net.Uri;


public class W1_2 {
    public static final String[] n = {"key", "value"};
    public ContentResolver f;
    public Uri g;
}
