package app.casino.main;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.Iterator;
import java.util.List;

final public class PurchaseQueryListener implements PurchasesResponseListener {

    public final PurchaseFragment    owner;

    public PurchaseQueryListener(PurchaseFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
        Iterator iterator;
        boolean isTrial;
        long purchaseTime;
        try {
            if(purchases != null) {
                if(purchases.size() != 0) {
                    if(billingResult.getResponseCode() == 0) {
                        iterator = purchases.iterator();
                        while(iterator.hasNext()) {
                            Purchase purchase = (Purchase) iterator.next();
                            if(purchase.getOrderId().contains("GPA")) {
                                String productId = (String) purchase.getProducts().get(0);
                                if(productId.contains("trial")) {
                                    isTrial = true;
                                } else {
                                    isTrial = false;
                                }
                                if(isTrial) {
                                    if(!purchase.isAcknowledged()) {
                                        // Only unacknowledged trials younger than one day are recorded
                                        if(System.currentTimeMillis() - purchase.getPurchaseTime() < 86400000) {
                                            PurchaseFragment.sendPurchaseRecord(this.owner, purchase.getOrderId(), purchase.getPurchaseState(), purchase.getPurchaseTime(), purchase.getPurchaseToken(), (String) purchase.getProducts().get(0), billingResult.getResponseCode());
                                        }
                                        continue;
                                    }
                                }
                                if(((String) purchase.getProducts().get(0)).contains("day")) {
                                    int purchaseState = purchase.getPurchaseState();
                                    if(purchaseState == 1) {
                                        final PurchaseFragment fragment = owner;
                                        purchaseTime = purchase.getPurchaseTime();
                                        PurchaseFragment.sendPurchaseRecord(fragment, purchase.getOrderId(), purchase.getPurchaseState(), purchaseTime, purchase.getPurchaseToken(), (String) purchase.getProducts().get(0), billingResult.getResponseCode());
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return;
        }
        catch(Exception runtimeException) {
            runtimeException.printStackTrace();
        }
        return;
    }
}
