/*
 * Handles server replies for the login screen, with kind picking which request an instance
 * answers. Kind 0 takes a session key from the reply, encrypts an XML member record with it and
 * posts a password-reset request whose reply goes to the fragment's resetPasswordReply. Kind 1
 * maps a registration result code to a message, and kind 3 turns failure codes into a dialog or,
 * on success, saves the email and profile fields and leaves the screen. Other kinds handle a
 * sign-in reply and keep the logged-out flag in step with the outcome. onError shows the same
 * login-failure text for every kind, and kinds 3 and the default also re-enable the login and
 * register buttons.
 */
package app.casino.main;

import android.content.Intent;
import android.icu.util.TimeZone;
import android.provider.Settings;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.api.ResponseListener;
import app.api.ApiClient;
import app.crypto.CryptoUtil;
import app.dispatch.ApiRequest;
import app.prefs.PrefsStore;
import app.net.AppUtils;

import com.galnerex.casino.R;
import com.galnerex.casino.ui.LoginFragment;

import java.util.Locale;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * One callback type for several requests, chosen by kind: 0, 1, 3, and the default branch for
 * every other value. onActivityResult is the activity-result callback that fills the email field.
 */
public final class LoginCallback implements ResponseListener, ActivityResultCallback {
    /**
     * Fixed per instance. onResponse and onError both branch on it, so one kind picks matching
     * success and failure handling.
     */
    public final int kind;

    public final LoginFragment fragment;

