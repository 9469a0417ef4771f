/*
 * Rows of the thread list: a single thread, or one row standing for hidden threads.
 */
package app.conversation.effects

import app.beacon.ui.state.BeaconThreadUi

internal sealed class ListItem {

    internal data class ThreadItem(
        @JvmField val thread: BeaconThreadUi
    ) : ListItem()

    internal data class ShowMoreItem(
        val hiddenItems: List<ThreadItem>
    ) : ListItem()
}
