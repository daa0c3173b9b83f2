/*
 * Reacts to purchase updates from the billing flow. On response code 0 with a list, it records
 * each purchase whose order ID contains "GPA", but only while the fragment's durationType is 1, as
 * the plan click listener sets it. On code 1 it shows the plan layout again with a cancelled
 * message. In every other case it writes the code and a description into the status text and shows
 * the plan layout again.
 */
package app.casino.main;

import com.galnerex.casino.R;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.galnerex.casino.android.BaseApplication;

import java.util.List;

public final class PurchaseUpdateListener implements PurchasesUpdatedListener {
    public final PurchaseFragment owner;

    public PurchaseUpdateListener(PurchaseFragment object) {
        super();
        this.owner = object;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List list) {
        try {
            int i = billingResult.getResponseCode();
            PurchaseFragment fragment = this.owner;
            try {
                if (i == 0 && list != null) {
                    for (Purchase purchase3 : (List<Purchase>) list) {
                        // Purchases are recorded whatever their purchase state. When durationType
                        // is not 1, every purchase is skipped and the method still returns.
                        if (!purchase3.getOrderId().contains("GPA") || fragment.durationType != 1) {
                            continue;
                        }
                        PurchaseFragment.sendPurchaseRecord(fragment, purchase3.getOrderId(), purchase3.getPurchaseState(), purchase3.getPurchaseTime(), purchase3.getPurchaseToken(), (String) purchase3.getProducts().get(0), billingResult.getResponseCode());
                    }
                    return;
                }
                // Code 1 is the library's user-cancelled code, and visibility 0 is View.VISIBLE.
                if (i == 1) {
                    fragment.binding.planLayout.setVisibility(0);
                    fragment.showMessage(BaseApplication.instance.getString(R.string.purchase_cancelled));
                    return;
                }
                // Describe the billing response code
                String str;
                if (i == 3) {
                    str = "Billing API version is not supported for the type requested";
                } else if (i != 5) {
                    if (i == 6) {
                        str = "Fatal error during the API action.";
                    } else if (i == -2) {
                        str = "Requested feature is not supported by Play Store on the current device.";
                    } else if (i == 7) {
                        str = "Failure to purchase since item is already owned.";
                    } else if (i == 8) {
                        str = "Failure to consume since item is not owned.";
                    } else if (i != 4) {
                        // Only codes not matched above reach this line. Code 0 gets here when the
                        // list is null, giving "(0) Success", and an unlisted code such as 12
                        // gives "(12) null".
                        str = i == 0 ? "Success"
                                : i == -1 ? "Play Store service is not connected now - potentially transient state."
                                : i == -3 ? "The request has reached the maximum timeout before Google Play responds."
                                : i == 2 ? "Network connection is down."
                                : i == 1 ? "User pressed back or canceled a dialog." : null;
                    } else {
                        str = "Invalid arguments provided to the API.";
                    }
                } else {
                    str = "Invalid arguments provided to the API.";
                }
                // For example, code 7 shows "(7) Failure to purchase since item is already
                // owned.".
                fragment.binding.statusText.setText("(" + i + ") " + str);
                fragment.binding.planLayout.setVisibility(0);
            } catch (Exception JSONException) {
                JSONException.printStackTrace();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
