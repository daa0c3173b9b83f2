// Stand-in for Play Billing's BillingClient (com.android.billingclient.api is not served),
// with only the members the app calls. It connects, answers product queries with details for the ids asked,
// and answers unpaid: the account owns no purchase and a billing flow ends cancelled, without one. Only a
// test's own call to handPurchase gives the account a purchase; nothing in the app or the start calls it.
// Every answer reaches its listener on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingClient {
    /** The account's purchases, not yet consumed. */
    static final List<Purchase> owned = new ArrayList<>();
    static final List<BillingClient> connected = new ArrayList<>();

    final PurchasesUpdatedListener listener;
    final Handler main = new Handler(Looper.getMainLooper());
    boolean ready;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        /**
         * Play Billing's build throws when no listener is set or pending purchases are not
         * enabled; this stub accepts both.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /**
     * For tests only: the account now owns this purchase, as after a paid flow, and each connected client's
     * PurchasesUpdatedListener hears of it.
     */
    public static void handPurchase(Purchase purchase) {
        owned.add(purchase);
        for (BillingClient client : new ArrayList<>(connected)) {
            client.main.post(() -> client.listener.onPurchasesUpdated(new BillingResult(BillingResult.OK),
                    Collections.singletonList(purchase)));
        }
    }

    /** For tests: the purchases the account owns now. */
    public static List<Purchase> ownedPurchases() {
        return new ArrayList<>(owned);
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        main.post(() -> {
            ready = true;
            connected.add(this);
            listener.onBillingSetupFinished(new BillingResult(BillingResult.OK));
        });
    }

    public void endConnection() {
        ready = false;
        connected.remove(this);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        if (ready) {
            for (QueryProductDetailsParams.Product product : params.products) {
                details.add(new ProductDetails(product.productId));
            }
        }
        BillingResult result = status();
        main.post(() -> listener.onProductDetailsResponse(result, details));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        // A "subs" query always returns an empty list here, while Play Billing also returns the
        // account's active subscriptions.
        List<Purchase> purchases = ready && "inapp".equals(params.productType) ? ownedPurchases() : new ArrayList<>();
        BillingResult result = status();
        main.post(() -> listener.onQueryPurchasesResponse(result, purchases));
    }

    /** The flow opens and ends as if the user left it: no purchase results. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult ended = new BillingResult(ready ? BillingResult.USER_CANCELED : BillingResult.SERVICE_DISCONNECTED);
        main.post(() -> listener.onPurchasesUpdated(ended, null));
        return status();
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        Purchase purchase = find(params.purchaseToken);
        if (purchase != null) {
            purchase.acknowledged = true;
        }
        BillingResult result = owning(purchase);
        main.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        Purchase purchase = find(params.purchaseToken);
        owned.remove(purchase);
        BillingResult result = owning(purchase);
        main.post(() -> listener.onConsumeResponse(result, params.purchaseToken));
    }

    BillingResult status() {
        return new BillingResult(ready ? BillingResult.OK : BillingResult.SERVICE_DISCONNECTED);
    }

    BillingResult owning(Purchase purchase) {
        return ready && purchase == null ? new BillingResult(BillingResult.ITEM_NOT_OWNED) : status();
    }

    /** The owned purchase of that token; none while not connected. */
    Purchase find(String token) {
        if (!ready) {
            return null;
        }
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(token)) {
                return purchase;
            }
        }
        return null;
    }
}
