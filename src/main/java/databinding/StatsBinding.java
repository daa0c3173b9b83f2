/*
 * Holds the table_stats views found under one root view, built through bind; every field is a
 * plain View, so callers cast it to the widget it is.
 */
package databinding;

import android.view.View;

import com.galnerex.zenlarel.predictor.R;

/** The table screen's statistics views (layout table_stats): predictions, Martin stakes and index bar. */
public final class StatsBinding {
    public final View martinTotal;
    public final View superMartinTotal;
    public final View martinLabel;
    public final View superMartinLabel;
    public final View prediction1Text;
    public final View prediction2Text;
    public final View prediction3Text;
    public final View martinIndexBar;

    /**
     * Each id is looked up under view, so a field is null when the layout passed in lacks that id;
     * none of the fields are checked.
     */
    StatsBinding(View view) {
        this.martinTotal = view.findViewById(R.id.tv_martin_total);
        this.superMartinTotal = view.findViewById(R.id.tv_super_martin_total);
        this.martinLabel = view.findViewById(R.id.tv_martin);
        this.superMartinLabel = view.findViewById(R.id.tv_super_martin);
        this.prediction1Text = view.findViewById(R.id.tv_prediction1);
        this.prediction2Text = view.findViewById(R.id.tv_prediction2);
        this.prediction3Text = view.findViewById(R.id.tv_prediction3);
        this.martinIndexBar = view.findViewById(R.id.seek_martin_index);
    }

    /**
     * The constructor has package access, so other packages build through here, and each call
     * repeats all eight lookups.
     */
    public static StatsBinding bind(View view) {
        return new StatsBinding(view);
    }
}
