/*
 * Rebuilds AuthenticationPage objects from a parcel. Because the page writes nothing, each one
 * comes back as a new page with default state, and arrays are typed for the page.
 */
package app.authentication.ui;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class AuthenticationPageCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        Intrinsics.checkParameterIsNotNull(parcel, "source");
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        return new AuthenticationFragment.AuthenticationPage();
    }

    public final Object[] newArray(int size) {
        return new AuthenticationFragment.AuthenticationPage[size];
    }
}
