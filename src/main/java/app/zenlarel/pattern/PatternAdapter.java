/*
 * Shows each saved betting pattern as a list item whose views are built entirely in code. Each
 * pattern is a map from a road name to a sequence of outcome letters, drawn as a vertical stack of
 * horizontal icon rows. The icon for a letter depends on both the road and the letter: the aone
 * road uses the three icon fields set from outside, and the china roads use fixed drawables.
 * PatternSaveTask also reads and rewrites the casino and the pattern list when an item is deleted.
 */
package app.zenlarel.pattern;

import com.galnerex.zenlarel.predictor2.R;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.model.Casino;

public final class PatternAdapter extends RecyclerView.Adapter {

    /**
     * Each map is one pattern, e.g. {aone: [P, B, T]}; rows appear in the map's keySet iteration
     * order.
     */
    public ArrayList<Map<String, List<String>>> patterns;
    public Casino casino;
    public int tieIconRes;
    public int bankerIconRes;
    public int playerIconRes;

    /**
     * A null list counts as empty, so the adapter can be attached before any patterns are
     * assigned.
     */
    @Override
    public final int getItemCount() {
        if (this.patterns == null) {
            return 0;
        }
        return this.patterns.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pattern, viewGroup, false);
        return new PatternViewHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        PatternViewHolder holder = (PatternViewHolder) viewHolder;
        // Holders are recycled, so the views of the previously bound pattern must be cleared or
        // rows from several patterns would pile up.
        holder.patternLayout.removeAllViews();
        Map<String, List<String>> pattern = this.patterns.get(index);
        LinearLayout linearLayout = new LinearLayout(holder.patternLayout.getContext());
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        for (String key : pattern.keySet()) {
            LinearLayout rowLayout = new LinearLayout(holder.patternLayout.getContext());
            rowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (String type : pattern.get(key)) {
                ImageView imageView = new ImageView(holder.patternLayout.getContext());
                // 20dp is converted to pixels for the current density and truncated, e.g. 20 ×
                // 2.75 = 55px; the height is computed the same way.
                int width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        20,
                        holder.patternLayout.getContext()
                                .getResources()
                                .getDisplayMetrics());
                int height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        20,
                        holder.patternLayout.getContext()
                                .getResources()
                                .getDisplayMetrics());
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
                imageView.setLayoutParams(layoutParams);
                // A P or B under a key other than the four known roads gets no image, which leaves
                // an empty 20dp slot in the row.
                if (type.equals("P")) {
                    if (key.equals("aone")) {
                        imageView.setImageResource(this.playerIconRes);
                    } else if (key.equals("china1")) {
                        imageView.setImageResource(R.drawable.road1_p);
                    } else if (key.equals("china2")) {
                        imageView.setImageResource(R.drawable.road2_p);
                    } else if (key.equals("china3")) {
                        imageView.setImageResource(R.drawable.road3_p);
                    }

                } else if (type.equals("B")) {
                    if (key.equals("aone")) {
                        imageView.setImageResource(this.bankerIconRes);
                    } else if (key.equals("china1")) {
                        imageView.setImageResource(R.drawable.road1_b);
                    } else if (key.equals("china2")) {
                        imageView.setImageResource(R.drawable.road2_b);
                    } else if (key.equals("china3")) {
                        imageView.setImageResource(R.drawable.road3_b);
                    }

                } else {
                    // Anything that is not P or B, such as T, shows the tie icon whatever the
                    // road.
                    imageView.setImageResource(this.tieIconRes);
                }
                rowLayout.addView(imageView);
            }
            linearLayout.addView(rowLayout);
        }
        holder.patternLayout.addView(linearLayout);
    }
}
