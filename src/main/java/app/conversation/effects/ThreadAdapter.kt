/*
 * Shows a conversation's threads in a paged list whose rows are either a thread (author, time,
 * unread marker, HTML body with links, attachments) or a show-more row standing for hidden
 * threads. getItemType picks a view type from the ListItem subclass, createItemViewHolder inflates
 * the matching layout and builds a holder carrying the constructor callbacks, and each holder's
 * bind fills the views. Clicks bypass the adapter's item click handler: holders call
 * attachmentClick, hyperlinkClicked and showMoreClicked themselves. Because holders are recycled,
 * bind sets the visibility of each view it touches on every call.
 */
package app.conversation.effects

import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.text.util.LinkifyCompat
import app.attachment.StringResolver
import app.beacon.ui.state.Sender
import app.beacon.ui.support.list.PagingAdapter
import app.beacon.ui.support.list.PagingAdapter.ItemViewHolder
import app.beacon.ui.support.list.NoOpItemClickHandler
import app.ui.extensions.gone
import app.ui.extensions.invisible
import app.ui.extensions.setOnClickListenerWithDebounceBy
import app.ui.extensions.setTextOrHide
import app.ui.extensions.visible
import app.view.binding.LinkClickableSpan
import com.melvinia.beacon.internal.data.extensions.relativeTime
import com.melvinia.beacon.internal.domain.model.BeaconAttachment
import com.melvinia.beacon.internal.presentation.common.widget.GlideImageGetter
import com.melvinia.beacon.internal.presentation.extensions.HtmlListTagHandler
import com.melvinia.beacon.ui.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.hs_beacon_item_conversation.*
import kotlinx.android.synthetic.main.hs_beacon_item_conversation_show_more.*

// The resolver's label lookup under the argument names the rows use.
private fun StringResolver.resolve(text: String?, resId: Int, default: String): String = resolve(text, resId, default)

/**
 * The diff callback and a no-op click handler go to PagingAdapter, so any tap handling lives in
 * the holders' own listeners.
 */
