package app.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import app.api.ResponseListener;
import app.roadmap.ScreenState;

/**
 * One class for three roles, chosen by kind as the callers build it:
 * 0 = a server request (ApiClient.newRequest): post sends the parameters as a form on a worker
 *     thread and hands the JSON reply to callback on the main thread, or calls onError;
 * 1 = the scan overlay's screen state: state and its time text, with the previous pair;
 * 3 = the views of one casino row: root, edit icon, name and location texts.
 */
public final class ApiRequest {
    public final int kind;
    public ResponseListener callback;

    public Object primary;
    public Object actionIcon;
    public Object titleText;
    public Object subtitleText;

    public Object state;
    public Object stateTime;
    public ScreenState previousState;
    public String previousStateTime;

    /**
     * Kind 0, a server request. Set callback before calling post.
     */
    public ApiRequest() {
        this.kind = 0;
    }

    /**
     * Kind 1. scanView is not kept.
     */
    public ApiRequest(View scanView) {
        this.kind = 1;
    }

    /**
     * The kind is taken as given, 3 for casino rows. deleteButton and phone are not kept.
     */
    public ApiRequest(LinearLayout root, ImageView editButton, ImageView deleteButton, TextView name, TextView phone, TextView location, int kind) {
        this.kind = kind;
        this.primary = root;
        this.actionIcon = editButton;
        this.titleText = name;
        this.subtitleText = location;
    }

    public final void post(final String url, final Map params) {
        // callback is read here, so setting it after post does not affect this request.
        final ResponseListener listener = this.callback;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            JSONObject reply;
            try {
                StringBuilder form = new StringBuilder();
                Iterator it = params.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    Object value = entry.getValue();
                    // Keys and values are URL-encoded and joined with "&" in the map's iteration
                    // order. A null value is sent as empty text, so {a=1, b=null} gives "a=1&b=".
                    form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey().toString(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
                }
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                // Writing a body makes HttpURLConnection send a POST.
                conn.setDoOutput(true);
                conn.setRequestProperty("Accept-Charset", "UTF-8");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.toString().getBytes("UTF-8"));
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // An error status of 400 or above makes getInputStream throw, so HTTP errors also
                // end in onError.
                try (InputStream in = conn.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                }
                // A body that is not a single JSON object also ends in onError.
                reply = new JSONObject(body.toString("UTF-8"));
            } catch (Exception e) {
                reply = null;
            }
            final JSONObject result = reply;
            // Both outcomes run on the main thread, so listeners may update views directly.
            mainHandler.post(() -> {
                if (result != null) {
                    listener.onResponse(result);
                } else {
                    listener.onError();
                }
            });
        }).start();
    }
}
