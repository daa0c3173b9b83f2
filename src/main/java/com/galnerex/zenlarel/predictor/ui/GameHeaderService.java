package com.galnerex.zenlarel.predictor.ui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The screen-capture overlay service that OverlayActivity starts. Only its shell is here: the
 * capture and the overlay are to be filled in by the overlay issue.
 */
public class GameHeaderService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
