// The view properties the Kotlin Android Extensions plugin made from layout/hs_beacon_item_conversation:
// each looks its view up in the LayoutContainer's containerView.
package kotlinx.android.synthetic.main.hs_beacon_item_conversation

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.melvinia.beacon.internal.presentation.common.widget.AvatarView
import com.melvinia.beacon.ui.R
import kotlinx.android.extensions.LayoutContainer

/**
 * Each access runs findViewById again, with no caching; containerView!! throws
 * NullPointerException when the container holds no view.
 */
val LayoutContainer.messagedReceived: TextView get() = containerView!!.findViewById(R.id.messagedReceived)
/**
 * Returns the SDK's AvatarView, so the layout's view with this id must be of that type.
 */
val LayoutContainer.ownerImage: AvatarView get() = containerView!!.findViewById(R.id.ownerImage)
val LayoutContainer.ownerLabel: TextView get() = containerView!!.findViewById(R.id.ownerLabel)
val LayoutContainer.threadDate: TextView get() = containerView!!.findViewById(R.id.threadDate)
val LayoutContainer.unreadIndicator: ImageView get() = containerView!!.findViewById(R.id.unreadIndicator)
val LayoutContainer.threadBody: TextView get() = containerView!!.findViewById(R.id.threadBody)
/**
 * A ViewGroup, so callers can add and remove child views in it.
 */
val LayoutContainer.attachmentsContainer: ViewGroup get() = containerView!!.findViewById(R.id.attachmentsContainer)
