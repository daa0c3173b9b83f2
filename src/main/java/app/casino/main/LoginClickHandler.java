/*
 * Checks the login or registration form, throttles attempts, and posts an encrypted request, or
 * opens a Google account chooser. Login and register share one attempt counter and one timestamp
 * in PrefsStore, so attempts of both kinds count together. Each send builds a Member XML document
 * and encrypts it with a fresh key that is also stored in CryptoUtil.secureKey. It posts that
 * document with the key to /login or /register, and the reply goes to the fragment's loginReply or
 * registerReply. Once the lockout check passes, both buttons are disabled, and every validation
 * failure turns them back on.
 */
package app.casino.main;

import com.galnerex.casino.R;
import android.accounts.AccountManager;
import android.icu.util.TimeZone;
import android.provider.Settings;
import android.view.View;

import app.net.AppUtils;
import com.galnerex.casino.ui.LoginFragment;
import app.prefs.PrefsStore;
import app.crypto.CryptoUtil;
import app.api.ApiClient;
import app.dispatch.ApiRequest;

import java.util.Locale;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Click handler for the login screen. The action ids are:
 * 0 = log in, 1 = register, any other = pick a Google account.
 */
public final class LoginClickHandler implements View.OnClickListener {

    /** see class javadoc for the action ids */
    public final int action;
    /**
     * Supplies the form bindings, lockoutMinutes, the messages and the reply listeners used by
     * every branch.
     */
    public final LoginFragment fragment;

