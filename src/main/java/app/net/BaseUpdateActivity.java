/*
 * Base screen that runs startup checks before handing control to a subclass through onProceed.
 * onCreate records the version code, sets up notifications, asks Google Play for update info
 * through MainCallbacks, and posts locale details to /showup. onStart registers listeners, then
 * either proceeds at once or posts member details to /member/info2; a member-info reply handled by
 * MainCallbacks can feed applyServerConfig. onStop undoes the registrations. Shared values sit in
 * static fields of AppUtils and CryptoUtil, so later steps read what earlier replies wrote.
 */
package app.net;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.icu.util.TimeZone;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.base.BaseActivity;
import app.prefs.PrefsStore;
import app.crypto.CryptoUtil;
import app.dialog.DirectDispatchListener;
import app.dispatch.ApiRequest;
import app.api.ApiClient;
import app.main.GameDatabase;
import app.roadmap.NotificationHelper;
import app.receiver.BroadcastHandler;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Locale;
import java.util.TreeMap;
import java.util.UUID;

import core.ActivityCallback;

import org.json.JSONObject;

public abstract class BaseUpdateActivity extends BaseActivity {
    public MainCallbacks showupCallback;
    public MainCallbacks memberInfoCallback;
    public BroadcastHandler overlayReceiver;
    public PlaceholderCallback installStateListener;
    public String popupUrl;
    public ActivityCallback communicator;

    public Spinner locationSpinner;
    public Spinner tableSpinner;
    public ActivityResultLauncher updateLauncher;

    public Spinner startTimeSpinner;
    public TextView titleView;
    public DrawerLayout drawerLayout;
    public AlertDialog popupDialog;

    public GameDatabase gameDatabase;
    public AppUpdateManager updateManager;

    /**
     * Called once startup checks finish or are skipped. It is reached from onStart,
     * applyServerConfig, the update-flow result and a delayed update-check failure, so it can run
     * more than once.
     */
    public abstract void onProceed();

