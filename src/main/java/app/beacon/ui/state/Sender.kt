/*
 * Makes a sealed sender type Parcelable by hand: an int tag picks the subclass and Customer adds
 * three strings, so the singletons read back as the same instances.
 */
package app.beacon.ui.state

import android.os.Parcel
import android.os.Parcelable

internal sealed class Sender : Parcelable {

    data class Customer(val initials: String, val name: String?, val image: String?) : Sender()

    object Unknown : Sender()

    object Nobody : Sender()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Tags are 0 for Customer, 1 for Unknown and 2 for Nobody; createFromParcel treats any
        // other tag as Nobody too.
        dest.writeInt(if (this is Customer) 0 else if (this == Unknown) 1 else 2)
        if (this is Customer) {
            dest.writeString(initials)
            dest.writeString(name)
            dest.writeString(image)
        }
    }

    companion object {
        /** Found through each subclass (Parcel looks CREATOR up with getField). */
        @JvmField
        val CREATOR = object : Parcelable.Creator<Sender> {
            override fun createFromParcel(source: Parcel): Sender = when (source.readInt()) {
                // Reads strings in write order; initials was written non-null, so !! holds.
                0 -> Customer(source.readString()!!, source.readString(), source.readString())
                1 -> Unknown
                else -> Nobody
            }

            override fun newArray(size: Int) = arrayOfNulls<Sender>(size)
        }
    }
}
