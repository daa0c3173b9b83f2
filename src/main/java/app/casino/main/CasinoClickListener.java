package app.casino.main;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.Navigation;

import app.model.Casino;

import com.google.android.gms.internal.play_billing.M_2;

import java.util.List;

/**
 * Serves two targets chosen by action: 0 is the row, any other value the row's action icon. A row
 * tap opens the table screen with the casino only when the network is connected, otherwise the login
 * screen without arguments. The icon always opens the casino settings.
 */
public final class CasinoClickListener implements View.OnClickListener {
    public final int action;

    public final CasinoViewHolder holder;

    public CasinoClickListener(CasinoViewHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        int action = this.action;
        CasinoViewHolder holder = this.holder;
        switch (action) {

            case 0: {
                CasinoAdapter adapter = holder.adapter;
                BillingResponseHandler listener = (BillingResponseHandler) adapter.listener;
                List items = adapter.items;
                // The position is read at click time, so items must still be the list the row was
                // bound from.
                long id = ((Casino) items.get(holder.getPosition())).id;
                boolean connected = M_2.isConnected();
                Object fragment = listener.target;
                if (!connected) {
                    Navigation.findNavController(((CasinoFragment) fragment).requireView()).navigate(M_2.loginDestination, null, null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putLong("casino", id);
                    Navigation.findNavController(((CasinoFragment) fragment).requireView()).navigate(M_2.tableDestination, bundle, null);
                }
                return;
            }

            default: {
                CasinoAdapter adapter = holder.adapter;
                BillingResponseHandler listener = (BillingResponseHandler) adapter.listener;
                List items = adapter.items;
                long id = ((Casino) items.get(holder.getPosition())).id;

                Bundle bundle = new Bundle();
                bundle.putLong("casino", id);
                Navigation.findNavController(((CasinoFragment) listener.target).requireView()).navigate(M_2.casinoSettingsDestination, bundle, null);
                return;
            }
        }

    }
}
