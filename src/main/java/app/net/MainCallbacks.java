/*
 * Single callback object for BaseUpdateActivity that serves the Play update check, the update
 * flow's activity result, Firebase token completion and API replies. Only onResponse looks at
 * mode: mode 4 handles the member-info reply, and any other mode handles a popup-style reply.
 * Several branches end by calling the activity's onProceed, which moves the screen past its
 * startup checks.
 */
package app.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import app.prefs.PrefsStore;
import app.crypto.CryptoUtil;
import app.dispatch.DispatchRunnable;
import app.api.ResponseListener;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import org.json.JSONObject;

public final class MainCallbacks implements ActivityResultCallback, OnCompleteListener, OnFailureListener, OnSuccessListener, ResponseListener {
    public final BaseUpdateActivity activity;
    public final int mode;

    public MainCallbacks(BaseUpdateActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final void onError() {
    }

    @Override
    public final void onSuccess(Object result) {
        AppUpdateInfo updateInfo = (AppUpdateInfo) result;
        BaseUpdateActivity mainActivity = this.activity;
        int availability = updateInfo.updateAvailability();
        // An immediate update starts when one is available or when an earlier developer-triggered
        // update is still in progress, so an interrupted forced update resumes. Nothing happens
        // when no launcher is set.
        if (availability == UpdateAvailability.UPDATE_AVAILABLE || availability == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            try {
                ActivityResultLauncher launcher = mainActivity.updateLauncher;
                AppUpdateOptions options = AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).setAllowAssetPackDeletion(false).build();
                if (launcher != null) {
                    mainActivity.updateManager.startUpdateFlowForResult(updateInfo, launcher, options);
                }
            } catch (Exception e) {
                Toast.makeText(mainActivity, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        BaseUpdateActivity mainActivity = this.activity;
        if (result.getResultCode() != Activity.RESULT_OK) {
            // Each non-OK result adds one to a count stored as a string in PrefsStore. The first
            // cancel is tolerated and the second finishes the activity. Nothing here resets the
            // count, so every later cancel also finishes it.
            int cancelCount = Integer.valueOf(PrefsStore.getString("update_cancel_count", "0")).intValue() + 1;
            PrefsStore.putString("update_cancel_count", Integer.toString(cancelCount));
            if (cancelCount > 1) {
                mainActivity.finish();
            }
        } else {
            // An accepted update lets startup continue.
            mainActivity.onProceed();
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        Context context = this.activity;
        Toast.makeText(context, context.getString(R.string.check_update), Toast.LENGTH_LONG).show();
        // A failed update check does not block startup: after the toast, onProceed runs on the
        // main thread 5000 ms later.
        new Handler(Looper.getMainLooper()).postDelayed(this.activity::onProceed, 5000L);
    }

    @Override
    public final void onResponse(JSONObject jSONObject) {
        String secureKey;
        int i = mode;
        final BaseUpdateActivity mainActivity = this.activity;
        switch (i) {
            case 4:
                try {
                    int resultCode = jSONObject.getInt("resultCode");
                    if (resultCode > 0) {
                        try {
                            String memberType = jSONObject.getString("member_type");
                            PrefsStore.putString("member_type", memberType);
                        } catch (Exception unused) {
                        }
                        try {
                            secureKey = jSONObject.getString("secure_key");
                        } catch (Exception unused2) {
                            secureKey = null;
                        }
                        // The outer secure_key decrypts data_list, and the key decrypted from
                        // inside it replaces CryptoUtil.secureKey before the config is applied.
                        // Any decrypt or parse failure is dropped.
                        if (!AppUtils.isBlank(secureKey)) {
                            try {
                                JSONObject jsonObject = new JSONObject(CryptoUtil.decrypt(jSONObject.getString("data_list"), secureKey));
                                CryptoUtil.secureKey = CryptoUtil.decrypt(jsonObject.getString("secure_key"), secureKey);
                                BaseUpdateActivity.applyServerConfig(mainActivity, jsonObject);
                            } catch (Exception unused3) {
                            }
                        }
                    } else if (resultCode == -1000) {
                        // Code -1000 shows the server message and returns without calling
                        // onProceed.
                        String message = jSONObject.getString("resultMessage");
                        mainActivity.showMessage(message);
                        return;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // Reached for every outcome except a -1000 whose message was read, including a
                // failure to read resultCode.
                mainActivity.onProceed();
                return;
            default:
                try {
                    int resultCode = jSONObject.getInt("resultCode");
                    if (resultCode > 0) {
                        // Both URLs must be present. If either is missing, the exception skips
                        // storing popupUrl, the popup and the delayed dispatch.
                        String popupUrl = jSONObject.getString("popupUrl");
                        String homeUrl = jSONObject.getString("homeUrl");
                        mainActivity.popupUrl = popupUrl;
                        mainActivity.showPopup();
                        // new Handler() binds to the calling thread's Looper, and the
                        // DispatchRunnable carrying homeUrl runs 1000 ms after the popup is
                        // requested.
                        new Handler().postDelayed(new DispatchRunnable(this, 6, homeUrl), 1000L);
                        return;
                    }
                    if (resultCode == -1000) {
                        String message = jSONObject.getString("resultMessage");
                        mainActivity.showMessage(message);
                        return;
                    }
                    // Other codes do nothing, and this branch does not call onProceed itself.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }

    @Override
    public final void onComplete(Task task) {
        // Only a successful token is saved, so after a failure push_token stays unset and onStart
        // asks again next time.
        if (task.isSuccessful()) {
            String token = (String) task.getResult();
            PrefsStore.putString("push_token", token);
        }
    }
}
