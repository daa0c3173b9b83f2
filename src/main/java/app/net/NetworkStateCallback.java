/*
 * Default-network callback that receives availability and loss events and ignores both of them.
 */
package app.net;

import android.net.ConnectivityManager;
import android.net.Network;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    @Override
    public final void onAvailable(Network net) {
    }

    @Override
    public final void onLost(Network net) {
    }
}
