package app.api;

import app.dispatch.ApiRequest;

/** Hands out server requests; callers reach it through the shared instance. */
public final class ApiClient {
    public static final ApiClient instance = new ApiClient();

    /**
     * Each call gives a fresh request of kind 0. Set its callback before calling post.
     */
    public final ApiRequest newRequest() {
        return new ApiRequest();
    }
}
