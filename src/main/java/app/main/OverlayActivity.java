/*
 * Hosts the main drawer screen: it sets up the toolbar, navigation and screen-capture launcher,
 * fills the drawer header from stored preferences, and runs the overlay and capture flow.
 * requestOverlayOrCapture walks three stages in order: overlay permission, then capture permission
 * through captureLauncher, then startCaptureService. That last step hands the stored capture
 * result to GameHeaderService and moves the task to the background. captureGranted, resultCode and
 * resultData are filled from outside by the capture result callback and read here when the service
 * starts.
 */
package app.main;

import app.appbar.AppBarBinding;
import app.compat.ContextHelper;

import app.databinding.ActivityMainBinding;

import app.net.BaseUpdateActivity;
import app.net.AppUtils;
import app.prefs.PrefsStore;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.galnerex.zenlarel.predictor.ui.GameHeaderService;
import com.galnerex.zenlarel.predictor2.R;
import com.google.android.gms.internal.play_billing.M_2;
import com.google.android.material.navigation.NavigationView;

import java.util.HashSet;

public abstract class OverlayActivity extends BaseUpdateActivity {
    public ActivityMainBinding binding;
    /**
     * Registered in onCreate; requestOverlayOrCapture launches it, so that flow must not run
     * before onCreate has finished.
     */
    public ActivityResultLauncher captureLauncher;
    /**
     * When true, requestOverlayOrCapture goes straight to startCaptureService without asking
     * again.
     */
    public boolean captureGranted;
    public MediaProjectionManager projectionManager;
    public AppBarConfiguration configuration;
    public NavigationView navigationView;
    public MenuActionListener navigationListener;
    public MenuActionListener captureCallback;
    /**
     * Together with resultData, copied from the capture permission result and sent to
     * GameHeaderService as the extras resultCode and data.
     */
    public int resultCode;
    public Intent resultData;
    public MediaProjection mediaProjection;

    /**
     * With a stored email, the drawer header shows the nickname and email and hides item
     * R.id.nav_login. The expiry label is updated in every case.
     */
    @Override
    public void onProceed() {
        String email = PrefsStore.getString("email", null);
        // Without a stored nickname, the name shown falls back to the guest_name string.
        String fullName = PrefsStore.getString("nickname", getString(R.string.guest_name));
        if (email != null) {
            TextView nameView = this.navigationView.getHeaderView(0).findViewById(R.id.tv_header_name);
            TextView emailView  = this.navigationView.getHeaderView(0).findViewById(R.id.tv_header_email);
            nameView.setText(fullName);
            emailView.setText(email);
            // Hiding the login item means the drawer offers no login once an email is stored.
            this.navigationView.getMenu().findItem(R.id.nav_login).setVisible(false);
        }
        TextView expiryView = (TextView) this.navigationView.getHeaderView(0).findViewById(R.id.tv_header_expiry);
        // The stored timestamp is turned into epoch milliseconds so it can be compared with the
        // current clock.
        long expiryMs = AppUtils.toMillis(AppUtils.configTimestamp);
        // Once the stored time has passed, the label switches to the highlight color
        if (System.currentTimeMillis() > expiryMs) {
            Object lock = ContextHelper.LOCK;
            expiryView.setTextColor(ContextCompat.getColor(this, R.color.color_expired));
            // Both branches show the same formatted date; only the text color changes, to
            // color_expired once the time has passed and to white before that.
            expiryView.setText(M_2.shownDate(AppUtils.configTimestamp));
        } else {
            Object lock = ContextHelper.LOCK;
            expiryView.setTextColor(ContextCompat.getColor(this, android.R.color.white));
            expiryView.setText(M_2.shownDate(AppUtils.configTimestamp));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is caught and shown as a toast, so the activity stays open
        // even if setup stopped partway.
        try {
            this.binding = ActivityMainBinding.inflate(getLayoutInflater());
            setContentView(this.binding.root);
            AppBarBinding toolbarBinding = AppBarBinding.bind(this.binding.appBarMain.root);
            // titleView, the three spinners and drawerLayout are fields inherited from the
            // superclass, filled here from the bound toolbar layout.
            this.titleView = toolbarBinding.titleText;
            this.locationSpinner = toolbarBinding.locationSpinner;
            this.tableSpinner = toolbarBinding.tableSpinner;
            this.startTimeSpinner = toolbarBinding.startTimeSpinner;
            this.drawerLayout = this.binding.drawerLayout;
            // Stores destination ids in M_2's static fields before any navigation occurs.
            M_2.loginDestination = R.id.nav_login;
            M_2.tableDestination = R.id.nav_table;
            M_2.casinoSettingsDestination = R.id.nav_casino_setting;
            setSupportActionBar(toolbarBinding.toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.navigationView = this.binding.navView;
            // R.id.nav_home is the only top-level destination, so the toolbar shows the drawer
            // toggle there and an up arrow on every other screen.
            int[] navigationItemIds = new int[]{R.id.nav_home};
            HashSet topLevelDestinations = new HashSet();
            topLevelDestinations.add(Integer.valueOf(navigationItemIds[0]));
            this.configuration = new AppBarConfiguration.Builder(topLevelDestinations).setOpenableLayout(this.drawerLayout).build();

            NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
            NavigationUI.setupActionBarWithNavController(this, navController, this.configuration);
            // The item listener this sets is replaced on the next line by navigationListener.
            // Only the destination listener it adds still syncs the navigation view.
            NavigationUI.setupWithNavController(this.navigationView, navController);
            this.navigationView.setNavigationItemSelectedListener(this.navigationListener);

            // Asks for storage write permission with request code 1 only when it has not already
            // been granted.
            if (ContextHelper.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }

            this.projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            ActivityResultContracts.StartActivityForResult captureContract = new ActivityResultContracts.StartActivityForResult();
            // registerForActivityResult has to be called before the activity is started, which
            // doing it in onCreate satisfies.
            this.captureLauncher = registerForActivityResult(captureContract, this.captureCallback);
            AppUtils.registerNetworkCallback(this);
        } catch (Exception e) {
            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public final void startCaptureService() {
        Intent serviceIntent = new Intent(this, GameHeaderService.class);
        serviceIntent.putExtra("resultCode", this.resultCode);
        serviceIntent.putExtra("data", this.resultData);
        // On API 26 and above the service is started as a foreground service; older versions use
        // startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(this, serviceIntent);
        } else {
            startService(serviceIntent);
        }
        // Sends the whole task behind other apps, so the running service is left on screen in its
        // place.
        moveTaskToBack(true);
    }

    public static void requestOverlayOrCapture(OverlayActivity activity) {
        if (!Settings.canDrawOverlays(activity)) {
            if (!Settings.canDrawOverlays(activity)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // FLAG_ACTIVITY_NEW_TASK opens the settings screen in its own task. The flow ends
                // here, and the user has to choose the menu item again after granting permission.
                activity.startActivity(intent);
                Toast.makeText(activity, "Please grant overlay permission to use this feature", Toast.LENGTH_LONG).show();
            }
        } else if (!activity.captureGranted) {
            Intent captureIntent = activity.projectionManager.createScreenCaptureIntent();
            // Opens the system capture dialog; the answer arrives in the callback registered with
            // captureLauncher in onCreate.
            activity.captureLauncher.launch(captureIntent);
        } else {
            activity.startCaptureService();
        }
    }
}
