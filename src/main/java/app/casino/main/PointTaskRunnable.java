/*
 * Sends the three requests of the points screen, chosen by action: add a referrer, remove it, or
 * use points. Each request first needs M_2.isConnected to be true, a non-blank stored email, and a
 * stored member_type other than "B", "F" or "J". Every request carries the same device fields in a
 * TreeMap: email, time zone, language_country, Android id, push token and version code. Each one
 * also disables its button and names the fragment's matching reply listener, and
 * PointResponseHandler's matching branches enable the button again. Exceptions are swallowed.
 */
package app.casino.main;

import com.galnerex.casino.R;
import android.icu.util.TimeZone;
import android.provider.Settings;

import app.net.AppUtils;
import com.galnerex.casino.ui.PointFragment;
import com.google.android.gms.internal.play_billing.M_2;
import app.crypto.CryptoUtil;
import app.api.ApiClient;
import app.prefs.PrefsStore;
import app.dispatch.ApiRequest;

import java.util.Locale;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Server requests of the points screen. The action ids are:
 * 0 = add referrer, 1 = remove referrer, any other = use points.
 */
public final class PointTaskRunnable implements Runnable {

    /** see class javadoc for the action ids */
    public final int action;

    /**
     * Supplies the bindings, the messages and the reply listeners.
     */
    public final PointFragment fragment;

    /**
     * Arguments come in (fragment, action) order.
     */
    public PointTaskRunnable(PointFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }


    @Override
    public final void run() {
        switch(this.action) {
            case 0 -> {
                PointFragment fragment = this.fragment;
                if(!M_2.isConnected()) {
                    fragment.showMessage(fragment.getString(R.string.no_network));
                } else {
                    try {
                        TreeMap params = new TreeMap();
                        // An absent email takes the empty default and leads to the
                        // members_empty_email message.
                        String email = PrefsStore.getString("email", "");
                        if(email != null && email.trim().length() != 0) {
                            String memberType = PrefsStore.getString("member_type", "");
                            // Members of type B, F or J are skipped with no message, and the
                            // button stays enabled.
                            if(!memberType.equals("B") && !memberType.equals("F") && !memberType.equals("J")) {
                                // The button is disabled before the request is built; if an
                                // exception follows, the catch leaves it disabled.
                                fragment.binding.referrerButton.setEnabled(false);
                                String referrerName = fragment.binding.referrerInput.getText().toString();
                                String androidId = Settings.Secure.getString(fragment.requireActivity().getContentResolver(), "android_id");
                                String timeZone = TimeZone.getDefault().getID();
                                StringBuilder languageBuilder = new StringBuilder();
                                languageBuilder.append(Locale.getDefault().getLanguage());
                                languageBuilder.append("_");
                                languageBuilder.append(Locale.getDefault().getCountry());
                                String language = languageBuilder.toString();
                                params.put("email", email);
                                params.put("timeZone", timeZone);
                                params.put("language", language);
                                params.put("androidId", androidId);
                                params.put("pushKey", PrefsStore.getString("push_token", ""));
                                params.put("resultCode", String.valueOf(AppUtils.versionCode));
                                // The referrer name is read raw from the input; its email check
                                // happens in PointClickHandler before the confirmation.
                                params.put("name", referrerName);
                                ApiRequest request = ApiClient.instance.newRequest();
                                request.callback = fragment.addReferrerReply;
                                request.post(AppUtils.baseUrl.concat("/referrer/add"), params);
                            }
                        } else {
                            fragment.showMessage(fragment.getString(R.string.members_empty_email));
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
            
            // Uses the same checks and fields as adding, without the name.
            case 1 -> {
                PointFragment fragment = this.fragment;
                if(!M_2.isConnected()) {
                    fragment.showMessage(fragment.getString(R.string.no_network));
                } else {
                    try {
                        TreeMap params = new TreeMap();
                        String email = PrefsStore.getString("email", "");
                        if(email != null && email.trim().length() != 0) {
                            String memberType = PrefsStore.getString("member_type", "");
                            if(!memberType.equals("B") && !memberType.equals("F") && !memberType.equals("J")) {
                                fragment.binding.referrerButton.setEnabled(false);
                                String androidId = Settings.Secure.getString(fragment.requireActivity().getContentResolver(), "android_id");
                                String timeZone = TimeZone.getDefault().getID();
                                StringBuilder languageBuilder = new StringBuilder();
                                languageBuilder.append(Locale.getDefault().getLanguage());
                                languageBuilder.append("_");
                                languageBuilder.append(Locale.getDefault().getCountry());
                                String language = languageBuilder.toString();
                                params.put("email", email);
                                params.put("timeZone", timeZone);
                                params.put("language", language);
                                params.put("androidId", androidId);
                                params.put("pushKey", PrefsStore.getString("push_token", ""));
                                params.put("resultCode", String.valueOf(AppUtils.versionCode));
                                ApiRequest request = ApiClient.instance.newRequest();
                                request.callback = fragment.removeReferrerReply;
                                request.post(AppUtils.baseUrl.concat("/referrer/remove"), params);
                            }
                        } else {
                            fragment.showMessage(fragment.getString(R.string.members_empty_email));
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
            
            // Same checks as the referrer requests, but the amount comes from the spinner's
            // current selection.
            default -> {
                PointFragment fragment = this.fragment;
                if(!M_2.isConnected()) {
                    fragment.showMessage(fragment.getString(R.string.no_network));
                } else {
                    try {
                        TreeMap params = new TreeMap();
                        String email = PrefsStore.getString("email", "");
                        if(email != null && email.trim().length() != 0) {
                            String memberType = PrefsStore.getString("member_type", "");
                            if(!memberType.equals("B") && !memberType.equals("F") && !memberType.equals("J")) {
                                fragment.binding.useButton.setEnabled(false);
                                // A fresh key, made the same way as at login, replaces
                                // CryptoUtil.secureKey and is sent as the subState parameter.
                                String secureKey = UUID.randomUUID().toString().substring(0, 32);
                                CryptoUtil.secureKey = secureKey;
                                String androidId = Settings.Secure.getString(fragment.requireActivity().getContentResolver(), "android_id");
                                String timeZone = TimeZone.getDefault().getID();
                                StringBuilder languageBuilder = new StringBuilder();
                                languageBuilder.append(Locale.getDefault().getLanguage());
                                languageBuilder.append("_");
                                languageBuilder.append(Locale.getDefault().getCountry());
                                String language = languageBuilder.toString();
                                // In sorted order the keys come out as androidId, email, language,
                                // pushKey, resultCode, resultMessage, subState, timeZone.
                                params.put("email", email);
                                params.put("subState", secureKey);
                                params.put("timeZone", timeZone);
                                params.put("language", language);
                                params.put("androidId", androidId);
                                params.put("pushKey", PrefsStore.getString("push_token", ""));
                                params.put("resultCode", String.valueOf(AppUtils.versionCode));
                                // The amount is sent under resultMessage as the spinner's text,
                                // for example "500".
                                params.put("resultMessage", fragment.binding.amountSpinner.getSelectedItem().toString());
                                ApiRequest request = ApiClient.instance.newRequest();
                                request.callback = fragment.usePointsReply;
                                request.post(AppUtils.baseUrl.concat("/point/use"), params);
                            }
                        } else {
                            fragment.showMessage(fragment.getString(R.string.members_empty_email));
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }
}
