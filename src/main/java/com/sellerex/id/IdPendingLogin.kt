/*
 * Carries a login in progress, an email or a phone plus the remember choice, across Parcel
 * boundaries. Each of the two factories fills one contact field and leaves the other null.
 */
package com.sellerex.id

import android.os.Parcel
import android.os.Parcelable

/**
 * Data about an account that is being logged in.
 *
 * @property email      email account
 * @property phone      phone account
 * @property remember   whether the login should be remembered
 */
data class IdPendingLogin (val email: String?, val phone: String?, val remember: Boolean) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them. Any nonzero byte becomes remember =
     * true.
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
        // Reordering these writes would break the parcel constructor.
        parcel.writeByte(if (remember) 1 else 0)
    }

    /**
     * Naming the companion CREATOR exposes the static field that Android's Parcelable lookup
     * expects.
     */
    companion object CREATOR : Parcelable.Creator<IdPendingLogin> {
        override fun createFromParcel(parcel: Parcel): IdPendingLogin {
            return IdPendingLogin(parcel)
        }

        override fun newArray(size: Int): Array<IdPendingLogin?> {
            return arrayOfNulls(size)
        }

        @JvmStatic
        fun initWithEmail(email: String, remember: Boolean): IdPendingLogin {
            return IdPendingLogin(email, null, remember)
        }

        @JvmStatic
        fun initWithPhone(phone: String, remember: Boolean): IdPendingLogin {
            return IdPendingLogin(null, phone, remember)
        }
    }
}
