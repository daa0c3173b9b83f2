package androidx.fragment.app;

import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;

import app.casino.main.CasinoFragment;

import com.galnerex.casino.R;

/**
 * Back-press callbacks of the app's screens, chosen by kind: 2 = CasinoFragment (home).
 * A first back press, or one more than 2000 ms after the last, only shows a hint; a second within
 * 2000 ms finishes the activity.
 */
public final class H_2 extends OnBackPressedCallback {
    public final Object owner;
    public final int kind;

    public H_2(Object owner, boolean enabled, int kind) {
        super(enabled);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        long now = System.currentTimeMillis();
        switch (this.kind) {
            case 2: {
                CasinoFragment fragment = (CasinoFragment) this.owner;
                if (now - fragment.selectedId > 2000) {
                    fragment.selectedId = now;
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.exit_title), Toast.LENGTH_SHORT).show();
                } else {
                    fragment.requireActivity().finish();
                }
                return;
            }
        }
    }
}
