package com.galnerex.casino.ui;

import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import app.casino.main.CasinoFragment;

import com.galnerex.casino.R;

/**
 * Back-press callbacks of the app's screens, chosen by kind: 2 = CasinoFragment (home),
 * 3 = LoginFragment, 4 = PointFragment.
 * A first back press, or one more than 2000 ms after the last, only shows a hint; a second within
 * 2000 ms finishes the activity.
 */
public final class DoubleBackCallback extends OnBackPressedCallback {
    public final Object owner;
    public final int kind;

    public DoubleBackCallback(Object owner, boolean enabled, int kind) {
        super(enabled);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        // Wall-clock time, compared against the time of the previous press.
        long now = System.currentTimeMillis();
        Fragment fragment = (Fragment) this.owner;
        long last;
        switch (this.kind) {
            case 2: {
                // The press time is stored before the check, so every hint restarts the 2000 ms
                // window.
                last = ((CasinoFragment) fragment).lastBackPressTime;
                ((CasinoFragment) fragment).lastBackPressTime = now;
                break;
            }
            case 3: {
                last = ((LoginFragment) fragment).lastBackPressTime;
                ((LoginFragment) fragment).lastBackPressTime = now;
                break;
            }
            case 4: {
                last = ((PointFragment) fragment).lastBackPressTime;
                ((PointFragment) fragment).lastBackPressTime = now;
                break;
            }
            default:
                // Other kinds do nothing, yet the press is still consumed.
                return;
        }
        // Example: presses at 1000 and 2500 ms are 1500 ms apart, so the second finishes the
        // activity. Presses at 1000 and 3500 ms only show the hint again.
        if (now - last > 2000) {
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.exit_title), Toast.LENGTH_SHORT).show();
        } else {
            fragment.requireActivity().finish();
        }
    }
}
