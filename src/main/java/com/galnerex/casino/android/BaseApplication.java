/*
 * Keeps the running Application in the static field instance, so code without its own Context,
 * such as CasinoFirebaseMessagingService.showNotification, can reach one; onCreate sets it first
 * and then initializes the default Firebase app.
 */
package com.galnerex.casino.android;

import android.app.Application;
import android.content.res.Configuration;

import com.google.firebase.FirebaseApp;

public class BaseApplication extends Application {

    public static BaseApplication instance;

    @Override
    public final void onCreate() {

        super.onCreate();

        instance = this;

        // The default FirebaseApp, from the google_app_id ... string resources; push tokens need it.
        FirebaseApp.initializeApp(this);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onLowMemory() {

        super.onLowMemory();
    }

    @Override
    public final void onTerminate() {

        super.onTerminate();
    }
}
