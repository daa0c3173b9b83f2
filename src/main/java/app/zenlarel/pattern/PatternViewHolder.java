/*
 * Holds one pattern list item's container layout and a back-reference to its adapter, and attaches
 * a long-click handler to the whole item view.
 */
package app.zenlarel.pattern;

import android.view.View;
import android.widget.LinearLayout;

import app.ui.callbacks.LongClickHandler;

import com.galnerex.zenlarel.predictor.R;

import androidx.recyclerview.widget.RecyclerView;

public final class PatternViewHolder extends RecyclerView.ViewHolder {

    public final PatternAdapter adapter;
    public int patternIndex;
    public final LinearLayout patternLayout;

    public PatternViewHolder(PatternAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Stays -1 until something assigns it; PatternSaveTask uses it as the position to delete.
        this.patternIndex = -1;

        LongClickHandler longClickHandler = new LongClickHandler(1, this);
        this.patternLayout = itemView.findViewById(R.id.patternLayout);
        itemView.setOnLongClickListener(longClickHandler);
    }
}