internal class ThreadAdapter(
    private val conversationId: String,
    private val attachmentClick: (BeaconAttachment, String) -> Unit,
    private val showMoreClicked: (position: Int, list: List<ListItem>) -> Unit,
    private val stringResolver: StringResolver,
    private val hyperlinkClicked: (url: String, linkedArticleIds: Map<String, String>) -> Unit
) : PagingAdapter<ListItem>(
    /* diffCallback = */ ConversationDiff.diffCallback,
    /* clickHandler = */ NoOpItemClickHandler.INSTANCE
) {

    // Read when a thread holder is created, so each holder keeps the map that was current then;
    // reassigning this later reaches only holders created afterwards.
    var linkedArticleIds: Map<String, String> = mapOf()

    // The when covers both sealed subclasses, so a new ListItem subclass stops this from compiling
    // until it gets a view type.
    override fun getItemType(position: Int): Int =
        when (this.getItem(position)) {
            is ListItem.ThreadItem -> ConversationItem
            is ListItem.ShowMoreItem -> ShowMore
        }

    // Unknown view types throw before anything is inflated; inflating with attachToRoot false
    // takes layout params from the parent and leaves attaching to the list.
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<ListItem> {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            ConversationItem -> ThreadViewHolder.ThreadItemViewHolder(
                inflater.inflate(viewType.conversationItemLayout, parent, false),
                attachmentClick = this.attachmentClick,
                conversationId = this.conversationId,
                stringResolver = this.stringResolver,
                hyperlinkClicked = this.hyperlinkClicked,
                linkedArticleIds = linkedArticleIds
            )
            ShowMore -> ThreadViewHolder.ShowMoreViewHolder(
                inflater.inflate(viewType.conversationItemLayout, parent, false),
                showMoreClicked = showMoreClicked,
                stringResolver = stringResolver,
            )
            else -> throw IllegalStateException("Unknown ViewType \"$viewType\" received")
        }
    }

    // LayoutContainer lets the synthetic view properties used in bind (ownerLabel, showMore and
    // the rest) be looked up inside containerView.
    sealed class ThreadViewHolder(override val containerView: View) : ItemViewHolder<ListItem>(containerView), LayoutContainer {

        class ThreadItemViewHolder(
            containerView: View,
            private val attachmentClick: (BeaconAttachment, String) -> Unit,
            private val conversationId: String,
            private val stringResolver: StringResolver,
            private val hyperlinkClicked: (url: String, linkedArticleIds: Map<String, String>) -> Unit,
            private val linkedArticleIds: Map<String, String>
        ) : ThreadViewHolder(containerView) {

            override fun bind(item: ListItem, itemClick: (ListItem) -> Unit) {
                // Only positions that getItemType maps to ConversationItem get this holder, so the
                // cast holds; any other item would throw ClassCastException.
                val thread = (item as ListItem.ThreadItem).thread

                messagedReceived.apply {
                    text = "${stringResolver.resolve(
                        text = stringResolver.strings.received,
                        resId = R.string.hs_beacon_received,
                        default = "Received. "
                    )}. ${stringResolver.resolve(
                        text = stringResolver.strings.waitingForAnAnswer,
                        resId = R.string.hs_beacon_waiting_answer,
                        default = "Waiting for an answer"
                    )}"
                }

                // Every branch sets the state of messagedReceived, ownerImage and ownerLabel, so a
                // recycled row never keeps the previous thread's author views.
                when (val author = thread.author) {
                    is Sender.Nobody -> {
                        val lastMessage = thread.lastMessage

                        ownerImage.gone()

                        // A Nobody author is labelled "You" with no avatar.
                        ownerLabel.text = stringResolver.resolve(
                            text = stringResolver.strings.you,
                            resId = R.string.hs_beacon_you,
                            default = "You"
                        )
                        ownerLabel.visible()

                        // The "received" text shows on the latest thread only.
                        messagedReceived.setTextOrHide(lastMessage)
                    }
                    is Sender.Customer -> {
                        messagedReceived.gone()

                        with(ownerImage) {
                            // Avatar or initials come from the customer; the name label is hidden
                            // when the name is null.
                            renderAvatarOrInitials(author.initials, author.image)
                            visible()
                        }

                        with(ownerLabel) {
                            if (author.name != null) {
                                text = author.name
                                visible()
                            } else {
                                gone()
                            }
                        }
                    }
                    is Sender.Unknown -> {
                        messagedReceived.gone()
                        ownerImage.gone()
                        ownerLabel.gone()
                    }
                }

                // relativeTime receives the resolved "Just Now" text to use for very recent
                // timestamps.
                threadDate.text = thread.createdAt.relativeTime(
                    stringResolver.resolve(
                        text = stringResolver.strings.justNow,
                        resId = R.string.hs_beacon_just_now,
                        default = "Just Now"
                    )
                )

                with(unreadIndicator) {
                    // invisible rather than gone, so the marker keeps its layout space when the
                    // thread has been viewed.
                    if (!thread.customerViewed) visible() else invisible()
                }

                // An empty body hides the view; the else branch makes it visible again at its end,
                // which recycled rows need.
                if (thread.body.isEmpty()) {
                    threadBody.gone()
                } else {
                    with(threadBody) {
                        text = thread.body
                        // Setting a movement method makes TextView keep later text as a Spannable,
                        // which the cast to Spannable further down depends on.
                        movementMethod = LinkMovementMethod.getInstance()
                    }

                    if (!threadBody.text.isNullOrEmpty()) {
                        // The image getter is bound to threadBody, so images in the HTML load into
                        // this view.
                        val imageGetter = GlideImageGetter(threadBody)

                        // From N on, list tags are rewritten first so the HtmlListTagHandler
                        // passed to fromHtml receives them; before N the text goes through
                        // unchanged.
                        val htmlText =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                HtmlListTagHandler.replaceHtmlListTagsWithCustomListTags(
                                    threadBody.text.toString()
                                )
                            } else {
                                threadBody.text.toString()
                            }

                        // The same handler and image getter are used on both paths; only the
                        // parsing entry point changes with the API level.
                        threadBody.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            HtmlCompat.fromHtml(
                                htmlText,
                                HtmlCompat.FROM_HTML_MODE_LEGACY,
                                imageGetter,
                                HtmlListTagHandler()
                            )
                        } else {
                            Html.fromHtml(htmlText, imageGetter, HtmlListTagHandler())
                        }

                        // Plain web and email addresses become links on the parsed text. Linkify
                        // drops the URLSpans already there, so the HTML's own links are set again,
                        // each in place of any link Linkify made inside it.
                        val body = threadBody.text as Spannable
                        // Each HTML link is recorded with its range before Linkify runs, because
                        // the ranges are needed to put the links back afterwards.
                        val htmlLinks = body.getSpans(0, body.length, URLSpan::class.java).map { Triple(it, body.getSpanStart(it), body.getSpanEnd(it)) }
                        // Linkify.ALL also matches phone numbers and map addresses, not just web
                        // and email addresses.
                        val linkify = Linkify.ALL

                        // From P the platform Linkify is used; older devices use LinkifyCompat.
                        // Both change the view's Spannable in place, so body still holds the shown
                        // text.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            Linkify.addLinks(threadBody, linkify)
                        } else {
                            LinkifyCompat.addLinks(threadBody, linkify)
                        }
                        // Any URLSpan overlapping a recorded range is removed, including a Linkify
                        // link that extends past it, and the HTML's own span is then set back over
                        // its original range.
                        htmlLinks.forEach { (span, start, end) ->
                            body.getSpans(start, end, URLSpan::class.java).forEach { body.removeSpan(it) }
                            body.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }

                    // Replace every URLSpan so that link clicks go through hyperlinkClicked
                    val onLinkClicked: (String) -> Unit = { url -> hyperlinkClicked(url, linkedArticleIds) }
                    with(threadBody) {
                        // valueOf wraps the current text in a SpannableStringBuilder whose spans
                        // can be swapped before it is set back on the view.
                        val spannable = SpannableStringBuilder.valueOf(text)
                        // getSpans returns a snapshot array, so removing spans inside the loop
                        // does not disturb the iteration; each LinkClickableSpan is given the
                        // original span and takes over that span's range.
                        spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach { span ->
                            spannable.setSpan(
                                LinkClickableSpan(span, onLinkClicked),
                                spannable.getSpanStart(span),
                                spannable.getSpanEnd(span),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            spannable.removeSpan(span)
                        }
                        text = spannable
                        // The movement method is set again after the new text so that taps on the
                        // clickable spans are dispatched.
                        movementMethod = LinkMovementMethod.getInstance()
                    }

                    threadBody.visible()
                }

                if (thread.attachments.isEmpty()) {
                    attachmentsContainer.gone()
                } else {
                    // Attachment views from the row's previous binding are cleared first;
                    // otherwise a recycled row would keep them and add more.
                    attachmentsContainer.removeAllViews()

                    // One row per attachment, in list order; the cast needs the inflated layout's
                    // root to be a TextView.
                    thread.attachments.forEach { attachment ->
                        val attachmentLayout = LayoutInflater.from(itemView.context)
                            .inflate(
                                R.layout.hs_beacon_view_conversation_attachment,
                                attachmentsContainer,
                                false
                            ) as TextView

                        attachmentLayout.text = attachment.filename
                        // The listener captures this attachment together with its thread's id, not the conversation id
                        // the adapter was built with.
                        attachmentLayout.setOnClickListener { attachmentClick(attachment, thread.messageId) }

                        // Inflated with attachToRoot false and then added here explicitly, so each
                        // one is added exactly once.
                        attachmentsContainer.addView(attachmentLayout)
                    }

                    attachmentsContainer.visible()
                }
            }
        }

        class ShowMoreViewHolder(
            containerView: View,
            val showMoreClicked: (position: Int, list: List<ListItem>) -> Unit,
            private val stringResolver: StringResolver,
        ) : ThreadViewHolder(containerView) {

            override fun bind(item: ListItem, itemClick: (ListItem) -> Unit) {
                showMore.apply {
                    // The label comes straight from resources and does not go through the
                    // resolver's configured strings.
                    text = stringResolver.resources.getString(R.string.hs_beacon_conversation_show_more)
                    // The debounced listener keeps rapid repeat taps from firing showMoreClicked
                    // several times.
                    setOnClickListenerWithDebounceBy {
                        // adapterPosition is read when the tap happens, not at bind time, so it
                        // reflects any shifts in the list since binding.
                        showMoreClicked(adapterPosition, (item as ListItem.ShowMoreItem).hiddenItems)
                    }
                }
            }
        }
    }

    // Both view types are negative constants kept private to this adapter.
    private companion object {
        private const val ConversationItem = -1
        private const val ShowMore = -2
    }

    // ShowMore maps to the show-more layout; any other value, ConversationItem included, maps to
    // the conversation row layout.
    private val Int.conversationItemLayout: Int
        get() = when (this) {
            ShowMore -> R.layout.hs_beacon_item_conversation_show_more
            else -> R.layout.hs_beacon_item_conversation
        }
}
