package app.casino.main;

import android.view.View;
import android.widget.LinearLayout;

import bindings.DialogBinding;
import p0.j0_2;

public final class PointViewHolder extends j0_2 {

    public final PointAdapter adapter;

    public final DialogBinding binding;

    public PointViewHolder(final PointAdapter adapter, DialogBinding binding) {
        super(rootOf(binding));
        this.adapter = adapter;
        View.OnClickListener clickHandler = new ButtonClickHandler(0, this);
        rootOf(binding).setOnClickListener(clickHandler);
        this.binding = binding;
    }

    private static LinearLayout rootOf(final DialogBinding src) { return (LinearLayout) src.root; }
}
