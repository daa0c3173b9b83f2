/*
 * Consumes one purchase per message it handles, on the given looper. The message's obj must hold
 * the purchase token, which the owner fragment's billing client consumes asynchronously. The
 * result goes to a listener that wraps this handler, so failures can reach the owner.
 */
package app.casino.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.billingclient.api.ConsumeParams;

final public class ConsumeHandler extends Handler {

    public final BillingResponseHandler listener = new BillingResponseHandler(this);
    public final PurchaseFragment owner;

    public ConsumeHandler(PurchaseFragment purchaseFragment, Looper looper) {
        super(looper);
        this.owner = purchaseFragment;
    }

    @Override
    public void handleMessage(Message message) {
        try {
            // A non-String obj fails this cast; it and the null-token exception are only printed
            // by the catch.
            String purchaseToken = (String) message.obj;
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
            this.owner.billingClient.consumeAsync(params, this.listener);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
