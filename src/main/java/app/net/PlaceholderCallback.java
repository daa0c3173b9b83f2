/*
 * Install-state listener for Play in-app updates that ignores every state change it receives.
 */
package app.net;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public final class PlaceholderCallback implements InstallStateUpdatedListener {

    @Override
    public final void onStateUpdate(InstallState state) {
    }
}