    public LoginCallback(LoginFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    // Keeps the address from adding markup to the member document
    private static String escapeXml(String value) {
        // A null address stays null and is concatenated into the XML as the text null.
        if (value == null) {
            return null;
        }
        // & must be replaced first. Done later, it would re-escape the entities added here,
        // turning "<" into "&amp;lt;".
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    @Override
    public final void onResponse(JSONObject resultContent) {
        int kind = this.kind;
        LoginFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                try {
                    // Stored in a static field, so it stays set for later CryptoUtil calls. A
                    // reply without resultMessage throws JSONException and skips the request.
                    CryptoUtil.sessionKey = resultContent.getString("resultMessage");
                    String androidId = Settings.Secure.getString(fragment.requireContext().getContentResolver(), "android_id");

                    String timeZoneId = TimeZone.getDefault().getID();
                    String defaultLanguage = Locale.getDefault().toString();
                    // Only the XML copy is escaped; the payload below sends the raw address under
                    // email.
                    String email = escapeXml(fragment.pendingAccount);
                    String xml = "<com.galnerex.casino.pojo.Member> \n\t<email>" + email
                            + "</email>\n\t\t<androidId>" + androidId + "</androidId>\n\t\t<timeZone>" + timeZoneId
                            + "</timeZone>\n\t\t<language>" + defaultLanguage + "</language>\n\t\t<resultCode>" + AppUtils.versionCode
                            + "</resultCode>\n</com.galnerex.casino.pojo.Member>";
                    String encrypted = CryptoUtil.encrypt(xml, CryptoUtil.sessionKey);
                    // TreeMap keeps the form fields ordered by key: email, then xmlMessage.
                    TreeMap payload = new TreeMap<>();
                    payload.put("xmlMessage", encrypted);
                    payload.put("email", fragment.pendingAccount);
                    ApiRequest request = ApiClient.instance.newRequest();
                    // The reply to this request goes to the fragment's handler, not back to this
                    // callback.
                    request.callback = fragment.resetPasswordReply;
                    request.post(AppUtils.baseUrl.concat("/reset/password"), payload);
                } catch (Exception error) {
                    error.printStackTrace();
                }

                // Cleared whether or not the request was sent, so a failed attempt does not leave
                // the address pending.
                fragment.pendingAccount = null;
                return;
            case 1:
                // Skips all UI work when the fragment is detached, since getString and its views
                // need an attached fragment.
                if (fragment.getActivity() != null && fragment.isAdded()) {
                    try {
                        // For example, -1000 shows resultMessage, -2 already_registered, 0
                        // resend_reg_email, -5 register_error, and 4 writes resultMessage into
                        // messageText.
                        int resultCode = resultContent.getInt("resultCode");
                        // -1000 and -2 must be tested before the general resultCode < 0 branch, which
                        // would otherwise take them. -1000 shows the server's own text; a positive
                        // code puts resultMessage into messageText.
                        if (resultCode == -1000) {
                            fragment.displayMessage(resultContent.getString("resultMessage"));
                        } else if (resultCode == -2) {
                            fragment.displayMessage(fragment.getString(R.string.already_registered));
                        } else if (resultCode == 0) {
                            fragment.displayMessage(fragment.getString(R.string.resend_reg_email));
                        } else if (resultCode < 0) {
                            fragment.displayMessage(fragment.getString(R.string.register_error));
                        } else if (resultCode > 0) {
                            String resultMessage = resultContent.getString("resultMessage");
                            fragment.binding.messageText.setText(resultMessage);
                        }
                    } catch (Exception error) {
                        error.printStackTrace();
                        // JSON errors, including a missing resultCode, end here with a generic
                        // toast.
                        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.error_exception), Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            case 3:
                try {
                    // The buttons are re-enabled before the attached check, so they recover even
                    // when the rest of the reply is skipped.
                    fragment.binding.loginButton.setEnabled(true);
                    fragment.binding.registerButton.setEnabled(true);
                    if (fragment.getActivity() != null && fragment.isAdded()) {
                        int resultCode = resultContent.getInt("resultCode");
                        // Codes of 0 or below are failures. A negative code not listed, such as
                        // -7, keeps the empty message and still opens the dialog.
                        if (resultCode <= 0) {
                            String message = "";
                            if (resultCode == 0) {
                                message = fragment.getString(R.string.email_not_found);
                            } else if (resultCode == -1) {
                                message = fragment.getString(R.string.recover_error);
                            } else if (resultCode == -2) {
                                message = fragment.getString(R.string.system_error);
                            } else if (resultCode == -3) {
                                String limit = resultContent.getString("resultMessage");
                                // A null or blank limit becomes 0 before parsing. A value that is
                                // not a number makes parseLong throw, which falls to the outer
                                // catch and shows a toast.
                                message = fragment.getString(R.string.exceed_recover_limit,
                                        Long.parseLong(limit == null || limit.trim().length() == 0 ? "0" : limit));
                            } else if (resultCode == -1000) {
                                message = resultContent.getString("resultMessage");
                            }

                            fragment.showDialog(fragment.getString(R.string.recover_fail), message);
                        } else {
                            // The address comes from the input field, not from the reply.
                            String email = fragment.binding.emailInput.getText().toString();
                            String nickname = resultContent.getString("nickname");
                            PrefsStore.putString("email", email);
                            PrefsStore.putString("nickname", nickname);
                            PrefsStore.putString("nickname", nickname);
                            // Each optional field is saved in its own try, so a reply missing
                            // member_type still saves the next field.
                            try {
                                PrefsStore.putString("member_type", resultContent.getString("member_type"));
                            } catch (Exception ignored) {

                            }
                            try {
                                PrefsStore.putString("account_no_1xbet", resultContent.getString("account_no_1xbet"));
                            } catch (Exception ignored) {

                            }

                            // Returns to the previous screen only after the preferences above are
                            // written.
                            fragment.navController.popBackStack();
                        }
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.error_exception), Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                try {
                    fragment.binding.registerButton.setEnabled(true);
                    fragment.binding.loginButton.setEnabled(true);

                    // The logged-out flag is cleared before the reply is examined and set again on
                    // failure. This covers codes of 0 or below other than -1000, -2 and -3, a
                    // detached fragment, or an exception.
                    PrefsStore.setLoggedOut(false);
                    if (fragment.getActivity() != null && fragment.isAdded()) {
                        int resultCode = resultContent.getInt("resultCode");
                        String text;
                        if (resultCode == -1000) {
                            fragment.displayMessage(resultContent.getString("resultMessage"));
                        } else if (resultCode == -2) {
                            text = fragment.getString(R.string.register_email_taken);
                            fragment.displayMessage(text);
                        } else if (resultCode == -3) {
                            String result = resultContent.getString("resultMessage");
                            text = fragment.getString(R.string.login_device_limit);
                            // When AppUtils.isBlank does not report the message blank, a
                            // resultMessage of "3" gives the device-limit string followed by (3);
                            // otherwise the string is shown alone.
                            fragment.displayMessage(!AppUtils.isBlank(result) ? text + "(" + result + ")" : text);
                        } else if (resultCode <= 0) {
                            PrefsStore.setLoggedOut(true);
                            String message = resultContent.getString("resultMessage");
                            // A null or whitespace-only message falls back to login_failed.
                            fragment.displayMessage(message == null || message.trim().length() == 0 ? fragment.getString(R.string.login_failed) : message);
                        } else {
                            // Positive codes count as success: a signed-in dialog is shown, the
                            // typed email and nickname are stored, and the screen pops back.
                            String message = fragment.getString(R.string.registered);
                            fragment.showDialog(fragment.getString(R.string.signed_in), message);
                            String email = fragment.binding.emailInput.getText().toString();
                            String nickName = fragment.binding.nicknameInput.getText().toString();
                            PrefsStore.putString("nickname", nickName);
                            PrefsStore.putString("email", email);
                            PrefsStore.putString("nickname", nickName);
                            fragment.navController.popBackStack();
                        }
                    } else {
                        PrefsStore.setLoggedOut(true);
                    }
                } catch (Exception error) {
                    // The catch repeats the flag and button reset, since the exception may have
                    // been thrown before those steps ran.
                    PrefsStore.setLoggedOut(true);
                    fragment.binding.registerButton.setEnabled(true);
                    fragment.binding.loginButton.setEnabled(true);
                    error.printStackTrace();
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.error_exception), Toast.LENGTH_SHORT).show();
                }
                return;
        }

    }

    @Override
    public final void onError() {
        int kind = this.kind;
        LoginFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                fragment.displayMessage(fragment.getString(R.string.email_login_fail));
                return;
            case 1:
                fragment.displayMessage(fragment.getString(R.string.email_login_fail));
                return;
            case 3:
                // Any exception from this reset is caught and dropped.
                try {
                    fragment.binding.loginButton.setEnabled(true);
                    fragment.binding.registerButton.setEnabled(true);
                    fragment.displayMessage(fragment.getString(R.string.email_login_fail));
                } catch (Exception ignored) {

                }
                return;
            default:
                // Unlike kinds 0 and 1, these kinds re-enable the buttons before showing the
                // failure.
                fragment.binding.registerButton.setEnabled(true);
                fragment.binding.loginButton.setEnabled(true);

                String message = fragment.getString(R.string.email_login_fail);
                fragment.displayMessage(message);
                return;
        }

    }

    @Override
    public final void onActivityResult(Object result) {
        // The result arrives as Object from the callback interface and is cast to ActivityResult.
        ActivityResult activityResult = (ActivityResult) result;
        if (activityResult != null) {
            Intent data = activityResult.getData();
            if (data != null) {
                // Reads the chosen account name from the returned extras under authAccount, then
                // enables the register button once the address is filled in.
                String value = data.getExtras().getString("authAccount");
                LoginFragment fragment = this.fragment;
                fragment.binding.emailInput.setText(value);
                fragment.binding.registerButton.setEnabled(true);
            }
        }

    }
}
