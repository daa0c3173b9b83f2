// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (PLAN.md decision 8): hears how an acknowledgement went.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult result);
}
