/*
 * Holds the views of the purchase screen as final fields, so a fragment reads its buttons, its
 * checks, its two panels and its status text through one object. The single constructor sets each
 * field once and nothing reassigns them afterwards.
 */
package views;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * View binding of fragment_billing (PurchaseFragment): the buy and PayPal buttons, the confirm check,
 * the free-time info panel, the plan panel with its four plans and the status text.
 */
public final class PurchaseBinding {
    public final LinearLayout root;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final CheckBox confirmCheck;
    public final LinearLayout infoLayout;
    public final LinearLayout planLayout;
    public final RadioButton oneDayCheck;
    public final RadioButton threeDaysCheck;
    public final RadioButton sevenDaysCheck;
    public final RadioButton trialCheck;
    public final TextView statusText;

    /**
     * Stores each argument exactly as passed, with no null checks; the caller supplies the
     * inflated root together with its child views, and the binding keeps no other state.
     */
    public PurchaseBinding(LinearLayout root, Button primaryButton, Button secondaryButton, CheckBox confirmCheck,
            LinearLayout infoLayout, LinearLayout planLayout, RadioButton oneDayCheck, RadioButton threeDaysCheck,
            RadioButton sevenDaysCheck, RadioButton trialCheck, TextView statusText) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.confirmCheck = confirmCheck;
        this.infoLayout = infoLayout;
        this.planLayout = planLayout;
        this.oneDayCheck = oneDayCheck;
        this.threeDaysCheck = threeDaysCheck;
        this.sevenDaysCheck = sevenDaysCheck;
        this.trialCheck = trialCheck;
        this.statusText = statusText;
    }
}
