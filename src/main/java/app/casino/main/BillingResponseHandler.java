/*
 * Receives results from billing acknowledge and consume calls and from a server JSON response, and
 * turns failures or outcomes into messages for the user. The single target field is cast
 * differently in each callback: to an AcknowledgeHandler for acknowledgements, to a ConsumeHandler
 * for consumption, and to a SettingsFragment for onResponse and onError. Each instance must
 * therefore be built with the target its callbacks expect.
 */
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
    /**
     * A target of the wrong type raises a ClassCastException: the three callbacks with a catch
     * only print it, while onError lets it propagate.
     */
    public final Object target;

    public BillingResponseHandler(Object target) {
        super();
        this.target = target;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        try {
            // Code 0 is the billing library's OK code; any other code, whether a cancel, a network
            // failure or an error, shows the same not-confirmed message on the handler's owner.
            if (billingResult.getResponseCode() != 0) {
                String message = BaseApplication.instance.getString(R.string.purchase_not_confirmed);
                BaseFragment fragment = ((AcknowledgeHandler) target).owner;
                int cnt = PurchaseFragment.DEFAULT_FLAGS;
                fragment.showMessage(message);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String str) {
        try {
            // The same rule applies as for acknowledgement: only a non-zero code shows a message,
            // and the token argument is ignored.
            if (billingResult.getResponseCode() != 0) {
                String message = BaseApplication.instance.getString(R.string.purchase_not_confirmed);
                BaseFragment fragment = ((ConsumeHandler) target).owner;
                int cnt = PurchaseFragment.DEFAULT_FLAGS;
                fragment.showMessage(message);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // A response without resultCode throws here, and the outer catch swallows it, so no
            // notice is shown.
            int resultCode = response.getInt("resultCode");
            Object owner = target;
            try {
                // The sign of resultCode picks the notice. For example, -1 gives the failure text,
                // 0 gives the empty-email text, and 5 formats the done text with resultMessage.
                if (resultCode < 0) {
                    SettingsFragment fragment = ((SettingsFragment) owner);
                    String message = fragment.getString(R.string.change_password_failed);
                    fragment.showNotice(message);
                } else {

                    SettingsFragment fragment;
                    if (resultCode == 0) {
                        fragment = ((SettingsFragment) owner);
                        String message = fragment.getString(R.string.members_empty_email);
                        fragment.showNotice(message);
                    } else {
                        if (resultCode > 0) {
                            // resultMessage is read only for positive codes; if it is absent, the
                            // inner catch swallows the error and no notice appears.
                            String resultMessage = response.getString("resultMessage");
                            SettingsFragment settingsFragment = ((SettingsFragment) owner);
                            settingsFragment.showNotice(settingsFragment.getString(R.string.change_password_done, new Object[]{resultMessage}));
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
        // This method has no try, so a target that is not a SettingsFragment throws to the caller.
        SettingsFragment fragment = ((SettingsFragment) target);
        fragment.showNotice(fragment.getString(R.string.request_pending));
    }
}