    /**
     * Arguments come in (fragment, action) order, the reverse of ButtonClickHandler's constructor.
     */
    public LoginClickHandler(LoginFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0 -> {
                LoginFragment fragment = this.fragment;

                // after three tries further attempts are blocked for lockoutMinutes minutes
                try {
                    // The click is counted before any check; a stored value that is not an integer
                    // throws, and the catch below drops the click silently.
                    int tryCount = Integer.valueOf(PrefsStore.getString("try_login_count", "0")) + 1;
                    PrefsStore.putString("try_login_count", String.valueOf(tryCount));
                    // From the third counted attempt on, the time since the last recorded attempt
                    // is checked. Example: lockoutMinutes 5 gives a window of 300000 ms, so a
                    // click 120000 ms after the last one is refused.
                    if(tryCount >= 3) {
                        long elapsed = System.currentTimeMillis() - Long.valueOf(PrefsStore.getString("try_login_time", "0"));
                        int lockoutMinutes = fragment.lockoutMinutes;
                        if(elapsed < 60000 * lockoutMinutes) {
                            // A refused click also rewrites the timestamp, so every click during
                            // the lockout restarts the full window.
                            PrefsStore.putString("try_login_time", String.valueOf(System.currentTimeMillis()));
                            fragment.showMessage(fragment.getString(R.string.login_blocked, lockoutMinutes));
                            return;
                        }

                        // Once the window has passed, the counter returns to 0 and this attempt
                        // proceeds; the next two clicks pass unchecked and the third is checked
                        // again.
                        PrefsStore.putString("try_login_count", "0");
                    }
                } catch (Exception ignored) { return; }

                try {
                    // Every attempt that passes the lockout check becomes the reference time for
                    // later checks, even when validation below fails.
                    PrefsStore.putString("try_login_time", String.valueOf(System.currentTimeMillis()));
                    // Disabling both buttons stops a second request from starting while this one
                    // is built; each failure branch below enables them again.
                    fragment.binding.loginButton.setEnabled(false);
                    fragment.binding.registerButton.setEnabled(false);
                    // A UUID string is 36 characters with hyphens at indexes 8, 13, 18 and 23, so
                    // the first 32 characters keep four hyphens and 28 hex digits.
                    String secureKey = UUID.randomUUID().toString().substring(0, 32);
                    // This is a static field that PointTaskRunnable also writes, so the latest key
                    // from either class replaces the earlier one.
                    CryptoUtil.secureKey = secureKey;
                    String email = fragment.binding.emailInput.getText().toString();

                    // The email must be non-blank after trimming and must also pass
                    // AppUtils.isValidEmail.
                    if(email != null && email.trim().length() != 0 && AppUtils.isValidEmail(email)) {
                        String password = fragment.binding.passwordInput.getText().toString();
                        // The length test runs on trimmed text, so "  ab " counts as 2 characters
                        // and is rejected, while the untrimmed text is what gets sent.
                        if(password != null && password.trim().length() >= 3) {
                            // Devices that LoginFragment.isEmulator reports as emulators are
                            // refused here, after the inputs have passed their checks.
                            if(LoginFragment.isEmulator()) {
                                fragment.showMessage(fragment.getString(R.string.emulator_refused));
                                fragment.binding.loginButton.setEnabled(true);
                                fragment.binding.registerButton.setEnabled(true);
                            } else {
                                // Only the user-typed email and password go through escapeXml; the
                                // device id, time zone, locale, version, push token and date are
                                // appended as they are.
                                StringBuilder xml = new StringBuilder("<com.galnerex.casino.pojo.Member> \n\t<email>");
                                xml.append(escapeXml(email));
                                xml.append("</email>\n\t\t<password>");
                                xml.append(escapeXml(password));
                                xml.append("</password>\n\t\t<androidId>");
                                xml.append(Settings.Secure.getString(fragment.requireContext().getContentResolver(), "android_id"));
                                xml.append("</androidId>\n\t\t<timeZone>");
                                xml.append(TimeZone.getDefault().getID());
                                xml.append("</timeZone>\n\t\t<language>");
                                // Locale.toString gives forms such as "en_US" but adds more parts
                                // when the locale has a script or variant, unlike the
                                // language_country form built for registration.
                                xml.append(Locale.getDefault().toString());
                                xml.append("</language>\n\t\t<resultCode>");
                                xml.append(AppUtils.versionCode);
                                xml.append("</resultCode>\n\t\t<pushKey>");
                                // A missing push token leaves pushKey empty here, while
                                // registration refuses to send without one.
                                xml.append(PrefsStore.getString("push_token", ""));
                                xml.append("</pushKey>\n\t\t<androidUpdateDate>");
                                xml.append(AppUtils.now());
                                xml.append("</androidUpdateDate>\n</com.galnerex.casino.pojo.Member>");
                                // The same key encrypts the body and is also sent beside it as the
                                // secureKey parameter.
                                String encrypted = CryptoUtil.encrypt(xml.toString(), secureKey);
                                // TreeMap keeps parameter names sorted, so iteration yields
                                // secureKey before xmlMessage.
                                TreeMap params = new TreeMap();
                                params.put("xmlMessage", encrypted);
                                params.put("secureKey", secureKey);
                                ApiRequest request = ApiClient.instance.newRequest();
                                // The reply goes to the fragment's loginReply listener; this
                                // method leaves the buttons disabled after posting.
                                request.callback = fragment.loginReply;
                                request.post(AppUtils.baseUrl.concat("/login"), params);
                            }
                        } else {
                            fragment.showMessage(fragment.getString(R.string.password_short));
                            fragment.binding.loginButton.setEnabled(true);
                            fragment.binding.registerButton.setEnabled(true);
                        }
                    } else {
                        fragment.showMessage(fragment.getString(R.string.invalid_email));
                        fragment.binding.loginButton.setEnabled(true);
                        fragment.binding.registerButton.setEnabled(true);
                    }
                } catch (Exception ignored) {
                    return;
                }
            }

            // Uses the same try_login_count and try_login_time keys as login, so a mix of login
            // and register clicks reaches the lockout together.
            case 1 -> {
                LoginFragment fragment = this.fragment;

                // after three tries further attempts are blocked for lockoutMinutes minutes
                try {
                    int tryCount = Integer.valueOf(PrefsStore.getString("try_login_count", "0")) + 1;
                    PrefsStore.putString("try_login_count", String.valueOf(tryCount));
                    if(tryCount >= 3) {
                        long elapsed = System.currentTimeMillis() - Long.valueOf(PrefsStore.getString("try_login_time", "0"));
                        int lockoutMinutes = fragment.lockoutMinutes;
                        if(elapsed < 60000 * lockoutMinutes) {
                            PrefsStore.putString("try_login_time", String.valueOf(System.currentTimeMillis()));
                            // The lockout is the same as for login; only the message differs.
                            fragment.showMessage(fragment.getString(R.string.register_blocked, lockoutMinutes));
                            return;
                        }

                        PrefsStore.putString("try_login_count", "0");
                    }
                } catch (Exception ignored) { return; }

                try {
                    PrefsStore.putString("try_login_time", String.valueOf(System.currentTimeMillis()));
                    fragment.binding.registerButton.setEnabled(false);
                    fragment.binding.loginButton.setEnabled(false);
                    // The email rule is the same as for login.
                    String email = fragment.binding.emailInput.getText().toString();

                    if(email != null && email.trim().length() != 0 && AppUtils.isValidEmail(email)) {
                        String password = fragment.binding.passwordInput.getText().toString();
                        String confirm = fragment.binding.confirmInput.getText().toString();

                        // Both the password and the confirmation need at least three characters
                        // after trimming.
                        if(password != null && password.trim().length() >= 3 && confirm != null && confirm.trim().length() >= 3) {
                            // The trimmed values are compared, so "abc " and "abc" match, but the
                            // untrimmed password is what goes into the XML.
                            if(!password.trim().equals(confirm.trim())) {
                                fragment.showMessage(fragment.getString(R.string.password_mismatch));
                                fragment.binding.registerButton.setEnabled(true);
                                fragment.binding.loginButton.setEnabled(true);
                                return;
                            } else {
                                String nickname = fragment.binding.nicknameInput.getText().toString();

                                // The nickname must be non-blank after trimming, and it is escaped
                                // like the email and password.
                                if(nickname != null && nickname.trim().length() != 0) {
                                    if(LoginFragment.isEmulator()) {
                                        fragment.showMessage(fragment.getString(R.string.emulator_refused));
                                        fragment.binding.registerButton.setEnabled(true);
                                        fragment.binding.loginButton.setEnabled(true);
                                        return;
                                    } else {
                                        // Unlike login, this uses a null default, and an absent or
                                        // blank push token blocks registration, which falls
                                        // through to the login_failed message below.
                                        String pushKey = PrefsStore.getString("push_token", null);
                                        if(pushKey != null && pushKey.trim().length() != 0) {
                                            String androidId = Settings.Secure.getString(fragment.requireContext().getContentResolver(), "android_id");
                                            String timeZone = TimeZone.getDefault().getID();
                                            // Built as language, underscore, country; a locale
                                            // with no country gives something like "en_".
                                            StringBuilder languageBuilder = new StringBuilder();
                                            languageBuilder.append(Locale.getDefault().getLanguage());
                                            languageBuilder.append("_");
                                            languageBuilder.append(Locale.getDefault().getCountry());
                                            String language = languageBuilder.toString();
                                            int resultCode = AppUtils.versionCode;
                                            String updateDate = AppUtils.now();
                                            // Unlike login, the key is made only after every check
                                            // has passed, so a refused registration leaves
                                            // CryptoUtil.secureKey unchanged.
                                            String secureKey = UUID.randomUUID().toString().substring(0, 32);
                                            CryptoUtil.secureKey = secureKey;
                                            StringBuilder xml = new StringBuilder("<com.galnerex.casino.pojo.Member> \n\t<email>");
                                            xml.append(escapeXml(email));
                                            xml.append("</email>\n\t\t<password>");
                                            xml.append(escapeXml(password));
                                            xml.append("</password>\n\t\t<nickname>");
                                            xml.append(escapeXml(nickname));
                                            xml.append("</nickname>\n\t\t<timeZone>");
                                            xml.append(timeZone);
                                            xml.append("</timeZone>\n\t\t<language>");
                                            xml.append(language);
                                            xml.append("</language>\n\t\t<androidId>");
                                            xml.append(androidId);
                                            xml.append("</androidId>\n\t\t<resultCode>");
                                            xml.append(resultCode);
                                            xml.append("</resultCode>\n\t\t<pushKey>");
                                            xml.append(pushKey);
                                            xml.append("</pushKey>\n\t\t<androidUpdateDate>");
                                            xml.append(updateDate);
                                            xml.append("</androidUpdateDate>\n</com.galnerex.casino.pojo.Member>");
                                            String encrypted = CryptoUtil.encrypt(xml.toString(), secureKey);
                                            TreeMap params = new TreeMap();
                                            params.put("xmlMessage", encrypted);
                                            params.put("secureKey", secureKey);
                                            ApiRequest request = ApiClient.instance.newRequest();
                                            // The reply goes to registerReply, and the return that
                                            // follows keeps control away from the missing-token
                                            // message below.
                                            request.callback = fragment.registerReply;
                                            request.post(AppUtils.baseUrl.concat("/register"), params);
                                            return;
                                        }

                                        // Reached only when the push token is absent or blank.
                                        fragment.showMessage(fragment.getString(R.string.login_failed));
                                        fragment.binding.registerButton.setEnabled(true);
                                        fragment.binding.loginButton.setEnabled(true);
                                    }
                                } else {
                                    fragment.showMessage(fragment.getString(R.string.nickname_empty));
                                    fragment.binding.registerButton.setEnabled(true);
                                    fragment.binding.loginButton.setEnabled(true);
                                }
                            }
                        } else {
                            fragment.showMessage(fragment.getString(R.string.password_short));
                            fragment.binding.registerButton.setEnabled(true);
                            fragment.binding.loginButton.setEnabled(true);
                            return;
                        }
                    } else {
                        fragment.showMessage(fragment.getString(R.string.invalid_email));
                        fragment.binding.registerButton.setEnabled(true);
                        fragment.binding.loginButton.setEnabled(true);
                        return;
                    }
                } catch (Exception ignored) { return; }
            }

            default -> {
                LoginFragment loginFragment = this.fragment;
                // Lists only accounts of type "com.google"; the choice comes back through the
                // fragment's accountPicker launcher.
                loginFragment.accountPicker.launch(AccountManager.newChooseAccountIntent(null, null,
                                new String[]{
                                        "com.google"
                                }, null, null, null, null));
            }
            
        }
    }

    /** Escapes XML markup characters in user input placed into the request body. */
    private static String escapeXml(String value) {
        // Null passes through unchanged.
        if (value == null) {
            return null;
        }
        // The ampersand is replaced first so that the ampersands of inserted entities are not
        // escaped again: "a<b&c" becomes "a&lt;b&amp;c". Quotes are left as they are, which XML
        // allows in element text.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

}
