/*
 * A Parcelable attachment, so it can travel in Intents and Bundles; it writes and reads its two
 * strings in one fixed order.
 */
package com.melvinia.beacon.internal.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A file attached to a conversation thread.
 */
data class BeaconAttachment(val id: String, val filename: String) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Order matters: createFromParcel reads id first and filename second.
        parcel.writeString(id)
        parcel.writeString(filename)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BeaconAttachment> {
            // Both fields are non-null, so a parcel written by writeToParcel never trips the !!.
            override fun createFromParcel(parcel: Parcel) =
                BeaconAttachment(parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<BeaconAttachment>(size)
        }
    }
}
