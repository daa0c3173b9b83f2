/*
 * Acknowledges one purchase per message it handles, on the looper it is built with. The message's
 * obj must hold the purchase token, and the owner fragment's billing client sends the request. The
 * result goes to a listener that wraps this handler.
 */
package app.casino.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.billingclient.api.AcknowledgePurchaseParams;

final public class AcknowledgeHandler extends Handler {

    public final BillingResponseHandler listener = new BillingResponseHandler(this);
    public final PurchaseFragment owner;

    public AcknowledgeHandler(PurchaseFragment purchaseFragment, Looper looper) {
        super(looper);
        this.owner = purchaseFragment;
    }

    @Override
    public void handleMessage(Message message) {
        try {
            // A non-String obj fails this cast, and a null token fails the check below; the catch
            // only prints either error, so nothing is acknowledged.
            String purchaseToken = (String) message.obj;
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
            this.owner.billingClient.acknowledgePurchase(params, this.listener);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
