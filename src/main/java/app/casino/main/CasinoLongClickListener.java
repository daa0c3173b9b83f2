/*
 * Long-pressing a casino row asks for confirmation. The row's casino id is captured at press time
 * and handed, with the fragment's listener, to a DelayedAction passed as the dialog's confirm
 * listener.
 */
package app.casino.main;

import com.galnerex.casino.R;
import android.content.Context;
import android.view.View;

import app.model.Casino;

import com.google.android.gms.internal.play_billing.M_2;

import java.util.List;

public final class CasinoLongClickListener implements View.OnLongClickListener {
    public final CasinoViewHolder holder;

    public CasinoLongClickListener(CasinoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View it) {
        CasinoViewHolder holder = this.holder;
        CasinoAdapter adapter = holder.adapter;
        BillingResponseHandler listener = (BillingResponseHandler) adapter.listener;
        List items = adapter.items;
        // getPosition is read when the press happens, so the id belongs to the row as currently
        // laid out.
        long id = ((Casino) items.get(holder.getPosition())).id;

        DelayedAction confirmListener = new DelayedAction(0, id, listener);
        androidx.fragment.app.Fragment fragment = (CasinoFragment) listener.target;
        String message = fragment.requireContext().getString(R.string.delete_message);
        Context context = fragment.requireContext();
        M_2.confirm(context.getString(R.string.delete_title), message, confirmListener, null, context);

        // Returning true consumes the press, so no ordinary click follows it.
        return true;
    }
}
