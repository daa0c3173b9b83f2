/*
 * Handles drawer menu picks and the screen-capture permission result for one OverlayActivity. Menu
 * choices navigate within R.id.nav_host_fragment, open outside pages, or, for scan and record,
 * check for a stored email and then M_2.g() before starting the overlay and capture flow. When
 * capture permission is granted, the result is stored on the activity and its capture service is
 * started.
 */
package app.main;

import app.net.AppUtils;
import app.prefs.PrefsStore;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.galnerex.zenlarel.predictor2.R;

import com.google.android.gms.internal.play_billing.M_2;
import com.google.android.material.navigation.NavigationView;

/**
 * One instance can serve as both the drawer item listener and the capture result callback, because
 * both roles act on the same activity.
 */
public final class MenuActionListener implements NavigationView.OnNavigationItemSelectedListener, ActivityResultCallback {
    public final OverlayActivity activity;

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        OverlayActivity activity = this.activity;
        NavController navController = Navigation.findNavController(activity, R.id.nav_host_fragment);
        // A null email is the only login check made here.
        String email = PrefsStore.getString("email", null);

        // Item R.id.nav_setting skips all branches and reaches the
        // navigate call at the end.
        if (item.getItemId() == R.id.nav_setting) {
            // Fall through to the common block below
        } else if (item.getItemId() == R.id.nav_store) {
            // Opens the store page through ACTION_VIEW and returns without navigating.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.example.gameapp")));
            return true;
        } else {
            if (item.getItemId() == R.id.nav_billing) {
                // Without a stored email, protected items go to destination R.id.nav_login instead.
                if (email == null) {
                    navController.navigate(R.id.nav_login, null, null);
                    return true;
                }
                // Billing needs only a stored email, with no M_2.g() check.
                navController.navigate(R.id.nav_billing, null, null);
                return true;
            } else if (item.getItemId() == R.id.nav_scan) {
                if (email == null) {
                    navController.navigate(R.id.nav_login, null, null);
                } else if (!M_2.g()) {
                    navController.navigate(R.id.nav_billing, null, null);
                } else {
                    // Stores the chosen item id in AppUtils.overlayItemId before the overlay and
                    // capture flow starts.
                    AppUtils.overlayItemId = R.id.nav_scan;
                    OverlayActivity.requestOverlayOrCapture(activity);
                }
                return true;
            } else if (item.getItemId() == R.id.nav_record) {
                if (email == null) {
                    navController.navigate(R.id.nav_login, null, null);
                } else if (!M_2.g()) {
                    navController.navigate(R.id.nav_billing, null, null);
                } else {
                    // Same gate as scan; only the id stored in AppUtils.overlayItemId differs.
                    AppUtils.overlayItemId = R.id.nav_record;
                    OverlayActivity.requestOverlayOrCapture(activity);
                }
                return true;
            } else {
                if (item.getItemId() == R.id.nav_login) {
                    navController.navigate(R.id.nav_login, null, null);
                    return true;
                }
                if (item.getItemId() == R.id.facebook) {
                    Context context = activity.getApplicationContext();
                    String url = "https://www.facebook.com/examplepage";
                    try {
                        PackageInfo info = context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
                        // The URI form depends on the installed app: versionCode 3002850 or higher
                        // gets the facewebmodal form, a lower one gets the page form, and a
                        // missing package keeps the https URL.
                        if (info.versionCode >= 3002850) {
                            url = "fb://facewebmodal/f?href=https://www.facebook.com/examplepage";
                        } else {
                            url = "fb://page/examplepage";
                        }
                    } catch (PackageManager.NameNotFoundException ignored) {
                        // Facebook app not installed, fall back to the web page
                    }
                    Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                    facebookIntent.setData(Uri.parse(url));
                    activity.startActivity(facebookIntent);
                    return true;
                }
                if (item.getItemId() == R.id.telegram) {
                    Intent telegramIntent = new Intent(Intent.ACTION_VIEW);
                    telegramIntent.setData(Uri.parse("https://t.me/examplepage_channel"));
                    // setPackage limits the intent to that one app; if it is absent,
                    // ActivityNotFoundException triggers a plain ACTION_VIEW that any browser can
                    // handle.
                    telegramIntent.setPackage("org.telegram.messenger");
                    try {
                        activity.startActivity(telegramIntent);
                    } catch (ActivityNotFoundException e) {
                        // Telegram app not installed, fall back to web browser
                        telegramIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://t.me/examplepage_channel"));
                        activity.startActivity(telegramIntent);
                    }
                    return true;
                }
                // Any other item id is consumed with no action and still reports handled.
                return true;
            }
        }
        // Common block (fall-through target for R.id.nav_setting)
        navController.navigate(R.id.nav_setting, null, null);
        return true;
    }

    @Override
    public void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        // Any other result code, including a dismissed dialog, shows the denial toast and leaves
        // captureGranted unchanged, so the next request asks again.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            OverlayActivity activity = this.activity;
            // With captureGranted true, later requestOverlayOrCapture calls skip the dialog and
            // reuse the stored resultCode and resultData.
            activity.captureGranted = true;
            activity.resultCode = activityResult.getResultCode();
            activity.resultData = activityResult.getData();
            activity.startCaptureService();
        } else {
            Toast.makeText(this.activity, "Screen Capture Permission Denied", Toast.LENGTH_SHORT).show();
        }
    }

    public MenuActionListener(OverlayActivity activity) {
        this.activity = activity;
    }
}
