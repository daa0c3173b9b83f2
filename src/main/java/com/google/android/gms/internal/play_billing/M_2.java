package com.google.android.gms.internal.play_billing;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.galnerex.casino.android.BaseApplication;

import app.net.AppUtils;

/**
 * The app's own static helpers that the optimiser merged into this library-named class: view
 * lookup, preferences, the network and validity checks, the confirm dialog, the shown date and the
 * navigation destinations that OverlayActivity sets.
 */
public final class M_2 {
    public static int tableDestination;
    public static int casinoSettingsDestination;
    public static int loginDestination;

    /**
     * The first view with this id inside one of root's direct children; null when root is not a
     * ViewGroup or no child holds it.
     */
    public static <T extends View> T findInChildren(View root, int id) {
        // Each child's whole subtree is searched, in child order; a match on root itself is never
        // returned.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T view = group.getChildAt(i).findViewById(id);
                if (view != null) {
                    return view;
                }
            }
        }
        return null;
    }

    /** True when the device has a connected network. */
    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null, which counts as not connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True while the in-app purchase or the subscription is valid: the server's time (local time
     * plus the server offset) is before one of the two valid-until dates.
     */
    public static boolean g() {
        // The offset is added to local time, e.g. local 1,000,000 ms with lastUpdateTime 5,000
        // gives 1,005,000.
        long serverNow = System.currentTimeMillis() + AppUtils.lastUpdateTime;
        // Either date alone is enough; configTimestamp is the in-app date that a purchase reply
        // sets.
        return before(serverNow, AppUtils.configTimestamp) || before(serverNow, AppUtils.sessionId);
    }

    private static boolean before(long time, String validDate) {
        try {
            // A blank or unparsable date counts as not valid, and a time equal to the date counts
            // as expired.
            return !AppUtils.isBlank(validDate) && time < AppUtils.toMillis(validDate);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** OK/Cancel dialog; ok runs on OK, cancel (may be null) on Cancel. */
    public static void confirm(String title, String message, Runnable ok, Runnable cancel, Context context) {
        // ok must not be null, since OK calls it without a check.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> ok.run())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (cancel != null) {
                        cancel.run();
                    }
                })
                .show();
    }

    /** A stored yyyyMMddHHmmss as the date shown to the user. */
    public static String shownDate(String date) {
        // Seconds are dropped from the shown date.
        return AppUtils.formatDate(date, "yyyy-MM-dd HH:mm");
    }
}
