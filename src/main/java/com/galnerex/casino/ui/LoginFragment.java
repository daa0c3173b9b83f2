package com.galnerex.casino.ui;

import app.binding.LoginBinding;

import app.casino.main.BasePurchaseFragment;
import app.casino.main.LoginCallback;
import app.casino.main.LoginClickHandler;
import app.casino.main.OptionsMenuHandler;
import app.net.AppUtils;

import app.prefs.PrefsStore;

import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.galnerex.casino.R;
import com.google.android.gms.internal.play_billing.M_2;

/**
 * Login screen that registers an account chooser result, binds its views and asks for a Google
 * account on view creation.
 */
public class LoginFragment extends BasePurchaseFragment {

    public final int lockoutMinutes = 10;

    public final DoubleBackCallback backPressedLogin = new DoubleBackCallback(this, true, 3);
    public final LoginCallback accountPickedCallback = new LoginCallback(this, 2);
    public final OptionsMenuHandler onMenuItem = new OptionsMenuHandler(1, this);
    public final LoginCallback loginReply = new LoginCallback(this, 3);
    public final LoginCallback registerReply = new LoginCallback(this, 4);
    public final LoginCallback keyReply = new LoginCallback(this, 0);
    public final LoginCallback resetPasswordReply = new LoginCallback(this, 1);
    public LoginBinding binding;
    public String pendingAccount = null;
    public NavController navController;
    public ActivityResultLauncher accountPicker;

    /**
     * @param savedInstanceState if the fragment is being re-created from a previous saved state, this is the state.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Handles the back press while this fragment is attached.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedLogin);

        // The account chooser's result fills the email field.
        this.accountPicker = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), accountPickedCallback);
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     * This will be called between {@link #onCreate} and {@link #onViewCreated}.
     *
     * @param inflater           The <code>LayoutInflater</code> object that can be used to inflate any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's UI will be attached to.  The fragment should not add the view itself,
     *                           but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state as given here.
     * @return Return the View for the fragment's UI.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Each lookup updates missingId first, so the exception below names the first missing view.
        final View view = inflater.inflate(R.layout.fragment_login, container, false);

        int missingId = R.id.registerButton;
        Button registerButton = (Button) M_2.findInChildren(view, R.id.registerButton);
        if (registerButton != null) {
            missingId = R.id.clearBtn;
            Button loginButton = (Button) M_2.findInChildren(view, R.id.clearBtn);
            if (loginButton != null) {
                missingId = R.id.emailEdit;
                EditText emailEdit = (EditText) M_2.findInChildren(view, R.id.emailEdit);
                if (emailEdit != null) {
                    missingId = R.id.nickNameEdit;
                    EditText nickNameEdit = (EditText) M_2.findInChildren(view, R.id.nickNameEdit);
                    if (nickNameEdit != null) {
                        missingId = R.id.passwordEdit;
                        EditText passwordEdit = (EditText) M_2.findInChildren(view, R.id.passwordEdit);
                        if (passwordEdit != null) {
                            missingId = R.id.rebatePasswordEdit;
                            EditText rebatePasswordEdit = (EditText) M_2.findInChildren(view, R.id.rebatePasswordEdit);

                            if (rebatePasswordEdit != null) {
                                final LinearLayout root = (LinearLayout) view;
                                missingId = R.id.textView1;
                                TextView textView1 = (TextView) M_2.findInChildren(view, R.id.textView1);
                                if (textView1 != null) {
                                    missingId = R.id.textView2;
                                    TextView textView2 = (TextView) M_2.findInChildren(view, R.id.textView2);
                                    if (textView2 != null) {
                                        missingId = R.id.textView3;
                                        TextView textView3 = (TextView) M_2.findInChildren(view, R.id.textView3);

                                        if (textView3 != null) {
                                            missingId = R.id.tv_confirm_label;
                                            TextView confirmLabel = (TextView) M_2.findInChildren(view, R.id.tv_confirm_label);

                                            if (confirmLabel != null) {
                                                missingId = R.id.tv_message;
                                                TextView messageText = (TextView) M_2.findInChildren(view, R.id.tv_message);

                                                if (messageText != null) {
                                                    missingId = R.id.tv_login_note;
                                                    TextView loginNote = (TextView) M_2.findInChildren(view, R.id.tv_login_note);

                                                    if (loginNote != null) {

                                                        // Only messageText of the text views is kept in the
                                                        // binding. The others are looked up only to check
                                                        // that the layout contains them.
                                                        binding = new LoginBinding(root, registerButton, loginButton, emailEdit, nickNameEdit, passwordEdit, rebatePasswordEdit, messageText);

                                                        return (View) root;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }

        String resourceName = view.getResources().getResourceName(missingId);

        // Thrown when the layout lacks any of the views above.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /*********************************************

     emulator

     */

