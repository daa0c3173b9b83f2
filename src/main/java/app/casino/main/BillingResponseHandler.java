package app.casino.main;

import com.galnerex.casino.R;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.galnerex.casino.android.BaseApplication;
import com.galnerex.casino.ui.SettingsFragment;

import common.BaseFragment;
import app.api.ResponseListener;

import org.json.JSONObject;

public class BillingResponseHandler implements ConsumeResponseListener, AcknowledgePurchaseResponseListener, ResponseListener {
    public final Object target;

    public BillingResponseHandler(Object adapter) {
        super();
        this.target = adapter;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        try {
            if (billingResult.getResponseCode() != 0) {
                String string = BaseApplication.instance.getString(R.string.purchase_not_confirmed);
                BaseFragment fragment = ((AcknowledgeHandler) target).owner;
                int cnt = PurchaseFragment.DEFAULT_FLAGS;
                fragment.showMessage(string);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String str) {
        try {
            if (billingResult.getResponseCode() != 0) {
                String string = BaseApplication.instance.getString(R.string.purchase_not_confirmed);
                BaseFragment fragment = ((ConsumeHandler) target).owner;
                int cnt = PurchaseFragment.DEFAULT_FLAGS;
                fragment.showMessage(string);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        try {
            int i = jsonObject.getInt("resultCode");
            Object objectLog = target;
            try {
                if (i < 0) {
                    SettingsFragment fragment = ((SettingsFragment) objectLog);
                    String message = fragment.getString(R.string.change_password_failed);
                    fragment.showNotice(message);
                } else {

                    SettingsFragment fragment2;
                    if (i == 0) {
                        fragment2 = ((SettingsFragment) objectLog);
                        String message = fragment2.getString(R.string.members_empty_email);
                        fragment2.showNotice(message);
                    } else {
                        if (i > 0) {
                            String response = jsonObject.getString("resultMessage");
                            SettingsFragment fragment3 = ((SettingsFragment) objectLog);
                            fragment3.showNotice(fragment3.getString(R.string.change_password_done, new Object[]{response}));
                        }
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } catch (Exception exception2) {
            exception2.printStackTrace();
        }
    }

    @Override
    public void onError() {
        SettingsFragment fragment5 = ((SettingsFragment) target);
        fragment5.showNotice(fragment5.getString(R.string.request_pending));
    }
}
