// Stand-in for Play Billing's ConsumeResponseListener: hears how a consumption went.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult result, String purchaseToken);
}
