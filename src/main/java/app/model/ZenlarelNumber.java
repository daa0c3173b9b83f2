package app.model;

import app.util.AppUtils;

import app.bet.BetSheet;

import app.base.BaseBetItem;

public final class ZenlarelNumber extends BaseBetItem {

    public int sortOrder;
    public String betName;
    public int rowIndex;
    public int columnIndex;
    public int state;
    public int type;
    public Long ticketId;
    public int count;
    public String note;
    public Long stake;
    public Long payout;
    public Long refund;
    public String code;
    public BetSheet settings;
    public String label;
    public String selection;
    public double minOdds;
    public double maxOdds;
    public String status;
    public Long startTime;
    public Long endTime;
    public Long createdAt;
    public Long updatedAt;

    /**
     * An empty code gives an empty string. Otherwise the result is count, a literal 0 and both
     * odds, joined by commas. For example, count 3, minOdds 1.5 and maxOdds 2.0 give
     * "3,0,1.5,2.0".
     */
    public final String formatBet() {
        return AppUtils.isEmpty(this.code) ? "" : this.count + ",0," + this.minOdds + "," + this.maxOdds;
    }

    public final String getBetName() {
        return this.betName;
    }
}
