package app.tutorial;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.c.b.i;

/**
 * Rebuilds a BackStackEntry from the single byte it writes. Zero means false and any other value
 * means true.
 */
public final class EntryCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        i.b(parcel, "source");
        i.b(parcel, "parcel");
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
