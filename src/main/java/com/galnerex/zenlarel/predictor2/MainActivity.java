/*
 * Sets up the app's main activity, which is also where push notifications lead when tapped. The
 * constructor fills the inherited OverlayActivity fields with callbacks and receivers told apart
 * by integer codes. It also registers an intent-sender result launcher and points the static
 * AppUtils.baseUrl and indexUrl at this build's server paths. onCreate hides the nav_record menu
 * item and registers moveToFrontReceiver for "MOVE_TO_FRONT_ACTIVITY", and onDestroy unregisters
 * it.
 */
package com.galnerex.zenlarel.predictor2;

import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;

import app.main.GameDatabase;
import app.main.MenuActionListener;
import app.main.OverlayActivity;
import app.net.AppUtils;
import app.net.MainCallbacks;
import app.net.PlaceholderCallback;
import app.receiver.BroadcastHandler;
import app.roadmap.NotificationHelper;

public class MainActivity extends OverlayActivity {

    public final BroadcastHandler moveToFrontReceiver;

    public MainActivity() {

        this.overlayReceiver = new BroadcastHandler(2, this);

        this.mediaProjection = null;

        this.installStateListener = new PlaceholderCallback();

        this.memberInfoCallback = new MainCallbacks(this, 4);

        this.showupCallback = new MainCallbacks(this, 6);

        // registerForActivityResult has to be called before the activity reaches STARTED, so
        // registering it in the constructor meets that rule.
        this.updateLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new MainCallbacks(this, 0));

        this.resultCode = -1;

        this.resultData = null;

        this.captureGranted = false;

        this.navigationListener = new MenuActionListener(this);

        this.captureCallback = new MenuActionListener(this);

        this.gameDatabase = GameDatabase.getInstance();

        this.moveToFrontReceiver = new BroadcastHandler(1, this);

        // These are static fields, so each MainActivity construction overwrites them for the whole
        // process; PointFragment.loadPoints builds its URL from baseUrl.
        AppUtils.baseUrl = "https://www.app-server.example/predictor/zenlarel/mobile8";

        AppUtils.indexUrl = "https://www.app-server.example/predictor/zenlarel/index";
    }

    /**
     * @param savedInstanceState If the activity is being re-initialized after
     *     previously being shut down then this Bundle contains the data it most
     *     recently supplied in {@link #onSaveInstanceState}.  <b><i>Note: Otherwise it is null.</i></b>
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Any failure here shows its message in a toast instead of crashing, and
        // moveToFrontReceiver may then be left unregistered.
        try {

            navigationView.getMenu().findItem(R.id.nav_record).setVisible(false);

            final IntentFilter intentFilter = new IntentFilter("MOVE_TO_FRONT_ACTIVITY");

            final int sdkVersion = Build.VERSION.SDK_INT;

            // From O onward, registration goes through
            // NotificationHelper.registerActivityReceiver; older versions call registerReceiver
            // directly.
            if (sdkVersion >= Build.VERSION_CODES.O) {

                NotificationHelper.registerActivityReceiver(this, moveToFrontReceiver, intentFilter);

            } else {

                registerReceiver(moveToFrontReceiver, intentFilter);
            }

        } catch (Exception exception) {

            Toast.makeText(this, exception.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onDestroy() {

        super.onDestroy();

        // If setup in onCreate threw before registering, there is nothing to unregister.
        try {
            unregisterReceiver(moveToFrontReceiver);
        } catch (IllegalArgumentException e) {
        }
    }
}