    /**
     * Reads a server config object and ends by calling onProceed even when fields are missing or
     * unparsable.
     */
    public static void applyServerConfig(BaseUpdateActivity mainActivity, JSONObject jSONObject) {
        try {
            // Offset between the server clock and the local clock.
            AppUtils.lastUpdateTime = AppUtils.toMillis(AppUtils.parseDate(jSONObject.getString("current_time"), TimeZone.getDefault().getID()))
                    - AppUtils.toMillis(AppUtils.fromMillis(AppUtils.lastActiveTime = System.currentTimeMillis()));
            // If reading current_time throws, this step and the sub_valid_date step are skipped,
            // and their earlier values stay in place.
            String inappValidDate = jSONObject.getString("inapp_valid_date");
            // A blank inapp_valid_date keeps the previous configTimestamp.
            if (inappValidDate != null && inappValidDate.trim().length() > 0) {
                AppUtils.configTimestamp = inappValidDate;
            }
            String subValidDate = jSONObject.getString("sub_valid_date");
            if (subValidDate != null && subValidDate.trim().length() > 0) {
                AppUtils.sessionId = subValidDate;
            } else {
                AppUtils.sessionId = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Parsed in its own try, so a missing time_gap leaves enabled unchanged without
            // touching the fields above. Boolean.valueOf gives true only for "true" in any letter
            // case.
            AppUtils.enabled = Boolean.valueOf(jSONObject.getString("time_gap"));
        } catch (Exception unused) {
        }
        mainActivity.onProceed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            PackageInfo packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            // From API 28 the long version code is narrowed to int, keeping its low 32 bits. If
            // the lookup fails, a toast shows and versionCode keeps its previous value.
            AppUtils.versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? (int) packageInfo.getLongVersionCode() : packageInfo.versionCode;
        } catch (Exception e) {
            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
        // Android 8.0 and later need a notification channel before posting. Older versions open
        // the app's notification settings instead, and a missing settings screen is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            NotificationChannel notificationChannel = NotificationHelper.createAppChannelWithLabel();
            NotificationHelper.setDefaultChannelDescription(notificationChannel);
            notificationManager.createNotificationChannel(notificationChannel);
        } else {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        }
        AppUpdateManager manager = AppUpdateManagerFactory.create(this);
        updateManager = manager;
        Task task = manager.getAppUpdateInfo();
        // Both listeners run on the main thread. Mode only matters in onResponse, so here the
        // update info goes to onSuccess and errors go to onFailure.
        MainCallbacks successCallback = new MainCallbacks(this, 1);
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successCallback);
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new MainCallbacks(this, 2));
        String timeZone = TimeZone.getDefault().getID();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(Locale.getDefault().getLanguage());
        stringBuilder.append("_");
        stringBuilder.append(Locale.getDefault().getCountry());
        // Language and country joined with an underscore, for example en_US, or en_ when the
        // locale has no country.
        String language = stringBuilder.toString();
        TreeMap params = new TreeMap();
        params.put("timeZone", timeZone);
        params.put("language", language);
        ApiRequest api = ApiClient.instance.newRequest();
        api.callback = showupCallback;
        // The reply is handed to whatever showupCallback holds at this moment.
        api.post(AppUtils.baseUrl.concat("/showup"), params);
    }

    @Override
    public final void onStart() {
        super.onStart();
        String token;
        try {
            token = PrefsStore.getString("push_token", null);
            // A token is requested only when none is stored. The completion listener saves it, so
            // a failed request is retried on a later start.
            if (token == null || token.trim().length() == 0) {
                FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
                firebaseMessaging.getToken().addOnCompleteListener(new MainCallbacks(this, 3));
            }
            // Registered here and removed in onStop, so these listeners are active only while the
            // activity is started.
            updateManager.registerListener(installStateListener);
            LocalBroadcastManager.getInstance(this).registerReceiver(overlayReceiver, new IntentFilter("sub_valid_date"));
            final String secureKey = CryptoUtil.secureKey;
            // The member-info request is skipped only when configTimestamp no longer equals this
            // literal and a non-blank secureKey exists. Otherwise sendMemberInfo runs.
            if (!AppUtils.configTimestamp.equals("20210101000000") && secureKey != null && secureKey.trim().length() != 0) {
                onProceed();
            } else {
                sendMemberInfo();
            }
            // Tried when no email is stored, but it shows nothing unless popupUrl has already been
            // set.
            if (PrefsStore.getString("email", null) == null) {
                showPopup();
            }
        } catch (Exception e) {
            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        try {
            updateManager.unregisterListener(installStateListener);
            final LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(this);
            broadcaster.unregisterReceiver(overlayReceiver);
            // Dismissing here keeps the popup from staying on screen after the activity stops.
            if (popupDialog != null && popupDialog.isShowing()) {
                popupDialog.dismiss();
            }
        } catch (Exception e) {
            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public final void showPopup() {
        try {
            // No dialog is built until a reply has supplied a non-blank popupUrl.
            if (AppUtils.isBlank(popupUrl)) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final View popupView = getLayoutInflater().inflate(R.layout.webview, null);
            builder.setView(popupView);
            final WebView webView = popupView.findViewById(R.id.wv);
            webView.getSettings().setJavaScriptEnabled(true);
            // A plain WebViewClient keeps link navigation inside this WebView instead of passing
            // it to another app.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(popupUrl);
            builder.setPositiveButton(android.R.string.ok, new DirectDispatchListener(2, this));
            popupDialog = builder.create();
            popupDialog.show();
        } catch (Exception e) {
        }
    }

    public final void sendMemberInfo() {
        String email = PrefsStore.getString("email", null);
        if (email != null) {
            // The new key is the first 32 characters of a random UUID string, split
            // 8+1+4+1+4+1+4+1+8, so 28 hex digits and all four hyphens. It replaces any earlier
            // key and is sent as subState.
            CryptoUtil.secureKey = UUID.randomUUID().toString().substring(0, 32);
            android.content.ContentResolver contentResolver = getContentResolver();
            final String androidId = Settings.Secure.getString(contentResolver, "android_id");
            String timeZone = TimeZone.getDefault().getID();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(Locale.getDefault().getLanguage());
            stringBuilder.append("_");
            stringBuilder.append(Locale.getDefault().getCountry());
            final String language = stringBuilder.toString();
            final TreeMap params = new TreeMap();
            params.put("email", email);
            params.put("subState", CryptoUtil.secureKey);
            params.put("timeZone", timeZone);
            params.put("language", language);
            params.put("androidId", androidId);
            // An empty pushKey is sent when no token has been saved yet.
            final String pushToken = PrefsStore.getString("push_token", "");
            params.put("pushKey", pushToken);
            final String versionCode = String.valueOf(AppUtils.versionCode);
            // The version code read in onCreate is sent under the resultCode key.
            params.put("resultCode", versionCode);

            final String url = AppUtils.baseUrl.concat("/member/info2");
            final ApiRequest api = ApiClient.instance.newRequest();
            api.callback = memberInfoCallback;
            api.post(url, params);
        }
    }
}
