package app.net;

import android.content.Context;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import app.prefs.PrefsStore;
import app.crypto.CryptoUtil;
import app.dispatch.DispatchRunnable;
import app.api.ResponseListener;
import app.tasks.CompleteListener;
import app.tasks.FailureListener;
import app.tasks.PlayTask;
import app.tasks.SuccessListener;
import app.update.UpdateInfo;
import app.update.UpdateOptions;

import com.google.android.gms.internal.play_billing.M_2;

import org.json.JSONObject;

public final class MainCallbacks implements ActivityResultCallback, CompleteListener, FailureListener, SuccessListener, ResponseListener {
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
    public final void onSuccess(Object obj) {
        UpdateInfo updateInfo = (UpdateInfo) obj;
        BaseUpdateActivity mainActivity = this.activity;
        int availability = updateInfo.availability;
        if (availability == 2 || availability == 3) {
            try {
                ActivityResultLauncher launcher = mainActivity.intentLauncher;
                // Required-properties check of the update options builder; both properties are always set.
                if (((byte) 3) != 3) {
                    StringBuilder sb = new StringBuilder();
                    if ((3 & 1) == 0) {
                        sb.append(" appUpdateType");
                    }
                    if ((3 & 2) == 0) {
                        sb.append(" allowAssetPackDeletion");
                    }
                    throw new IllegalStateException("Missing required properties:".concat(sb.toString()));
                }
                UpdateOptions options = new UpdateOptions(1, false);
                if (launcher != null && updateInfo.getPendingIntent(options) != null && !updateInfo.flowStarted) {
                    updateInfo.flowStarted = true;
                    IntentSender intentSender = updateInfo.getPendingIntent(options).getIntentSender();
                    launcher.launch(new IntentSenderRequest(intentSender, null, 0, 0));
                }
            } catch (Exception e) {
                Toast.makeText(mainActivity, e.getLocalizedMessage(), 0).show();
            }
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        BaseUpdateActivity mainActivity = this.activity;
        if (result.i != -1) {
            int position = Integer.valueOf(M_2.z("update_cancel_count", "0")).intValue() + 1;
            M_2.F("update_cancel_count", Integer.toString(position));
            if (position > 1) {
                mainActivity.finish();
            }
        } else {
            mainActivity.onProceed();
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        Context context = this.activity;
        Toast.makeText(context, context.getString(R.string.check_update), 1).show();
        new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.j_2(17, this), 5000L);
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
                        if (!AppUtils.isBlank(secureKey)) {
                            try {
                                JSONObject jsonObject = new JSONObject(CryptoUtil.decrypt(jSONObject.getString("data_list"), secureKey));
                                CryptoUtil.secureKey = CryptoUtil.decrypt(jsonObject.getString("secure_key"), secureKey);
                                BaseUpdateActivity.applyServerConfig(mainActivity, jsonObject);
                            } catch (Exception unused3) {
                            }
                        }
                    } else if (resultCode == -1000) {
                        String string2 = jSONObject.getString("resultMessage");
                        mainActivity.showMessage(string2);
                        return;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                mainActivity.onProceed();
                return;
            default:
                try {
                    int resultCode = jSONObject.getInt("resultCode");
                    if (resultCode > 0) {
                        String popupUrl = jSONObject.getString("popupUrl");
                        String homeUrl = jSONObject.getString("homeUrl");
                        mainActivity.popupUrl = popupUrl;
                        mainActivity.showPopup();
                        new Handler().postDelayed(new DispatchRunnable(this, 6, homeUrl), 1000L);
                        return;
                    }
                    if (resultCode == -1000) {
                        String string = jSONObject.getString("resultMessage");
                        mainActivity.showMessage(string);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }

    @Override
    public final void onComplete(PlayTask task) {
        if (task.isSuccessful()) {
            String token = (String) task.getResult();
            M_2.F("push_token", token);
        }
    }
}
