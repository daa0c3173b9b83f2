package app.model;

import app.base.BaseBetItem;

/**
 * One row of the point list. The point values are boxed Doubles, so either may be null.
 */
public final class PointRecord extends BaseBetItem {

    public String inputDate;
    public String memberEmail;
    public Double pointValue;
    public Double totalPointValue;
    public String nickname;
}
