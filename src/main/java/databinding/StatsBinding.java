package databinding;

import android.view.View;

import com.galnerex.zenlarel.predictor.R;

/** The table screen's statistics views (layout table_stats): predictions, Martin stakes and index bar. */
public final class StatsBinding {
    public final View martinValue;
    public final View superMartinValue;
    public final View martinLabel;
    public final View superMartinLabel;
    public final View statTextA;
    public final View statTextB;
    public final View statTextC;
    public final View indexBar;

    StatsBinding(View view) {
        this.martinValue = view.findViewById(R.id.tv_martin_total);
        this.superMartinValue = view.findViewById(R.id.tv_super_martin_total);
        this.martinLabel = view.findViewById(R.id.tv_martin);
        this.superMartinLabel = view.findViewById(R.id.tv_super_martin);
        this.statTextA = view.findViewById(R.id.tv_prediction1);
        this.statTextB = view.findViewById(R.id.tv_prediction2);
        this.statTextC = view.findViewById(R.id.tv_prediction3);
        this.indexBar = view.findViewById(R.id.seek_martin_index);
    }

    public static StatsBinding bind(View view) {
        return new StatsBinding(view);
    }
}