    public static boolean isEmulator() {

        if (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) {

            return true;
        }
        if (Build.FINGERPRINT.startsWith("generic")) {

            return true;
        }
        if (Build.FINGERPRINT.startsWith("unknown")) {

            return true;
        }
        if (Build.HARDWARE.contains("goldfish")) {

            return true;
        }
        if (Build.HARDWARE.contains("ranchu")) {

            return true;
        }
        if (Build.MODEL.contains("google_sdk")) {

            return true;
        }
        if (Build.MODEL.contains("Emulator")) {

            return true;
        }
        if (Build.MODEL.contains("Android SDK built for x86")) {

            return true;
        }
        if (Build.MANUFACTURER.contains("Genymotion")) {

            return true;
        }
        if (Build.PRODUCT.contains("sdk_google")) {

            return true;
        }

        if (Build.PRODUCT.contains("google_sdk")) {

            return true;
        }

        // This substring also matches the narrower "sdk" checks around it, so any product name
        // containing "sdk" returns true here.
        if (Build.PRODUCT.contains("sdk")) {

            return true;
        }

        if (Build.PRODUCT.contains("sdk_x86")) {

            return true;
        }

        if (Build.PRODUCT.contains("vbox86p")) {

            return true;
        }

        if (Build.PRODUCT.contains("emulator")) {

            return true;
        }

        return Build.PRODUCT.contains("simulator");
    }

    /*********************************************

     get account

     */

    /**
     * Called immediately after {@link #onCreateView(LayoutInflater, ViewGroup,
     * Bundle)} has returned, but before any saved state has been restored in to the view.
     *
     * @param view               The View returned by {@link #onCreateView(LayoutInflater, ViewGroup,
     *                           Bundle)}.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state as given here.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        bindViews();

        // Adds the menu handler tied to the view lifecycle owner, so it is removed when the view
        // is destroyed.
        requireActivity().addMenuProvider(this.onMenuItem, getViewLifecycleOwner());

        this.titleText.setText(this.getString(R.string.page_subtitle_6) + " / " + this.getString(R.string.page_subtitle_3));

        this.titleText.setVisibility(View.VISIBLE);

        this.locationSpinner.setVisibility(View.GONE);

        this.tableSpinner.setVisibility(View.GONE);

        this.startTimeSpinner.setVisibility(View.GONE);

        // Locks the drawer closed so navigation is unavailable before login.
        this.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        this.binding.loginButton.setOnClickListener(new LoginClickHandler(this, 0));

        this.binding.registerButton.setOnClickListener(new LoginClickHandler(this, 1));

        this.binding.messageText.setText(Html.fromHtml(this.getString(R.string.kkeukkkuo), Html.FROM_HTML_MODE_COMPACT));

        AppUtils.registerNetworkCallback(requireContext());

        this.navController = Navigation.findNavController(view);

        final String canRegister = PrefsStore.getString("can_register", null);

        // A missing flag counts as allowed. Any other value leaves the button in its layout state.
        if (canRegister == null || canRegister.equals("T")) {

            this.binding.registerButton.setEnabled(true);
        }

        this.binding.emailInput.setOnClickListener(new LoginClickHandler(this, 2));

        // request account name
        String[] accountTypes = new String[]{"com.google"};
        Intent intent = AccountManager.newChooseAccountIntent(null, null,
                accountTypes, null, null, null, null);

        // Launches the chooser on every view creation, so returning to this screen asks again.
        this.accountPicker.launch(intent);
    }

    public long lastBackPressTime = 0;

    public static final int NO_FLAGS = 0;
}
