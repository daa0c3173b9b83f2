/*
 * Handles taps on the purchase screen's plan controls; the planIndex fixed for each listener picks
 * the action. Index 1 opens an external web payment page for the checked plan. Indexes 2, 3 and 4,
 * and any value other than 0 or 1, select a product ID, set durationType to 1, clear the other
 * plan boxes and ask PurchaseFragment to query in-app products. Index 0 launches the billing flow
 * for the fragment's current product details and tags it with the user's email.
 */
package app.casino.main;

import com.galnerex.casino.R;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.view.View;

import com.android.billingclient.api.BillingFlowParams;
import com.galnerex.casino.android.BaseApplication;

import app.crypto.CryptoUtil;
import app.prefs.PrefsStore;
import app.net.AppUtils;

import java.util.Arrays;
import java.util.List;

final public class SubscriptionClickListener implements View.OnClickListener {

    public final int           planIndex;
    public final PurchaseFragment      owner;

    public SubscriptionClickListener(PurchaseFragment owner, int planIndex) {
        super();
        this.planIndex  = planIndex;
        this.owner      = owner;
    }

    // 0: Play billing purchase, 1: PayPal page, 2-4 and default: plan selection
    @Override
    public final void onClick(View view) {
        // This value is kept when the one-day box is the checked one in case 1, because that
        // branch assigns nothing.
        String subscription = "one.day";
        int walletId;

        switch (this.planIndex) {
            case 1:
                // The boxes are read in the order trial, one day, three days, seven days, and the
                // first checked one wins; with none checked, the user is asked to choose a plan
                // and no page opens.
                if (owner.binding.trialCheck.isChecked()) {
                    subscription = "one.trial";
                }
                else if (!owner.binding.oneDayCheck.isChecked()) {
                    if (owner.binding.threeDaysCheck.isChecked()) {
                        subscription = "three.days";
                    }
                    else {
                        if (!owner.binding.sevenDaysCheck.isChecked()) {
                            owner.showMessage(BaseApplication.instance.getString(R.string.choose_plan));
                            return;
                        }
                        subscription = "seven.days";
                    }
                }
                // The stored email goes as it is into both the XML and the query string.
                final String email = PrefsStore.getString("email", "");

                final String memberXml = "<com.galnerex.casino.pojo.Member> \n\t<email>" + email + "</email>\n" +
                        "\t\t<subState>" + subscription + "</subState>\n\t\t<memberType>A</memberType>\n</com.galnerex.casino.pojo.Member>";

                // The XML is encrypted with CryptoUtil.secureKey and sent as the message
                // parameter; the page opens in whatever app handles ACTION_VIEW for the URL.
                final String encryptedMember = CryptoUtil.encrypt(memberXml, CryptoUtil.secureKey);
                final String payURL = AppUtils.baseUrl + "/paypal/page?email=" + email + "&message=" + encryptedMember;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payURL));
                owner.startActivity(intent);
                return;
            case 2:
                // PurchaseUpdateListener records a completed purchase only when durationType is 1.
                owner.productId = "one.day";
                owner.durationType = 1;
                // The trial box is cleared only when the base URL contains "predict"; otherwise it
                // keeps its state.
                if (AppUtils.baseUrl.contains("predict")) {
                    owner.binding.trialCheck.setChecked(false);
                }
                owner.binding.threeDaysCheck.setChecked(false);
                owner.binding.sevenDaysCheck.setChecked(false);
                PurchaseFragment.queryInAppProducts(owner);
                return;
            case 3:
                owner.productId = "three.days";
                owner.durationType = 1;
                if (AppUtils.baseUrl.contains("predict")) {
                    owner.binding.trialCheck.setChecked(false);
                }
                owner.binding.oneDayCheck.setChecked(false);
                owner.binding.sevenDaysCheck.setChecked(false);
                PurchaseFragment.queryInAppProducts(owner);
                return;
            case 4:
                owner.productId = "seven.days";
                owner.durationType = 1;
                if (AppUtils.baseUrl.contains("predict")) {
                    owner.binding.trialCheck.setChecked(false);
                }
                owner.binding.oneDayCheck.setChecked(false);
                owner.binding.threeDaysCheck.setChecked(false);
                PurchaseFragment.queryInAppProducts(owner);
                return;
            // This branch serves the trial control and any index outside 0 to 4, such as 5 or -1.
            default:
                owner.productId = "one.trial";
                owner.durationType = 1;
                owner.binding.oneDayCheck.setChecked(false);
                owner.binding.threeDaysCheck.setChecked(false);
                owner.binding.sevenDaysCheck.setChecked(false);
                PurchaseFragment.queryInAppProducts(owner);
                return;
            case 0:
                    String accountEmail = PrefsStore.getString("email", "");
                    // A blank email stops the purchase with the no_network message, before product
                    // details are checked.
                    boolean isEmailInvalid = AppUtils.isBlank(accountEmail);
                    final String message;

                    if (isEmailInvalid) {
                        Context ctx = BaseApplication.instance;
                        walletId = R.string.no_network;
                        message = ctx.getString(walletId);
                    }
                    else if (owner.productDetails != null) {
                        String id = AppUtils.sessionId;
                        // The agreement box is required only when there is no session ID; with a
                        // non-blank session, the flow starts even if the box is unchecked.
                        if (id == null || id.trim().length() == 0) {
                            if (!owner.binding.confirmCheck.isChecked()) {
                                walletId = R.string.agree_required;
                                String str2 = owner.getString(walletId);
                                owner.showMessage(str2);
                                return;
                            }
                        }

                        BillingFlowParams.ProductDetailsParams[] params = new BillingFlowParams.ProductDetailsParams[1];
                        params[0] = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(owner.productDetails).build();
                        List productDetailsParamsList = Arrays.asList(params);
                        byte[] bytes;

                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            bytes = accountEmail.getBytes();
                            message = Base64.encodeToString(bytes, 0);
                        }
                        else {
                            bytes = accountEmail.getBytes();
                            message = java.util.Base64.getEncoder().encodeToString(bytes);
                        }


                        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList)
                                .setObfuscatedAccountId(message).build();
                        owner.billingClient.launchBillingFlow(owner.requireActivity(), flowParams);
                        return;
                    }
                    else {
                        Context ctx = BaseApplication.instance;
                        walletId = R.string.choose_plan;
                        message = ctx.getString(walletId);
                    }

                    // Only the blank-email and missing-details cases reach this line; the message
                    // is the only outcome, and no flow starts.
                    owner.showMessage(message);
                    break;
        }


    }
}
