/*
 * Parcelable creator for IdAccount: it rebuilds one from a parcel and allocates arrays when lists
 * are unparceled.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.sellerex.id.IdAccount;

import kotlin.jvm.internal.Intrinsics;

public final class IdAccountCreator implements Parcelable.Creator<IdAccount> {
    @Override
    public final IdAccount createFromParcel(Parcel source) {
        // A null parcel throws here rather than reaching the IdAccount constructor.
        Intrinsics.checkParameterIsNotNull(source, "source");
        return new IdAccount(source);
    }

    @Override
    public final IdAccount[] newArray(int size) {
        return new IdAccount[size];
    }
}
