package com.galnerex.zenlarel.predictor.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import app.dispatch.ApiRequest;
import app.net.AppUtils;
import app.roadmap.ImageAvailableListener;
import app.roadmap.NotificationHelper;
import app.roadmap.ScanRegion;
import app.roadmap.ScreenState;
import app.roadmap.SystemUiCompat;
import app.scanner.TableScanView;

import com.galnerex.zenlarel.predictor.R;

/**
 * The scan overlay that OverlayActivity.startCaptureService starts once the user granted overlay
 * and capture: a foreground service that mirrors the screen into an ImageReader through the
 * MediaProjection the consent (extras resultCode and data) gives, shows a TableScanView of the
 * chosen drawer item over the other apps, and reads each captured frame (scanFrame). Every second
 * it takes the latest frame if ImageAvailableListener raised imageAvailable.
 */
public class GameHeaderService extends Service implements Runnable {
    public boolean imageAvailable;
    public TableScanView scanView;
    public MediaProjection projection;
    public ImageReader reader;
    public VirtualDisplay virtualDisplay;
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A second start while the overlay is up keeps the running capture.
        if (this.scanView != null) {
            return START_NOT_STICKY;
        }
        // Notification channels exist from Android 8. The builder below uses channel id
        // media_projection_service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(NotificationHelper.createMediaProjectionChannel());
        }
        Notification notification = new NotificationCompat.Builder(this, "media_projection_service")
                .setSmallIcon(R.mipmap.ic_launcher).setContentTitle(getString(R.string.app_name)).build();
        // From Android 10 a capture service must be in the foreground with the media projection
        // type before it calls getMediaProjection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            SystemUiCompat.startForegroundWithType(this, notification);
        } else {
            startForeground(1, notification);
        }

        // The capture is the whole screen, so the scan steps' bounds are its size.
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        // Mode 0 for the scan drawer item, 1 for any other item.
        this.scanView = new TableScanView(this, AppUtils.overlayItemId == R.id.nav_scan ? 0 : 1);
        this.scanView.screenWidth = metrics.widthPixels;
        this.scanView.screenHeight = metrics.heightPixels;
        // Not focusable, so keys and touches outside the overlay reach the app below. TYPE_PHONE
        // is used before Android 8.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        windowManager.addView(this.scanView, params);

        // Null when the consent is not a valid capture grant: the overlay then shows no frames.
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        this.projection = manager.getMediaProjection(intent.getIntExtra("resultCode", 0), (Intent) intent.getParcelableExtra("data"));
        if (this.projection != null) {
            // When the projection is ended from outside, the service stops, and onDestroy releases
            // the rest.
            this.projection.registerCallback(new MediaProjection.Callback() {
                @Override
                public void onStop() {
                    stopSelf();
                }
            }, this.handler);
            // Same size as the real screen. Two buffers let one frame be held while the next
            // arrives.
            this.reader = ImageReader.newInstance(metrics.widthPixels, metrics.heightPixels, PixelFormat.RGBA_8888, 2);
            this.reader.setOnImageAvailableListener(new ImageAvailableListener(this), this.handler);
            this.virtualDisplay = this.projection.createVirtualDisplay("GameHeaderService", metrics.widthPixels, metrics.heightPixels,
                    metrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, this.reader.getSurface(), null, this.handler);
            // The one-second poll starts only when a projection exists.
            this.handler.postDelayed(this, 1000);
        }
        return START_NOT_STICKY;
    }

    /** Takes the latest captured frame, if a new one came, as a bitmap for scanFrame. */
    @Override
    public final void run() {
        if (this.imageAvailable) {
            // Cleared before reading, so a frame that arrives during the scan sets it again.
            this.imageAvailable = false;
            Image image = this.reader.acquireLatestImage();
            if (image != null) {
                Image.Plane plane = image.getPlanes()[0];
                // The width comes from the row stride because rows may be padded. A 4352-byte
                // stride with 4-byte pixels gives 1088 pixels for a 1080-wide screen, with the
                // padding on the right.
                Bitmap bitmap = Bitmap.createBitmap(plane.getRowStride() / plane.getPixelStride(), image.getHeight(), Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(plane.getBuffer());
                // Closed right after the copy so the reader gets its buffer back.
                image.close();
                scanFrame(bitmap);
            }
        }
        // Reposted every time, even after an empty or skipped frame, until onDestroy removes it.
        this.handler.postDelayed(this, 1000);
    }

    /**
     * Reads one frame. A lobby is only noted. Otherwise the road's bounds come first, as the
     * screen state is read from them; when the state turns to betting (a hand has ended and its
     * result is on the road) the road's cells are read and sent for the next prediction. A frame
     * the steps can't read (no road in it) is skipped.
     */
    public final void scanFrame(Bitmap bitmap) {
        TableScanView view = this.scanView;
        try {
            if (view.checkLobby(bitmap)) {
                return;
            }
            // A fresh region each frame, so column and row starts from the last frame don't carry
            // over.
            view.scanRegion = new ScanRegion();
            view.findBounds(bitmap);
            view.detectState(bitmap);
            ApiRequest screen = view.screen;
            // Only the change into betting triggers a read, so each ended hand is sent once.
            if (screen.state == ScreenState.ON_BETTING && screen.previousState != ScreenState.ON_BETTING) {
                view.findCardColumns(bitmap);
                view.readResults(bitmap);
                view.sendResultToServer();
            }
        } catch (RuntimeException e) {
        }
    }

    @Override
    public void onDestroy() {
        // The poll stops first so run can't reach a closed reader.
        this.handler.removeCallbacks(this);
        if (this.scanView != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(this.scanView);
        }
        // The display that draws into the reader's surface is released before the reader is
        // closed, and the projection is stopped last.
        if (this.virtualDisplay != null) {
            this.virtualDisplay.release();
        }
        if (this.reader != null) {
            this.reader.close();
        }
        if (this.projection != null) {
            this.projection.stop();
        }
        super.onDestroy();
    }
}
