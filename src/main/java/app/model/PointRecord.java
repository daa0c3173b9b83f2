package app.model;

import app.base.BaseBetItem;

/**
 * Coordinates are boxed Doubles, so either may be null.
 */
public final class PointRecord extends BaseBetItem {

    public String address;
    public String city;
    public Double latitude;
    public Double longitude;
    public String zipCode;
}
