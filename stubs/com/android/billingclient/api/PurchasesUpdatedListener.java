// Stand-in for Play Billing's PurchasesUpdatedListener: hears of purchases made, or of how a
// flow ended without one (null list).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
