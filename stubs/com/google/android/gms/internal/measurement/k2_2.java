// Stand-in for a Firebase Analytics preference-change listener (optimiser name), named by the unreachable case 13 of app.dispatch.DispatchRunnable. Does nothing.
package com.google.android.gms.internal.measurement;

import android.content.SharedPreferences;


public class k2_2 implements SharedPreferences.OnSharedPreferenceChangeListener {
    public k2_2(int kind, Object owner) {
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
    }
}
