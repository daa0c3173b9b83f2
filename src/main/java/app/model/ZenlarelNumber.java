package app.model;

import app.bet.BetSheet;

import app.base.BaseBetItem;

/**
 * One hand of a game. value is P, B or T; banker6, ppair and bpair are "Y" flags. The Long
 * counters are the stored columns; the int counts are the running totals that
 * BetSheet.updateTotals writes, and tieCount is the bead road's tie mark count.
 */
public final class ZenlarelNumber extends BaseBetItem {

    public int playerCount;
    public String name;
    public int bankerCount;
    public int ties;
    public int playerPairCount;
    public int bankerPairCount;
    public Long id;
    public int tieCount;
    public String value;
    public Long player;
    public Long banker;
    public Long tie;
    public String banker6;
    public BetSheet game;
    public String ppair;
    public String bpair;
    public String inputDate;
    public Long playerPair;
    public Long bankerPair;
    public Long memberId;
    public Long tableGameId;

    public final String getName() {
        return this.name;
    }
}
