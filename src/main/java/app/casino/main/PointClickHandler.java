package app.casino.main;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.net.AppUtils;
import com.galnerex.casino.ui.PointFragment;
import com.google.android.gms.internal.play_billing.M_2;

/**
 * Click handler for the points screen. The action ids are:
 * 0 = add or remove the referrer, any other = use points.
 */
public final class PointClickHandler implements View.OnClickListener {

    /** see class javadoc for the action ids */
    public final int action;
    public final PointFragment fragment;

    public PointClickHandler(PointFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0 -> {
                PointFragment fragment = this.fragment;

                if(AppUtils.isBlank(fragment.pendingMessage)) {
                    String referrerEmail = ((EditText)fragment.binding.referrerInput).getText().toString();
                    if(!AppUtils.isBlank(referrerEmail) && AppUtils.isValidEmail(referrerEmail)) {
                        M_2.R(fragment.o(2131951797), fragment.p(2131951860, referrerEmail), fragment.memberWatcher, null, fragment.k());
                    } else {
                        fragment.showAlert(fragment.o(2131951797), fragment.o(2131951825));
                    }
                } else {
                    M_2.R(fragment.o(2131951797), fragment.p(2131951862, fragment.pendingMessage), fragment.countWatcher, null, fragment.k());
                }
            }
            
            default -> {
                PointFragment fragment = this.fragment;
                String amount = ((Spinner)fragment.binding.amountSpinner).getSelectedItem().toString();
                String totalPoints = ((TextView)fragment.binding.totalPointText).getText().toString();
                if(Double.parseDouble(amount) > Double.parseDouble(totalPoints)) {
                    fragment.showMessage(fragment.o(2131951856));
                } else {
                    M_2.R(fragment.o(2131951797), fragment.p(2131951873, amount), fragment.sortWatcher, null, fragment.k());
                }
            }
        }
    }

}
