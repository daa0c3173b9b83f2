/*
 * Receives the billing client's connection callbacks and product-details callbacks for a
 * PurchaseFragment. A failed setup shows a long toast through the application context. A
 * successful details query stores the ProductDetails whose id equals the fragment's productId,
 * then posts message 0 to the fragment's handler so the result is handled on that handler's
 * thread. Exceptions in either callback are printed and swallowed.
 */
package app.casino.main;

import com.galnerex.casino.R;
import android.content.Context;
import android.widget.Toast;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.galnerex.casino.android.BaseApplication;

import java.util.List;
import java.util.Iterator;

public final class BillingCallbacks implements BillingClientStateListener, ProductDetailsResponseListener
{
    public final PurchaseFragment fragment;

    public BillingCallbacks(final PurchaseFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Disconnects are ignored; nothing in this class reconnects the client.
     */
    @Override
    public final void onBillingServiceDisconnected() {
    }

    @Override
    public final void onBillingSetupFinished(final BillingResult result) {
        final PurchaseFragment fragment = this.fragment;
        try {
            // The toast is skipped once the fragment has no activity or is detached, because the
            // callback can arrive after the screen is gone.
            if (fragment.getActivity() == null || !fragment.isAdded()) {
                return;
            }
            // 0 is the billing library's OK code, so any other code counts as a failed setup.
            if (result.getResponseCode() != 0) {
                final Context context = BaseApplication.instance;
                Toast.makeText(context, context.getString(R.string.billing_unavailable), Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onProductDetailsResponse(final BillingResult billingResult, final List productDetailsList) {
        try {
            if (billingResult.getResponseCode() != 0) {
                return;
            }
            final Iterator iterator = productDetailsList.iterator();
            while (iterator.hasNext()) {
                final ProductDetails productDetails = (ProductDetails) iterator.next();
                final PurchaseFragment fragment = this.fragment;
                final String productId = productDetails.getProductId();
                // If several entries share the id, the last one wins; if none matches,
                // productDetails keeps whatever it held before.
                if (fragment.productId.equals(productId)) {
                    fragment.productDetails = productDetails;
                }
            }
            // This is sent even when nothing matched, so the handler must cope with a null or
            // earlier productDetails.
            this.fragment.handler.sendEmptyMessage(0);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
