package app.casino.main;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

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
                    if(billingResult.a == 0) {
                        iterator = list.iterator();
                        while(iterator.hasNext()) {
                            Purchase purchase = (Purchase) iterator.next();
                            if(purchase.a().contains("GPA")) {
                                String str = (String) purchase.b().get(0);
                                if(str.contains("trial")) {
                                    trial2 = true;
                                } else {
                                    trial2 = false;
                                }
                                JSONObject obj = purchase.c;
                                if(trial2) {
                                    if(!obj.optBoolean("acknowledged", true)) {
                                        // Only unacknowledged trials younger than one day are recorded
                                        if(System.currentTimeMillis() - obj.optLong("purchaseTime") < 86400000) {
                                            PurchaseFragment.sendPurchaseRecord(this.owner, purchase.a(), purchase.c(), obj.optLong("purchaseTime"), purchase.d(), (String) purchase.b().get(0), billingResult.a);
                                        }
                                        continue;
                                    }
                                }
                                if(((String) purchase.b().get(0)).contains("day")) {
                                    int i = purchase.c();
                                    if(i == 1) {
                                        final PurchaseFragment fragment = owner;
                                        num = obj.optLong("purchaseTime");
                                        PurchaseFragment.sendPurchaseRecord(fragment, purchase.a(), purchase.c(), num, purchase.d(), (String) purchase.b().get(0), billingResult.a);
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
