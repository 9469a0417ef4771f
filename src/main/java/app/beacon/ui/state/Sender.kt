package app.beacon.ui.state

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

internal sealed class Sender : Parcelable {

    @Parcelize
    data class Customer(val initials: String, val name: String?, val image: String?) : Sender()

    @Parcelize
    object Unknown : Sender()

    @Parcelize
    object Nobody : Sender()
}
