/*
 * Parcelable creator for the PIN view's saved state. It rebuilds one state through its parcel
 * constructor, and newArray returns an all-null array of the requested size.
 */
package app.view.listeners

import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.view.PinEntryView

internal class PinEntrySavedStateCreator : Parcelable.Creator<PinEntryView.PinEntrySavedState> {
    override fun createFromParcel(parcel: Parcel): PinEntryView.PinEntrySavedState {
        return PinEntryView.PinEntrySavedState(parcel)
    }

    override fun newArray(size: Int): Array<PinEntryView.PinEntrySavedState?> {
        return arrayOfNulls(size)
    }
}
