/*
 * Sets the owning GameHeaderService's imageAvailable flag to true whenever its ImageReader reports
 * a new frame; the image itself is not taken from the reader here.
 */
package app.roadmap;

import android.media.ImageReader;

import com.galnerex.zenlarel.predictor.ui.GameHeaderService;

public final class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
    public final GameHeaderService service;

    public ImageAvailableListener(GameHeaderService service) {
        this.service = service;
    }

    @Override
    public final void onImageAvailable(ImageReader reader) {
        this.service.imageAvailable = true;
    }
}
