/*
 * Exercises login, registration, password reset and password change end to end: each test starts
 * the stub server route, clears the cached database, launches MainActivity through Start, opens
 * the login destination from the drawer, answers the account chooser, fills the form and waits for
 * either a reply dialog or a change of screen. Replies arrive from other threads, so the helpers
 * poll while idling the main looper. The limit on tries is driven by moving the stored time of the
 * last try back rather than by advancing a clock. Tests share state only through PrefsStore and
 * the ServerRoute stub.
 */
package com.galnerex.casino.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.galnerex.zenlarel.predictor2.MainActivity;
import com.galnerex.zenlarel.predictor2.R;
import com.galnerex.zenlarel.predictor2.Start;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import app.main.GameDatabase;
import app.prefs.PrefsStore;
import server.ServerRoute;

/** Login, register and change password through MainActivity, its drawer and stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {
    /**
     * Launched anew in each test by Start.launch().
     */
    MainActivity activity;

    @Before
    public void start() throws Exception {
        ServerRoute.start();
        // Drops the static database instance that a previous test left behind.
        GameDatabase.instance = null;
        // The phone's part: the push token that the messaging service hands out.
        PrefsStore.putString("push_token", "token-of-this-phone");
        activity = Start.launch().get();
    }

    /**
     * Polls up to 500 times, 10 ms apart (about five seconds), idling the main looper each round
     * so callbacks posted by worker threads run; on timeout it returns without failing and leaves
     * the caller's assertions to report it.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The shown screen is the nav host's primary navigation fragment; send compares it by identity
     * to notice a navigation.
     */
    Object screen() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Dispatches the item as a tap in the drawer would, then idles so the navigation completes.
     */
    void drawer(int item) {
        activity.navigationView.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Goes to the login screen by its destination, as the drawer no longer shows it once signed in. */
    void openLoginAgain() {
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.nav_login);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the account chooser that the login screen opens with the account picked. */
    LoginFragment pickAccount(String email) {
        // Taking the next activity started for a result also removes it from the shadow's queue,
        // so each call answers exactly one chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // "authAccount" is the extra under which AccountManager returns the chosen account's name.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("authAccount", email));
        shadowOf(Looper.getMainLooper()).idle();
        return (LoginFragment) screen();
    }

    /** Fills the form, presses the button and waits for the dialog that the reply shows. */
    AlertDialog send(LoginFragment login, String nickname, String password, boolean register) throws InterruptedException {
        // Cleared first so the wait and the return value only see a dialog raised by this send;
        // null means none appeared, as when a successful login just navigates away.
        ShadowAlertDialog.reset();
        login.binding.nicknameInput.setText(nickname);
        login.binding.passwordInput.setText(password);
        // The confirm field gets the same password so a registration's match check passes.
        login.binding.confirmInput.setText(password);
        (register ? login.binding.registerButton : login.binding.loginButton).performClick();
        // Either a dialog or a different screen ends the wait, since a successful login leaves
        // without showing a dialog.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null || screen() != login);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Minutes pass. The app reads the wall clock, which Robolectric leaves as it is for app classes,
     * so the time of the last try, as the app stored it, moves back instead.
     */
    static void minutesPass(int minutes) {
        // Example: a stored try time of 1 000 000 000 becomes 999 340 000 after 11 minutes (11 ×
        // 60 000); a missing value reads as 0, and the long multiplier keeps the product from
        // overflowing int.
        PrefsStore.putString("try_login_time", String.valueOf(Long.parseLong(PrefsStore.getString("try_login_time", "0")) - minutes * 60000L));
    }

    /**
     * Reads a text view from the drawer's first header view.
     */
    String header(int id) {
        return ((TextView) activity.navigationView.getHeaderView(0).findViewById(id)).getText().toString();
    }

    @Test
    public void aNewEmailRegistersFromTheDrawerTheSameEmailIsRefusedThenItLogsIn() throws Exception {
        drawer(R.id.nav_login);
        LoginFragment login = pickAccount("new@member.test");
        assertEquals("new@member.test", login.binding.emailInput.getText().toString());
        // On the login screen the toolbar title joins the register and login titles with " / ",
        // and the location spinner is hidden.
        assertEquals(activity.getString(R.string.title_register) + " / " + activity.getString(R.string.title_login), ((TextView) activity.findViewById(R.id.textViewActivitTitle)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.spinner_location).getVisibility());

        AlertDialog welcome = send(login, "Kim", "secret", true);
        assertEquals(activity.getString(R.string.registered), shadowOf(welcome).getMessage().toString());
        assertEquals(R.id.nav_home, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
        // The drawer header is expected to show the new member's nickname and e-mail.
        assertEquals("Kim", header(2131296960));
        assertEquals("new@member.test", header(2131296959));
        // Once signed in the drawer hides the login item, which is why openLoginAgain navigates by
        // destination.
        assertFalse(activity.navigationView.getMenu().findItem(R.id.nav_login).isVisible());

        openLoginAgain();
        // Registering the same e-mail again, under another nickname, is refused by the server.
        AlertDialog refused = send(pickAccount("new@member.test"), "Lee", "other", true);
        assertEquals(activity.getString(2131951788), shadowOf(refused).getMessage().toString());

        // A third try within 10 minutes would be refused on the phone; the clock moves on.
        minutesPass(11);
        // The refused registration left the same login screen in place, so it is reused for the
        // login.
        login = (LoginFragment) screen();
        // Login needs no nickname; a null result means no dialog, that is, success.
        assertNull(send(login, "", "secret", false));
        assertEquals(R.id.nav_home, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
        // The server's reply is expected to leave the member type "A" and the registered nickname
        // in PrefsStore.
        assertEquals("A", PrefsStore.getString("member_type", null));
        assertEquals("Kim", PrefsStore.getString("nickname", null));
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheThirdTryWithinTenMinutesIsBlocked() throws Exception {
        drawer(R.id.nav_login);
        send(pickAccount("tries@member.test"), "Ann", "secret", true);
        openLoginAgain();
        LoginFragment login = pickAccount("tries@member.test");

        // The registration counts as the first try and this wrong password as the second.
        AlertDialog wrong = send(login, "", "wrong", false);
        assertEquals(activity.getString(R.string.recover_fail), shadowOf(wrong).getTitle().toString());
        assertEquals(activity.getString(R.string.recover_error), shadowOf(wrong).getMessage().toString());

        // The third try, within ten minutes, is refused on the phone with a toast formatted with
        // 10, and nothing is sent.
        ShadowAlertDialog.reset();
        login.binding.passwordInput.setText("secret");
        login.binding.loginButton.performClick();
        assertEquals(activity.getString(2131951842, 10), ShadowToast.getTextOfLatestToast());
        // Waits and idles to show that no reply came: no dialog, and the screen is still login.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(R.id.nav_login, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());

        // Each blocked try restarts the 10 minutes; once they have passed the right password gets in.
        minutesPass(9);
        // Nine minutes after the last try is still inside the window, so this is refused too.
        login.binding.loginButton.performClick();
        assertEquals(activity.getString(2131951842, 10), ShadowToast.getTextOfLatestToast());
        // Eleven more minutes put the last blocked try outside the ten-minute window.
        minutesPass(11);
        assertNull(send(login, "", "secret", false));
        assertEquals(R.id.nav_home, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
        assertEquals("tries@member.test", PrefsStore.getString("email", null));
    }

    @Test
    public void anEmulatorIsRefusedBeforeAnythingIsSent() throws Exception {
        // The test treats this fingerprint as an emulator's; ShadowBuild.reset below restores the
        // default.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1.201013.001/6903271:user/release-keys");
        drawer(R.id.nav_login);
        LoginFragment login = pickAccount("emulator@member.test");
        login.binding.nicknameInput.setText("Emu");
        login.binding.passwordInput.setText("secret");
        login.binding.confirmInput.setText("secret");
        login.binding.registerButton.performClick();
        // The refusal is a toast, and the register button stays enabled so the form can be sent
        // again.
        assertEquals(activity.getString(2131951849), ShadowToast.getTextOfLatestToast());
        assertTrue(login.binding.registerButton.isEnabled());

        ShadowBuild.reset();
        // Nothing was registered: on a phone the e-mail is still unknown to the server.
        AlertDialog unknown = send(login, "", "secret", false);
        assertEquals(activity.getString(R.string.email_not_found), shadowOf(unknown).getMessage().toString());
    }

    @Test
    public void theMenuShowsTheInfoAndResetsThePasswordWithAKey() throws Exception {
        drawer(R.id.nav_login);
        send(pickAccount("reset@member.test"), "Sue", "secret", true);
        openLoginAgain();
        LoginFragment login = pickAccount("reset@member.test");

        shadowOf(activity).clickMenuItem(R.id.menu_info);
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        // The info dialog shows two strings joined with no separator.
        assertEquals(activity.getString(2131951971) + activity.getString(2131951972),
                ((TextView) info.findViewById(2131296973)).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.menu_forgot_password);
        AlertDialog reset = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) reset.findViewById(R.id.edit_key_email)).setText("reset@member.test");
        // Pressing the positive button sends the reset request for the e-mail typed into the key
        // dialog.
        reset.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The reply writes the e-mail into the login screen's message text, which ends the wait.
        await(() -> login.binding.messageText.getText().toString().equals("reset@member.test"));
        assertEquals("reset@member.test", login.binding.messageText.getText().toString());
    }

    @Test
    public void aChangedPasswordLogsIn() throws Exception {
        drawer(R.id.nav_login);
        send(pickAccount("change@member.test"), "Joe", "secret", true);

        drawer(R.id.nav_setting);
        assertEquals(activity.getString(R.string.action_settings), ((TextView) activity.findViewById(R.id.textViewActivitTitle)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.spinner_location).getVisibility());
        shadowOf(activity).clickMenuItem(R.id.menu_change_password);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // the password is the text both fields agree on, without the space around it
        ((TextView) dialog.findViewById(R.id.edit_new_password)).setText("better ");
        ((TextView) dialog.findViewById(R.id.edit_confirm_password)).setText("better");
        // Cleared after the change-password dialog opened, so the wait below ends only on the
        // reply's dialog.
        ShadowAlertDialog.reset();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The confirmation message is formatted with the member's e-mail.
        assertEquals(activity.getString(2131951816, "change@member.test"),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        openLoginAgain();
        // The new password logs in, shown by send returning no dialog.
        assertNull(send(pickAccount("change@member.test"), "", "better", false));
        // Signed in, the login screen goes back to the screen it was opened from.
        assertEquals(R.id.nav_setting, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
    }
}
