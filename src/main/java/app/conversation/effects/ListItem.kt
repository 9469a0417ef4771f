package app.conversation.effects

import android.os.Parcelable
import app.beacon.ui.state.BeaconThreadUi
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable so items, including the hidden threads, can be parcelled.
 */
internal sealed class ListItem : Parcelable {

    @Parcelize
    internal data class Thread(
        val item: BeaconThreadUi
    ) : ListItem()

    @Parcelize
    internal data class ShowMore(
        val hiddenItems: List<Thread>
    ) : ListItem()
}
