package androidx.activity.result;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.Casino;

/**
 * App code that the optimiser merged into this library-named class: kind 17 is Casino.CREATOR,
 * the only kind the app uses.
 */
public final class a_2 implements Parcelable.Creator {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    /** Reads a Casino in the order Casino.writeToParcel writes it. */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Casino casino = new Casino();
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
