// Stand-in for a Firebase Analytics result-receiver binder interface (optimiser name), named by the unreachable case 18 of app.dispatch.DispatchRunnable. Compile only.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;


public interface b0_2 {
    void a(Bundle result) throws RemoteException;
}
