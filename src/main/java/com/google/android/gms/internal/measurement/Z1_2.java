package com.google.android.gms.internal.measurement;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galnerex.casino.android.BaseApplication;

import org.json.JSONObject;

import app.api.ResponseListener;
import app.casino.main.PurchaseFragment;
import app.net.AppUtils;

/**
 * App roles that the optimiser merged into this library-named class, chosen by kind. Kind 13: the
 * analysis screen's Martin chart include (layout chart_martin), g the root layout and h its WebView.
 * Kind 14: the reply of a purchase report (POST /purchase/inapp), g the PurchaseFragment and h the product
 * id reported.
 */
public final class Z1_2 implements ResponseListener {
    public final int kind;
    public final Object g;
    public final Object h;

    /**
     * Argument order differs from the other three-argument constructor: here kind is second and
     * the root goes into g.
     */
    public Z1_2(Object root, int kind, Object webView) {
        this.kind = kind;
        this.g = root;
        this.h = webView;
    }

    /** Library role (the messenger client of Firebase's IPC, DispatchRunnable case 7): the bound service. */
    public Z1_2(IBinder binder) throws RemoteException {
        // The binder is stored in g with kind 0, which onResponse ignores.
        this(binder, 0, null);
    }

    /**
     * Kind comes last here; g is the owner and h the product id, which kind 14 casts to String.
     */
    public Z1_2(Object owner, Object productId, int kind) {
        this.kind = kind;
        this.g = owner;
        this.h = productId;
    }

    /**
     * Kind 14: on success the in-app valid date is the server's and listeners hear of it; then the purchase is
     * acknowledged if it is a trial, which stays owned so that it is taken once, or else consumed, so that
     * the plan can be bought again. Until then it is reported again on resume.
     */
    @Override
    public final void onResponse(JSONObject reply) {
        switch (this.kind) {
            case 14: {
                PurchaseFragment fragment = (PurchaseFragment) this.g;
                try {
                    int resultCode = reply.getInt("resultCode");
                    // Any code other than 1 only shows "(code) message" in the status text, for
                    // example "(3) ..." for code 3, and no handler gets the token.
                    if (resultCode != 1) {
                        fragment.binding.statusText.setText("(" + resultCode + ") " + reply.optString("resultMessage"));
                        return;
                    }
                    String validDate = reply.getString("inapp_valid_date");
                    // A blank date keeps the previous configTimestamp, but the broadcast below
                    // still goes out.
                    if (validDate.trim().length() > 0) {
                        AppUtils.configTimestamp = validDate;
                    }
                    LocalBroadcastManager.getInstance(BaseApplication.instance).sendBroadcast(new Intent("sub_valid_date"));
                    // A product id containing "trial" goes to restoreHandler, any other to
                    // purchaseHandler; the message has what 0 and the token as obj.
                    Handler handler = ((String) this.h).contains("trial") ? fragment.restoreHandler : fragment.purchaseHandler;
                    handler.sendMessage(handler.obtainMessage(0, reply.getString("purchaseToken")));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * A failed request changes nothing on screen.
     */
    @Override
    public final void onError() {
    }
}
