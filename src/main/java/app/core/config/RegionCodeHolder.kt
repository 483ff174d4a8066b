/*
 * Parcelable value for a region with a name, a code and a numeric country code, plus a helper that
 * yields the name's first character. That character has its accents stripped unless the configured
 * language is Nordic. Parcel writes and reads use the same field order.
 */
package app.core.config

import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.SupercellId
import java.text.Normalizer

data class RegionCodeHolder(val name: String, val code: String, val countryCode: Int) : Parcelable {

    companion object {

        /**
         * This is shared by all instances and can be changed; it starts as "US".
         */
        var defaultCode : String = "US"

        @JvmField
        val CREATOR: Parcelable.Creator<RegionCodeHolder> = RegionCreator()
    }

    fun getInitial(): String {
        // substring throws on an empty name.
        val initial = name.substring(0, 1)

        return if (shouldStripAccents()) {
            // NFD splits an accented letter into base plus combining mark, so "É" becomes "E"
            // followed by an accent, and the first char is "E".
            Normalizer.normalize(initial, Normalizer.Form.NFD).substring(0, 1)
        } else initial
    }

    fun shouldStripAccents(): Boolean {
        // Accents are kept for Nordic languages
        val nordicLanguages = listOf("fi", "sv", "da", "no")
        // The language is read from global shared services on every call, and the match is
        // case-sensitive, so "FI" would not count as Nordic.
        return !nordicLanguages.contains(SupercellId.sharedServices.config.language)
    }

    override fun toString(): String {
        return "Region(name=$name, code=$code, countryCode=$countryCode)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order name, code, countryCode must match the reads in createFromParcel.
     */
    override fun writeToParcel(dest : Parcel, flags : Int) {
        dest.writeString(this.name)
        dest.writeString(this.code)
        dest.writeInt(this.countryCode)
    }

    private class RegionCreator : Parcelable.Creator<RegionCodeHolder> {

        override fun createFromParcel(parcel: Parcel): RegionCodeHolder {
            // The !! calls throw if a string read back from the parcel is null.
            return RegionCodeHolder(parcel.readString()!!,
                    parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<RegionCodeHolder?> {
            return arrayOfNulls(size)
        }
    }
}
