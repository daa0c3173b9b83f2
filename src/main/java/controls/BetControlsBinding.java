/*
 * Finds each hand-entry view of an inflated table_bet_controls layout once, when bind is called,
 * and keeps it as a plain View, so callers cast it to the widget they expect, as CheckListener
 * does with bankerRadio.
 */
package controls;

import android.view.View;

import com.galnerex.zenlarel.predictor.R;

/** The table screen's hand entry (layout table_bet_controls): P/T/B radios, pair and banker-6 checks, save. */
public final class BetControlsBinding {
    public final View saveButton;
    public final View refreshChartText;
    public final View playerRadio;
    public final View tieRadio;
    public final View bankerRadio;
    public final View radioGroup;
    public final View bankerSixCheck;
    public final View playerPairCheck;
    public final View bankerPairCheck;

    /**
     * Each field holds whatever findViewById returns for its id under view, so it is null when
     * that id is absent from the hierarchy; nothing here checks for that.
     */
    BetControlsBinding(View view) {
        this.saveButton = view.findViewById(R.id.btn_save);
        this.refreshChartText = view.findViewById(R.id.tv_refresh_chart);
        this.playerRadio = view.findViewById(R.id.radio_player);
        this.tieRadio = view.findViewById(R.id.radio_tie);
        this.bankerRadio = view.findViewById(R.id.radio_banker);
        this.radioGroup = view.findViewById(R.id.radio_group_result);
        this.bankerSixCheck = view.findViewById(R.id.check_banker_six);
        this.playerPairCheck = view.findViewById(R.id.check_player_pair);
        this.bankerPairCheck = view.findViewById(R.id.check_banker_pair);
    }

    /**
     * Code outside the package can only get a binding here, since the constructor has package
     * access, and each call does fresh lookups.
     */
    public static BetControlsBinding bind(View view) {
        return new BetControlsBinding(view);
    }
}
