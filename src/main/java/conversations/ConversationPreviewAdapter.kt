/*
 * Inflates and fills conversation preview rows for a paging list, one row per
 * ConversationPreviewApi item. The adapter passes the diff callback and the click handler up to
 * PagingAdapter, and createItemViewHolder gives each new holder the StringResolver. The holder
 * sets up the avatar strip once, in init. On every bind it sets the labels, the title, the
 * last-reply details, the thread count, the participant avatars, the received label and the unread
 * dot. Later steps in bind can override earlier ones, so their order decides what a row finally
 * shows.
 */
package conversations

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.melvinia.beacon.internal.data.extensions.relativeTime
import com.melvinia.beacon.internal.domain.model.ConversationPreviewApi
import com.melvinia.beacon.internal.presentation.common.widget.AgentsView
import com.melvinia.beacon.internal.presentation.extensions.fromHtml
import com.melvinia.beacon.ui.R
import app.attachment.StringResolver
import app.beacon.ui.support.list.PagingAdapter
import app.beacon.ui.state.AgentUi
import app.beacon.ui.state.AgentsUi
import lib.util.view.extensions.gone
import lib.util.view.extensions.setVisible
import lib.util.view.extensions.setClick
import lib.util.view.extensions.visible
import kotlin.Unit

internal class ConversationPreviewAdapter(
    itemClick: (ConversationPreviewApi) -> Unit,
    private val resolver: StringResolver
) : PagingAdapter<ConversationPreviewApi>(
    /* diffCallback = */ ConversationPreviewDiffCallbacks.DIFF_CALLBACK,
    /* itemClick = */ itemClick
) {

    /**
     * attachToRoot is false because the RecyclerView attaches the row itself.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<ConversationPreviewApi> {
        val layout = LayoutInflater.from(parent.context)
            .inflate(R.layout.hs_beacon_item_conversations, parent, false)
        return ConversationPreviewViewHolder(layout, resolver)
    }

    class ConversationPreviewViewHolder(
        val containerView: View,
        private val stringResolver: StringResolver
    ) : ItemViewHolder<ConversationPreviewApi>(containerView) {

        /**
         * Runs once per holder rather than once per bind, so recycled rows keep this avatar
         * configuration without setting it again.
         */
        init {
            val avatarsView = containerView.findViewById<AgentsView>(R.id.participants)
            avatarsView.setConfig(
                config = AgentsView.Config.SimpleMode(
                    layoutResource = R.layout.hs_beacon_view_avatar_participant,
                    alphaDecrement = .2f
                )
            )
        }

        override fun bind(item: ConversationPreviewApi, itemClick: (ConversationPreviewApi) -> Unit) {

            with(containerView.findViewById<TextView>(R.id.itemReceived)) {
                // Each resolve call gets a strings field, a resource id and a literal fallback,
                // and the two results are joined with ". ".
                text = "${stringResolver.resolve(stringResolver.strings.received, R.string.hs_beacon_received, "Received. ")}. ${stringResolver.resolve(stringResolver.strings.waitingForAnAnswer, R.string.hs_beacon_waiting_answer, "Waiting for an answer")}"
            }

            containerView.findViewById<TextView>(R.id.lastUpdatedLabel).text = stringResolver.resolve(stringResolver.strings.lastUpdated, R.string.hs_beacon_last_updated, "Last updated ")

            // Uses the subject unless it is null or blank. Otherwise it uses the first thread's
            // preview converted from HTML, or an empty string when the first thread or its preview
            // is null. For example, a subject of "  " falls through to the preview.
            containerView.findViewById<TextView>(R.id.firstThread).text = when {
                item.subject.isNullOrBlank() -> item.firstThread?.preview?.fromHtml() ?: ""
                else -> item.subject
            }

            // The received label hidden here can be shown again by the reply check further down.
            // The reply preview appears only when the author is known and is not self, because a
            // null createdBy compared with false is not true.
            item.lastThread?.let { lastConversation ->
                containerView.findViewById<TextView>(R.id.itemReceived).gone()

                containerView.findViewById<TextView>(R.id.lastThread).visible()
                containerView.findViewById<Group>(R.id.infoLayout).visible()

                if (lastConversation.createdBy?.isSelf == false) {
                    containerView.findViewById<TextView>(R.id.lastThread).apply {
                        text = lastConversation.preview
                        visible()
                    }
                } else {
                    containerView.findViewById<TextView>(R.id.lastThread).gone()
                }

                // The leading space separates the time from the "last updated" label, and the
                // resolved "just now" text is passed as relativeTime's fallback.
                containerView.findViewById<TextView>(R.id.lastUpdated).text = " " + lastConversation.createdAt.relativeTime(onFallback = "${stringResolver.resolve(stringResolver.strings.justNow, R.string.hs_beacon_just_now, "Just Now")}")
            } ?: run {
                // With no last thread, both the info group and the reply preview are hidden.
                containerView.findViewById<Group>(R.id.infoLayout).gone()

                containerView.findViewById<TextView>(R.id.lastThread).gone()
            }

            // The count is shown only when a last thread exists, and the unread dot is hidden here
            // too.
            if (item.lastThread != null) {
                containerView.findViewById<TextView>(R.id.totalThreads).apply {
                    text = item.threadCount.toString()
                    visible()
                }
            } else {
                containerView.findViewById<TextView>(R.id.totalThreads).gone()
                containerView.findViewById<ImageView>(R.id.unreadIndicator).gone()
            }

            containerView.findViewById<AgentsView>(R.id.participants).renderAgents(
                AgentsUi(
                    item.agents.map { agent ->
                        AgentUi(agent.name, agent.initials, agent.image)
                    }
                ),
                showTitle = false,
                isCompact = true
            )

            // True only when the first thread's author is known and isSelf is true; a null author
            // gives false.
            val hasBeenRepliedByYou: Boolean = item.firstThread?.createdBy?.isSelf == true

            // The rows are decided as follows. If the first thread is self and there is no last
            // thread, the label is shown. If the first thread is self and there is a last thread,
            // the label is shown when that thread's author is self or null, since null defaults to
            // true. In all other cases it is hidden.
            when {
                hasBeenRepliedByYou && item.lastThread == null -> {
                    containerView.findViewById<TextView>(R.id.itemReceived).visible()
                }
                hasBeenRepliedByYou -> {
                    containerView.findViewById<TextView>(R.id.itemReceived).setVisible(
                        item.lastThread?.createdBy?.isSelf ?: true
                    )
                }
                else -> {
                    containerView.findViewById<TextView>(R.id.itemReceived).gone()
                }
            }

            // Open means the last thread exists and its author is known and is not self.
            val threadIsOpen: Boolean = item.lastThread != null && item.lastThread?.createdBy?.isSelf == false

            when {
                threadIsOpen -> {
                    // The dot shows only when customerViewed is exactly false; a null value hides
                    // it.
                    containerView.findViewById<ImageView>(R.id.unreadIndicator).setVisible(
                        item.lastThread?.customerViewed == false
                    )
                }
                else -> {
                    containerView.findViewById<ImageView>(R.id.unreadIndicator).gone()
                }
            }

            // The listener is set again on every bind so that a recycled row reports its current
            // item.
            containerView.findViewById<ConstraintLayout>(R.id.itemRoot).setClick {
                itemClick(item)
            }
        }
    }
}
