/*
 * Holds one row of the points list and keeps its adapter so ButtonClickHandler can find the
 * clicked row's record; the whole row is clickable through that handler with action 0.
 */
package app.casino.main;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.DialogBinding;

public final class PointViewHolder extends RecyclerView.ViewHolder {

    public final CasinoAdapter adapter;

    public final DialogBinding binding;

    public PointViewHolder(final CasinoAdapter adapter, DialogBinding binding) {
        super(rootOf(binding));
        this.adapter = adapter;
        View.OnClickListener clickHandler = new ButtonClickHandler(0, this);
        rootOf(binding).setOnClickListener(clickHandler);
        this.binding = binding;
    }

    /**
     * The row's root is the binding's context field cast to LinearLayout; any other type there
     * fails the cast.
     */
    private static LinearLayout rootOf(final DialogBinding src) { return (LinearLayout) src.context; }
}
