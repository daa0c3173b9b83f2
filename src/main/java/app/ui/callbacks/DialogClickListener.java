/*
 * Handles the confirming click of three dialogs, chosen by the type passed to the constructor.
 * Type 0 adds a named table for the fragment's casino, reloads the table list and selects the last
 * entry. Type 1 checks an email, applies a login lockout counted in preferences and posts the
 * email to the /key endpoint. Any other type validates a new password, wraps it with the stored
 * email and the device id in an encrypted XML message and posts that to /change/password. Replies
 * are handled by callbacks taken from the fragments.
 */
package app.ui.callbacks;

import com.galnerex.zenlarel.predictor2.R;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galnerex.zenlarel.predictor.ui.home.TableFragment;
import com.galnerex.casino.ui.LoginFragment;
import com.galnerex.casino.ui.SettingsFragment;

import java.util.TreeMap;

import app.api.ApiClient;
import app.binding.DialogBinding;
import app.crypto.CryptoUtil;
import app.dispatch.ApiRequest;
import app.main.GameDatabase;
import app.model.ZenlarelTable;
import app.net.AppUtils;
import app.prefs.PrefsStore;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * The type also fixes what target and source must be: a TableFragment with a DialogBinding for
     * 0, a LoginFragment with the dialog's View for 1, and a SettingsFragment with the dialog's
     * View otherwise; a mismatch throws ClassCastException.
     */
    public final int type;
    public final Fragment target;
    public final Object source;

    public DialogClickListener(Fragment target, Object source, int type) {this.type = type;
        this.target = target;
        this.source = source;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
                DialogBinding dialogBinding = (DialogBinding) this.source;
                String tableName = ((EditText) dialogBinding.transportName).getText().toString();
                // A blank name only shows a toast and nothing is inserted.
                if (tableName == null || tableName.trim().length() == 0) {
                    Toast.makeText(((TableFragment) this.target).requireContext(), R.string.name_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                ZenlarelTable zenlarelTable = new ZenlarelTable();
                zenlarelTable.inputDate = AppUtils.now();
                zenlarelTable.name = tableName;
                TableFragment tableFragment = (TableFragment) this.target;
                zenlarelTable.casinoId = tableFragment.casinoInfo.id;
                GameDatabase gameDatabase = tableFragment.dataManager;
                ContentValues contentValues = new ContentValues();
                contentValues.put("name", zenlarelTable.name);
                contentValues.put("casino_id", zenlarelTable.casinoId);
                contentValues.put("input_date", zenlarelTable.inputDate);
                contentValues.put("send_result", "N");
                // insert returns the new row id, or -1 on failure, so a failed insert ends here
                // without a message and keeps the typed name.
                if (gameDatabase.helper.getWritableDatabase().insert("zenlarel_table", null, contentValues) > 0) {
                    ((EditText) dialogBinding.transportName).setText("");
                    GameDatabase tableDatabase = tableFragment.dataManager;
                    long casinoId = tableFragment.casinoInfo.id;
                    // The list is requeried in ascending _id order, so the last position selected
                    // below is the row with the highest id, normally the table just inserted.
                    Cursor rawQuery = tableDatabase.helper.getReadableDatabase().rawQuery("SELECT a.* FROM zenlarel_table a   WHERE a.casino_id = " + casinoId + " order by a._id asc  ", null);
                    tableFragment.tableAdapter.changeCursor(rawQuery);
                    tableFragment.tableAdapter.notifyDataSetChanged();
                    tableFragment.tableViews.summaryText.setVisibility(View.GONE);
                    tableFragment.tableViews.tableArea.setVisibility(View.VISIBLE);
                    tableFragment.tableSpinner.setSelection(rawQuery.getCount() - 1);
                    return;
                }
                return;
            case 1:
                // Trimmed before validation, so surrounding spaces never count against the
                // address.
                String keyEmail = ((EditText) ((View) this.source).findViewById(R.id.edit_key_email)).getText().toString().trim();
                if (keyEmail == null || keyEmail.trim().length() == 0 || !AppUtils.isValidEmail(keyEmail)) {
                    Toast.makeText(((LoginFragment) this.target).getActivity(), R.string.invalid_email, Toast.LENGTH_SHORT).show();
                    return;
                }
                LoginFragment loginFragment = (LoginFragment) this.target;
                // The attempt count is kept in preferences as a string and raised before the
                // lockout check, so every press counts, including blocked ones.
                int tryCount = Integer.valueOf(PrefsStore.getString("try_login_count", "0")).intValue() + 1;
                PrefsStore.putString("try_login_count", String.valueOf(tryCount));
                // after three attempts further logins are blocked for lockoutMinutes minutes
                if (tryCount >= 3) {
                    long lastTryTime = Long.valueOf(PrefsStore.getString("try_login_time", "0")).longValue();
                    int lockoutMinutes = loginFragment.lockoutMinutes;
                    // While blocked, each further try restarts the window, so the wait is measured
                    // from the latest attempt; with lockoutMinutes 5 that is 300000 ms.
                    if (System.currentTimeMillis() - lastTryTime < 60000 * lockoutMinutes) {
                        PrefsStore.putString("try_login_time", String.valueOf(System.currentTimeMillis()));
                        loginFragment.showMessage(loginFragment.getString(R.string.login_blocked, lockoutMinutes));
                        return;
                    }
                    // Once the window has passed, the count restarts at 0 and this attempt goes
                    // through. With attempts one minute apart and lockoutMinutes 5, the first two
                    // are sent and the third and later are blocked. A try made more than five
                    // quiet minutes after the last one is sent and resets the count.
                    PrefsStore.putString("try_login_count", "0");
                }
                PrefsStore.putString("try_login_time", String.valueOf(System.currentTimeMillis()));
                // The email is kept on the fragment before posting, so it is already in place when
                // keyReply handles the reply.
                loginFragment.pendingAccount = keyEmail;
                TreeMap params = new TreeMap();
                params.put("email", keyEmail);
                ApiRequest keyRequest = ApiClient.instance.newRequest();
                keyRequest.callback = loginFragment.keyReply;
                keyRequest.post(AppUtils.baseUrl.concat("/key"), params);
                return;
            default:
                View view = (View) this.source;
                EditText newPasswordEdit = (EditText) view.findViewById(R.id.edit_new_password);
                EditText confirmPasswordEdit = (EditText) view.findViewById(R.id.edit_confirm_password);
                String newPassword = newPasswordEdit.getText().toString();
                String confirmPassword = confirmPasswordEdit.getText().toString();
                // Both fields need at least three characters after trimming; a shorter one stops
                // here before the two are compared.
                if (newPassword == null || newPassword.trim().length() < 3 || confirmPassword == null || confirmPassword.trim().length() < 3) {
                    ((SettingsFragment) this.target).showMessage(((SettingsFragment) this.target).getString(R.string.password_short));
                    return;
                }
                String trimmedPassword = newPassword.trim();
                String trimmedConfirmation = confirmPassword.trim();
                // The comparison uses trimmed values, so "abc " and "abc" match, and the trimmed
                // form is what gets sent.
                if (!trimmedPassword.equals(trimmedConfirmation)) {
                    ((SettingsFragment) this.target).showMessage(((SettingsFragment) this.target).getString(R.string.password_mismatch));
                    return;
                }
                ((SettingsFragment) this.target).pendingPassword = trimmedPassword;
                try {
                    String email = PrefsStore.getString("email", "");
                    String androidId = Settings.Secure.getString(((SettingsFragment) this.target).requireContext().getContentResolver(), "android_id");
                    // The password is HTML-encoded so characters such as < or & cannot break the
                    // XML. The message is encrypted with CryptoUtil.secureKey, and the email is
                    // also sent as a separate plain parameter.
                    String encryptedMember = CryptoUtil.encrypt("<com.galnerex.casino.pojo.Member> \n\t<email>" + email + "</email>\n\t<password>" + TextUtils.htmlEncode(((SettingsFragment) this.target).pendingPassword) + "</password>\n\t\t<androidId>" + androidId + "</androidId>\n</com.galnerex.casino.pojo.Member>", CryptoUtil.secureKey);
                    TreeMap passwordParams = new TreeMap();
                    passwordParams.put("xmlMessage", encryptedMember);
                    passwordParams.put("email", email);
                    ApiRequest passwordRequest = ApiClient.instance.newRequest();
                    passwordRequest.callback = ((SettingsFragment) this.target).passwordCallback;
                    passwordRequest.post(AppUtils.baseUrl.concat("/change/password"), passwordParams);
                    return;
                } catch (Exception ignored) {
                    ((SettingsFragment) this.target).showMessage(((SettingsFragment) this.target).getString(R.string.error_generic));
                    return;
                }
        }
    }
}
