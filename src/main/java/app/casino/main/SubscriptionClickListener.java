package app.casino.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.galnerex.casino.android.BaseApplication;

import app.crypto.CryptoUtil;
import app.prefs.PrefsStore;
import app.net.AppUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

final public class SubscriptionClickListener implements View.OnClickListener {

    public final int           planIndex;
    public final PurchaseFragment      owner;

    public SubscriptionClickListener(PurchaseFragment listener, int planIndex) {
        super();
        this.planIndex  = planIndex;
        this.owner      = listener;
    }

    // 0: Play billing purchase, 1: PayPal page, 2-4 and default: plan selection
    @Override
    public final void onClick(View view) {
        String subscription = "one.day";
        int walletId;

        switch (this.planIndex) {
            case 1:
                if (owner.binding.trialCheck.isChecked()) {
                    subscription = "one.trial";
                }
                else if (!owner.binding.oneDayCheck.isChecked()) {
                    if (owner.binding.threeDaysCheck.isChecked()) {
                        subscription = "three.days";
                    }
                    else {
                        if (!owner.binding.sevenDaysCheck.isChecked()) {
                            owner.showMessage(BaseApplication.instance.getString(2131951662));
                            return;
                        }
                        subscription = "seven.days";
                    }
                }
                final String emailStr = PrefsStore.getString("email", "");

                final String currentMember = "<com.galnerex.casino.pojo.Member> \n\t<email>" + emailStr + "</email>\n" +
                        "\t\t<subState>" + subscription + "</subState>\n\t\t<memberType>A</memberType>\n</com.galnerex.casino.pojo.Member>";

                final String newMember = CryptoUtil.encrypt(currentMember, CryptoUtil.secureKey);
                final String payURL = AppUtils.baseUrl + "/paypal/page?email=" + emailStr + "&message=" + newMember;
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(payURL));
                owner.startActivity(intent);
                return;
            case 2:
                owner.productId = "one.day";
                owner.durationType = 1;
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
            default:
                owner.productId = "one.trial";
                owner.durationType = 1;
                owner.binding.oneDayCheck.setChecked(false);
                owner.binding.threeDaysCheck.setChecked(false);
                owner.binding.sevenDaysCheck.setChecked(false);
                PurchaseFragment.queryInAppProducts(owner);
                return;
            case 0:
                    String emailStr2 = PrefsStore.getString("email", "");
                    boolean isEmailInvalid = AppUtils.isBlank(emailStr2);
                    final String message3;

                    if (isEmailInvalid) {
                        Context ctx = BaseApplication.instance;
                        walletId = 2131951864;
                        message3 = ctx.getString(walletId);
                    }
                    else if (owner.productDetails != null) {
                        String id = AppUtils.sessionId;
                        if (id == null || id.trim().length() == 0) {
                            if (!owner.binding.confirmCheck.isChecked()) {
                                walletId = 2131951670;
                                String str2 = owner.getString(walletId);
                                owner.showMessage(str2);
                                return;
                            }
                        }

                        BillingFlowParams.ProductDetailsParams[] params = new BillingFlowParams.ProductDetailsParams[1];
                        BillingFlowParams.ProductDetailsParams.Builder builder = new BillingFlowParams.ProductDetailsParams.Builder(0);

                        ProductDetails productDetails2 = owner.productDetails;
                        builder.a = productDetails2;

                        ProductDetails.OneTimePurchaseOfferDetails details = productDetails2.a();
                        if (details != null) {

                            ProductDetails.OneTimePurchaseOfferDetails details2 = productDetails2.a();
                            details2.getClass();

                            String str4 = details2.a;
                            if (str4 != null) {
                                builder.b = str4;
                            }
                        }

                        ProductDetails productDetails3 = builder.a;
                        if (productDetails3 == null) {
                            throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                        }
                        if (productDetails3.h != null) {
                            if (builder.b == null) {
                                throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
                            }
                        }
                        params[0] = new BillingFlowParams.ProductDetailsParams(builder);
                        List productDetailsParamsList = Arrays.asList(params);
                        byte[] bytes;

                        if (Build.VERSION.SDK_INT < 26) {
                            bytes = emailStr2.getBytes();
                            message3 = Base64.encodeToString(bytes, 0);
                        }
                        else {
                            bytes = emailStr2.getBytes();
                            message3 = java.util.Base64.getEncoder().encodeToString(bytes);
                        }


                        BillingFlowParams.Builder builder3 = new BillingFlowParams.Builder(0);
                        BillingFlowParams.SubscriptionUpdateParams.Builder builder4 = new BillingFlowParams.SubscriptionUpdateParams.Builder(0);
                        builder4.a = true;
                        builder3.c = builder4;
                        builder3.b = new ArrayList(productDetailsParamsList);
                        builder3.a = message3;

                        boolean isProductsEmpty = builder3.b.isEmpty();
                        if (!isProductsEmpty) {
                            BillingFlowParams.ProductDetailsParams firstParams = (BillingFlowParams.ProductDetailsParams) builder3.b.get(0);
                            for (int index = 0; index < builder3.b.size(); ++index) {
                                BillingFlowParams.ProductDetailsParams productParams = (BillingFlowParams.ProductDetailsParams) builder3.b.get(index);
                                if (productParams == null) {
                                    throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                                }
                                if (index != 0) {

                                    ProductDetails productDetails = productParams.a;

                                    ProductDetails productDetails5 = firstParams.a;
                                    String str4;

                                    if (!productDetails.d.equals(productDetails5.d) && !productDetails.d.equals("play_pass_subs")) {
                                        str4 = "All products should have same ProductType.";
                                        throw new IllegalArgumentException(str4);
                                    }
                                }
                            }

                            String optionalStringValue = firstParams.a.b.optString("packageName");
                            Iterator items = builder3.b.iterator();

                            for (;items.hasNext();) {
                                Object next = items.next();

                                if (!firstParams.a.d.equals("play_pass_subs")) {
                                    if (!((BillingFlowParams.ProductDetailsParams) next).a.d.equals("play_pass_subs")) {

                                        ProductDetails str7 = ((BillingFlowParams.ProductDetailsParams) next).a;

                                        JSONObject obj10 = str7.b;

                                        String str8 = obj10.optString("packageName");
                                        if (!optionalStringValue.equals(str8)) {
                                            throw new IllegalArgumentException("All products must have the same package name.");
                                        }
                                        else {
                                            continue;
                                        }
                                    }
                                }
                            }

                            BillingFlowParams flowParams = new BillingFlowParams(0);

                            boolean flowRes = !isProductsEmpty && !((BillingFlowParams.ProductDetailsParams) builder3.b.get(0)).a.b
                                    .optString("packageName").isEmpty();

                            flowParams.a = flowRes;

                            final String paramsMsg = builder3.a;
                            flowParams.b = paramsMsg;
                            flowParams.c = null;

                            BillingFlowParams.SubscriptionUpdateParams.Builder bld9 = builder3.c;
                            bld9.getClass();

                            int oldPurchaseGiven = !TextUtils.isEmpty((CharSequence) null) || !TextUtils.isEmpty((CharSequence) null) ? 1 : 0;
                            boolean ok = !TextUtils.isEmpty((CharSequence) null);

                            if (oldPurchaseGiven != 0 && ok) {
                                String errMsg2 = "Please provide Old SKU purchase information(token/id) or original external transaction id, not both.";

                                IllegalArgumentException rex = new IllegalArgumentException(errMsg2);
                                throw rex;
                            }
                            else if (!bld9.a && oldPurchaseGiven == 0 && !ok) {
                                String errMsg = "Old SKU purchase information(token/id) or original external transaction id must be provided.";

                                IllegalArgumentException rex = new IllegalArgumentException(errMsg);
                                throw rex;
                            }
                            else {
                                BillingFlowParams.SubscriptionUpdateParams subParams = new BillingFlowParams.SubscriptionUpdateParams(0);
                                subParams.a = null;
                                subParams.c = 0;
                                subParams.b = null;
                                flowParams.d = subParams;
                                flowParams.f = new ArrayList();
                                flowParams.g = false;
                                ArrayList prodDetailsDetails = builder3.b;

                                com.google.android.gms.internal.play_billing.f_2 immutableProductDetailsParams;
                                if (prodDetailsDetails != null) {
                                    immutableProductDetailsParams = com.google.android.gms.internal.play_billing.f_2.n(prodDetailsDetails);
                                } else {
                                    com.google.android.gms.internal.play_billing.d_2 emptyHolder = com.google.android.gms.internal.play_billing.f_2.j;
                                    immutableProductDetailsParams = com.google.android.gms.internal.play_billing.j_2.m;
                                }

                                flowParams.e = immutableProductDetailsParams;
                                owner.billingClient.e(owner.requireActivity(), flowParams);
                                return;
                            }
                        }
                        else {
                            final String errMsg3 = "Details of the products must be provided.";

                            IllegalArgumentException iae = new IllegalArgumentException(errMsg3);
                            throw iae;
                        }
                    }
                    else {
                        Context ctx = BaseApplication.instance;
                        walletId = 2131951662;
                        message3 = ctx.getString(walletId);
                    }

                    owner.showMessage(message3);
                    break;
        }


    }
}
