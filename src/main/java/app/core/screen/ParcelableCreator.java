/*
 * Rebuilds ProfileFragment.ProfileScreen objects from a Parcel and allocates typed arrays of them,
 * as Parcelable unmarshalling requires.
 */
package app.core.screen;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class ParcelableCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Intrinsics.checkParameterIsNotNull(parcel, "source");
        return new ProfileFragment.ProfileScreen(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ProfileFragment.ProfileScreen[size];
    }
}
