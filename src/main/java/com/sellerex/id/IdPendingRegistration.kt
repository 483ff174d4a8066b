package com.sellerex.id

import android.os.Parcel
import android.os.Parcelable

/**
 * Data about an account that is being registered.
 *
 * @property email                email used for registration
 * @property phone                phone used for registration
 * @property acceptMarketing      flag if the user has accepted or not accepted marketing
 */
data class IdPendingRegistration (
        val email: String?,
        val phone: String?,
        val acceptMarketing: Boolean
) : Parcelable {
    /**
     * Reads follow writeToParcel's order: email, phone, then acceptMarketing as one byte. Any
     * nonzero byte means true.
     */
    internal constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readByte() != 0.toByte()) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeString(phone)
        parcel.writeByte(if (acceptMarketing) 1 else 0)
    }

    /**
     * The companion is named CREATOR so that the static field Parcelable needs exists under that
     * name.
     */
    companion object CREATOR : Parcelable.Creator<IdPendingRegistration> {
        override fun createFromParcel(parcel: Parcel): IdPendingRegistration {
            return IdPendingRegistration(parcel)
        }

        override fun newArray(size: Int): Array<IdPendingRegistration?> {
            return arrayOfNulls(size)
        }

        @JvmStatic
        fun initWithEmail(email: String, acceptsMarketing: Boolean) : IdPendingRegistration {
            return IdPendingRegistration(email, null, acceptsMarketing)
        }

        /**
         * Phone registrations take no marketing choice, so acceptMarketing is always false here.
         */
        @JvmStatic
        fun initWithPhone(phone: String): IdPendingRegistration {
            return IdPendingRegistration(null, phone, false)
        }
    }
}
