// Stand-in for Play Billing's BillingClientStateListener (PLAN.md decision 8): hears how a connection went.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
