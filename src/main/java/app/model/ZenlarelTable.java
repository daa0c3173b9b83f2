package app.model;

import app.base.BaseBetItem;

public final class ZenlarelTable extends BaseBetItem {

    public String orderCode;
    public String orderName;
    public Long orderId;
    public Casino pattern;
    public Long orderTime;

    /**
     * May return null. Nothing in this class assigns pattern.
     */
    public final Casino getPattern() {
        return this.pattern;
    }
}
