package app.casino.main;

import com.galnerex.casino.R;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.galnerex.casino.android.BaseApplication;

import java.util.List;

public final class PurchaseUpdateListener implements PurchasesUpdatedListener {
    public final PurchaseFragment owner;

    public PurchaseUpdateListener(PurchaseFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        try {
            int responseCode = billingResult.getResponseCode();
            PurchaseFragment fragment = this.owner;
            try {
                if (responseCode == 0 && purchases != null) {
                    for (Purchase purchase : (List<Purchase>) purchases) {
                        if (!purchase.getOrderId().contains("GPA") || fragment.durationType != 1) {
                            continue;
                        }
                        PurchaseFragment.sendPurchaseRecord(fragment, purchase.getOrderId(), purchase.getPurchaseState(), purchase.getPurchaseTime(), purchase.getPurchaseToken(), (String) purchase.getProducts().get(0), billingResult.getResponseCode());
                    }
                    return;
                }
                if (responseCode == 1) {
                    fragment.binding.planLayout.setVisibility(0);
                    fragment.showMessage(BaseApplication.instance.getString(R.string.purchase_cancelled));
                    return;
                }
                // Describe the billing response code
                String description;
                if (responseCode == 3) {
                    description = "Billing API version is not supported for the type requested";
                } else if (responseCode != 5) {
                    if (responseCode == 6) {
                        description = "Fatal error during the API action.";
                    } else if (responseCode == -2) {
                        description = "Requested feature is not supported by Play Store on the current device.";
                    } else if (responseCode == 7) {
                        description = "Failure to purchase since item is already owned.";
                    } else if (responseCode == 8) {
                        description = "Failure to consume since item is not owned.";
                    } else if (responseCode != 4) {
                        description = responseCode == 0 ? "Success"
                                : responseCode == -1 ? "Play Store service is not connected now - potentially transient state."
                                : responseCode == -3 ? "The request has reached the maximum timeout before Google Play responds."
                                : responseCode == 2 ? "Network connection is down."
                                : responseCode == 1 ? "User pressed back or canceled a dialog." : null;
                    } else {
                        description = "Invalid arguments provided to the API.";
                    }
                } else {
                    description = "Invalid arguments provided to the API.";
                }
                fragment.binding.statusText.setText("(" + responseCode + ") " + description);
                fragment.binding.planLayout.setVisibility(0);
            } catch (Exception error) {
                error.printStackTrace();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
