/*
 * Rebuilds a Casino from a Parcel one field at a time. The read order must match the write order
 * exactly, or every later field is misread. The kind value plays no part in reading.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Casino.CREATOR (kind 17, the only kind the app uses). */
public final class CasinoCreator implements Parcelable.Creator {
    public final int kind;

    public CasinoCreator(int kind) {
        this.kind = kind;
    }

    /** Reads a Casino in the order Casino.writeToParcel writes it. */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Casino casino = new Casino();
        // A flag byte of 0 marks a null id, with no long after it. Any other byte is followed by
        // the id, so a null id survives the round trip, and locationId is read the same way.
        casino.id = parcel.readByte() == 0 ? null : Long.valueOf(parcel.readLong());
        casino.name = parcel.readString();
        casino.code = parcel.readString();
        casino.inputDate = parcel.readString();
        casino.locationId = parcel.readByte() == 0 ? null : Long.valueOf(parcel.readLong());
        casino.locationName = parcel.readString();
        casino.setting = parcel.readString();
        return casino;
    }

    @Override
    public final Object[] newArray(int size) {
        return new Casino[size];
    }
}
