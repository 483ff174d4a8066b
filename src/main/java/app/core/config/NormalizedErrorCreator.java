/*
 * Parcelable factory for NormalizedError: it reads the three keys in the order writeToParcel
 * writes them, which is title, then text, then button.
 */
package app.core.config;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class NormalizedErrorCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        Intrinsics.checkParameterIsNotNull(source, "source");
        String titleKey = source.readString();
        // A null string in the parcel throws NullPointerException instead of building an error
        // with a missing key.
        if (titleKey == null) {
            Intrinsics.throwNpe();
        }
        String textKey = source.readString();
        if (textKey == null) {
            Intrinsics.throwNpe();
        }
        String buttonKey = source.readString();
        if (buttonKey == null) {
            Intrinsics.throwNpe();
        }
        return new NormalizedError(titleKey, textKey, buttonKey);
    }

    @Override
    public final Object[] newArray(int size) {
        // Array factory that Parcel uses for typed arrays; every entry starts as null.
        return new NormalizedError[size];
    }
}
