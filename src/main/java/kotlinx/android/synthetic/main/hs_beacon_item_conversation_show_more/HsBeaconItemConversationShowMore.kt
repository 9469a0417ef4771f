// The view property the Kotlin Android Extensions plugin made from
// layout/hs_beacon_item_conversation_show_more: it looks the view up in the containerView.
package kotlinx.android.synthetic.main.hs_beacon_item_conversation_show_more

import android.widget.TextView
import com.melvinia.beacon.ui.R
import kotlinx.android.extensions.LayoutContainer

/**
 * Looked up anew on each access; containerView!! throws NullPointerException when the
 * LayoutContainer holds no view.
 */
val LayoutContainer.showMore: TextView get() = containerView!!.findViewById(R.id.showMore)
