package listeners;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.galnerex.zenlarel.predictor.ui.home.TableFragment;

/**
 * Checked-change listener, chosen by kind. Kind 3: the banker-6 (commission) box of TableFragment;
 * checking it picks the banker result, as a player or tie pick clears it (ClickHandler mode 2).
 */
public final class CheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object owner;

    public CheckListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // Unchecking leaves the chosen result as it is; bankerRadio must be a RadioButton in the
        // layout.
        if (checked) {
            ((RadioButton) ((TableFragment) this.owner).betControls.bankerRadio).setChecked(true);
        }
    }
}
