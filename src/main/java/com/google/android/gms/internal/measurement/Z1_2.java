package com.google.android.gms.internal.measurement;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * App roles that the optimiser merged into this library-named class, chosen by kind. Kind 13: the
 * analysis screen's Martin chart include (layout chart_martin), g the root layout and h its WebView.
 */
public final class Z1_2 {
    public final int kind;
    public final Object g;
    public final Object h;

    public Z1_2(Object root, int kind, Object webView) {
        this.kind = kind;
        this.g = root;
        this.h = webView;
    }

    /** Library role (the messenger client of Firebase's IPC, DispatchRunnable case 7): the bound service. */
    public Z1_2(IBinder binder) throws RemoteException {
        this(binder, 0, null);
    }
}
