package app.api;

import org.json.JSONObject;

/** Reply of a server request (ApiRequest.post), always called on the main thread. */
public interface ResponseListener {
    /** The reply body as JSON; handlers read resultCode first. */
    void onResponse(JSONObject reply);

    /** No reply: network, HTTP or JSON failure. */
    void onError();
}
