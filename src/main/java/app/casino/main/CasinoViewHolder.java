/*
 * Holds one casino row and wires its three gestures at construction: a tap on the row root, a long
 * press on that root, and a tap on the action icon. Each gesture is resolved through this holder's
 * adapter.
 */
package app.casino.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.dispatch.ApiRequest;

import androidx.recyclerview.widget.RecyclerView;

public final class CasinoViewHolder extends RecyclerView.ViewHolder {
    public final CasinoAdapter adapter;
    public final ApiRequest binding;


    public CasinoViewHolder(CasinoAdapter adapter, ApiRequest binding) {
        super((LinearLayout) binding.primary);
        this.adapter = adapter;
        CasinoClickListener clickListener = new CasinoClickListener(this, 0);
        CasinoLongClickListener longClickListener = new CasinoLongClickListener(this);
        // Action 1 selects the settings branch of CasinoClickListener.
        CasinoClickListener settingsListener = new CasinoClickListener(this, 1);
        this.binding = binding;
        View root = (LinearLayout) binding.primary;
        root.setOnClickListener(clickListener);
        root.setOnLongClickListener(longClickListener);
        ((ImageView) binding.actionIcon).setOnClickListener(settingsListener);
    }


}
