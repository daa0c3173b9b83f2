/*
 * Handles the two buttons of the points screen by action. The referrer button adds or removes a
 * referrer, depending on whether fragment.pendingMessage holds one. The use button compares the
 * chosen amount with the shown total. Each accepted click passes one of the fragment's tasks, with
 * a title and a message, to M_2.confirm instead of running it directly.
 */
package app.casino.main;

import com.galnerex.casino.R;
import android.view.View;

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

                // pendingMessage is blank until PointResponseHandler records a referrer, so blank
                // means add mode and anything else means remove mode.
                if(AppUtils.isBlank(fragment.pendingMessage)) {
                    String referrerEmail = fragment.binding.referrerInput.getText().toString();
                    // The typed referrer must be non-blank and pass AppUtils.isValidEmail before
                    // any confirmation is offered.
                    if(!AppUtils.isBlank(referrerEmail) && AppUtils.isValidEmail(referrerEmail)) {
                        M_2.confirm(fragment.getString(R.string.points_title), fragment.getString(R.string.referrer_add_confirm, referrerEmail), fragment.addReferrerTask, null, fragment.requireContext());
                    } else {
                        fragment.showAlert(fragment.getString(R.string.points_title), fragment.getString(R.string.invalid_email));
                    }
                } else {
                    M_2.confirm(fragment.getString(R.string.points_title), fragment.getString(R.string.referrer_remove_confirm, fragment.pendingMessage), fragment.removeReferrerTask, null, fragment.requireContext());
                }
            }
            
            default -> {
                PointFragment fragment = this.fragment;
                String amount = fragment.binding.amountSpinner.getSelectedItem().toString();
                String totalPoints = fragment.binding.totalPointText.getText().toString();
                // Both texts are parsed as doubles; totalPointText holds Double.toString output
                // such as "300.0", so choosing "500" shows points_not_enough.
                if(Double.parseDouble(amount) > Double.parseDouble(totalPoints)) {
                    fragment.showMessage(fragment.getString(R.string.points_not_enough));
                } else {
                    M_2.confirm(fragment.getString(R.string.points_title), fragment.getString(R.string.use_points_confirm, amount), fragment.usePointsTask, null, fragment.requireContext());
                }
            }
        }
    }

}
