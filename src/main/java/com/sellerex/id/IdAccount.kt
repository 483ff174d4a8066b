package com.sellerex.id

import android.os.Parcel
import android.os.Parcelable

import app.IdAccountCreator
import app.core.config.ErrorModel

/**
 * Account data of a logged-in user.
 *
 * @property supercellId    account ID of the user
 * @property email          user email
 * @property phone          user phone
 * @property playerId       user Player ID
 * @property scidToken      account token
 * @property error          error message, if any
 */
data class IdAccount(
    val supercellId: String,
    val email: String?,
    val phone: String?,
    val playerId: String?,
    val scidToken: String,
    val error: String? = null
) : ErrorModel, Parcelable {

    /**
     * Reads must follow writeToParcel's order exactly. A null supercellId or scidToken in the
     * parcel makes the !! throw.
     */
    internal constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(supercellId)
        parcel.writeString(email)
        parcel.writeString(phone)
        parcel.writeString(playerId)
        parcel.writeString(scidToken)
        parcel.writeString(error)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Computed once at construction, so an empty or whitespace-only token always hides the
     * profile.
     */
    internal val canShowProfile: Boolean = scidToken.isNotBlank()

    companion object {
        // @JvmField exposes CREATOR as a static field, where Android's Parcelable lookup expects
        // it.
        @JvmField
        val CREATOR: Parcelable.Creator<IdAccount> = IdAccountCreator()
    }

}
