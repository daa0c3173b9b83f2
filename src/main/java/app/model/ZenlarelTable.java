package app.model;

import app.base.BaseBetItem;

public final class ZenlarelTable extends BaseBetItem {

    public String inputDate;
    public String name;
    public Long id;
    public Casino casino;
    public Long casinoId;

    /**
     * May return null. Only the unsent-rows queries fill casino.
     */
    public final Casino getCasino() {
        return this.casino;
    }
}
