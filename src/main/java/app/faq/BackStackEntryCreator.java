/*
 * Rebuilds a FaqFragment.BackStackEntry from a parcel by reading the single byte that
 * writeToParcel writes; any nonzero byte means showProfile.
 */
package app.faq;

import android.os.Parcel;
import android.os.Parcelable;

public final class BackStackEntryCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new FaqFragment.BackStackEntry(parcel.readByte() != (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FaqFragment.BackStackEntry[size];
    }
}
