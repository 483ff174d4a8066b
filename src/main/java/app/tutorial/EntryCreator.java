/*
 * Rebuilds a TutorialFragment.BackStackEntry from a parcel by reading the single byte that
 * BackStackEntry.writeToParcel writes: 0 gives false, and any other value gives true. newArray
 * returns a typed array with every slot null.
 */
package app.tutorial;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class EntryCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Intrinsics.checkParameterIsNotNull(parcel, "source");
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        boolean isFirstPage = true;
        if (parcel.readByte() == ((byte) 0)) {
            isFirstPage = false;
        }
        return new TutorialFragment.BackStackEntry(isFirstPage);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TutorialFragment.BackStackEntry[size];
    }
}
