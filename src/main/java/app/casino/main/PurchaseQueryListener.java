/*
 * Handles the result of a query for existing purchases and forwards selected ones to
 * PurchaseFragment.sendPurchaseRecord. Nothing happens unless the list is non-null and non-empty
 * and the response code is 0. Each purchase whose order ID contains "GPA" is then judged by its
 * first product ID. An unacknowledged trial is recorded only if it is recent. A product whose ID
 * contains "day" is recorded when it is purchased.
 */
package app.casino.main;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.Iterator;
import java.util.List;

final public class PurchaseQueryListener implements PurchasesResponseListener {

    public final PurchaseFragment    owner;

    public PurchaseQueryListener(PurchaseFragment object) {
        super();
        this.owner = object;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        Iterator iterator;
        boolean trial2;
        long num;
        try {
            if(list != null) {
                if(list.size() != 0) {
                    if(billingResult.getResponseCode() == 0) {
                        iterator = list.iterator();
                        while(iterator.hasNext()) {
                            Purchase purchase = (Purchase) iterator.next();
                            if(purchase.getOrderId().contains("GPA")) {
                                String str = (String) purchase.getProducts().get(0);
                                if(str.contains("trial")) {
                                    trial2 = true;
                                } else {
                                    trial2 = false;
                                }
                                if(trial2) {
                                    // 86400000 ms is 24 × 60 × 60 × 1000. A trial bought 2 hours
                                    // ago (7200000 ms) is recorded; one bought 25 hours ago
                                    // (90000000 ms) is not.
                                    if(!purchase.isAcknowledged()) {
                                        // Only unacknowledged trials younger than one day are recorded
                                        if(System.currentTimeMillis() - purchase.getPurchaseTime() < 86400000) {
                                            PurchaseFragment.sendPurchaseRecord(this.owner, purchase.getOrderId(), purchase.getPurchaseState(), purchase.getPurchaseTime(), purchase.getPurchaseToken(), (String) purchase.getProducts().get(0), billingResult.getResponseCode());
                                        }
                                        // Unacknowledged trials stop here whether they were
                                        // recorded or not, so only acknowledged trials reach the
                                        // "day" check.
                                        continue;
                                    }
                                }
                                if(((String) purchase.getProducts().get(0)).contains("day")) {
                                    int i = purchase.getPurchaseState();
                                    // State 1 is the billing library's PURCHASED state, so pending
                                    // "day" purchases are not recorded.
                                    if(i == 1) {
                                        final PurchaseFragment fragment = owner;
                                        num = purchase.getPurchaseTime();
                                        PurchaseFragment.sendPurchaseRecord(fragment, purchase.getOrderId(), purchase.getPurchaseState(), num, purchase.getPurchaseToken(), (String) purchase.getProducts().get(0), billingResult.getResponseCode());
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
            // Any exception, for example from get(0) on an empty product list, abandons all the
            // remaining purchases.
            runtimeException.printStackTrace();
        }
        return;
    }
}
