package androidx.fragment.app;

import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;

import com.galnerex.casino.R;
import com.galnerex.casino.ui.LoginFragment;
import com.galnerex.casino.ui.PointFragment;

/**
 * Back-press callbacks of the app's screens, chosen by kind: 3 = LoginFragment, 4 = PointFragment.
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
            case 3: {
                LoginFragment fragment = (LoginFragment) this.owner;
                if (now - fragment.lastActionTime > 2000) {
                    fragment.lastActionTime = now;
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.exit_title), Toast.LENGTH_SHORT).show();
                } else {
                    fragment.requireActivity().finish();
                }
                return;
            }
            case 4: {
                PointFragment fragment = (PointFragment) this.owner;
                if (now - fragment.lastRefreshTime > 2000) {
                    fragment.lastRefreshTime = now;
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.exit_title), Toast.LENGTH_SHORT).show();
                } else {
                    fragment.requireActivity().finish();
                }
                return;
            }
        }
    }
}
