package androidx.fragment.app;

import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;

import app.casino.main.CasinoFragment;

import com.galnerex.casino.R;

/**
 * Back-press callbacks of the app's screens, chosen by kind: 2 is the home screen, where a second
 * back press within 2 s of the first leaves the app.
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
    public final void handleOnBackPressed() {
        switch (this.kind) {
            case 2: {
                CasinoFragment fragment = (CasinoFragment) this.owner;
                long now = System.currentTimeMillis();
                if (now - fragment.selectedId > 2000) {
                    fragment.selectedId = now;
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.exit_title), Toast.LENGTH_SHORT).show();
                } else {
                    fragment.requireActivity().finish();
                }
                return;
            }
            default:
                return;
        }
    }
}
