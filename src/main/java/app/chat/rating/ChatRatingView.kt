/*
 * Binds the chat rating screen's MotionLayout to an injected MVI store. On construction it
 * registers its DI module, fills the labels, colours the buttons and attaches click and text
 * listeners that hold a reference to this view. renderState repaints from the whole state each
 * time: rating icons, agent avatar and title, submit button and character counter. It then moves
 * the MotionLayout to the constraint set for the current status. reactTo handles one-shot
 * RatingAction values: Close detaches the listeners and posts navigation output, ContinueRating
 * shows a discard dialog, and RestoreRating reattaches the transition listener. Every view lookup
 * goes through findCachedView, so each id is searched once.
 */
package app.chat.rating

import android.app.Activity
import android.content.res.ColorStateList
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.attachment.ArticlesRepository
import app.attachment.StringResolver
import app.di.DependencyComponent
import app.extensions.gone
import app.extensions.isAlive
import app.extensions.applyPrimaryColor
import app.extensions.onTextChange
import app.extensions.setDIModule
import app.extensions.visible
import app.livedata.LiveEvent
import app.logging.Logger
import app.mvi.MviView
import app.mvi.MviViewModel
import app.util.ApiHelper
import com.airbnb.lottie.LottieAnimationView
import com.melvinia.beacon.internal.presentation.common.widget.AvatarView
import com.melvinia.beacon.internal.presentation.extensions.formatName
import com.melvinia.beacon.ui.R
import org.koin.core.inject
import org.koin.core.qualifier.named
import java.util.concurrent.atomic.AtomicInteger

/**
 * As an MviView the store drives this class through renderState and reactTo. As a
 * DependencyComponent the inject delegates below resolve against the container returned by
 * getKoin.
 */
internal class ChatRatingView(
    @JvmField val motionLayout: MotionLayout
) : MviView<ChatRatingEvent, ChatRatingViewState, RatingAction>, DependencyComponent {

    /**
     * Maps view ids to found views. getOrPut treats a stored null as absent, so an id missing from
     * the layout is searched again on every call.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    /**
     * Resolved lazily under the "CV_CHAT_RATING" qualifier on first use and handed to the MVI
     * machinery through getViewModel.
     */
    private val store: MviViewModel<ChatRatingEvent, ChatRatingViewState, RatingAction> by inject(
        named("CV_CHAT_RATING")
    )

    private val textFormatter: StringResolver by inject()

    private val colors: ArticlesRepository by inject()

    /**
     * Carries the RatingOutput of a Close action to whoever observes this view. postValue is used,
     * so delivery happens on the main thread after posting.
     */
    val navigationEvents = LiveEvent<RatingOutput>()

    /**
     * A single instance, so the remove in observeTransitionChanges and in Close targets the same
     * object that was added.
     */
    private val transitionListener: RatingTransitionListener =
        RatingTransitionListener(this)

    @JvmField var requestCounter = AtomicInteger(0)

    /**
     * Lazy, so the same instance is both added and removed in setScrollListenersEnabled. A new
     * instance would not match the registered one and could not be removed.
     */
    private val layoutChangeListener by lazy { ScrollOnLayoutChangeListener(LayoutChangeListenerFactory(this)) }

    private val scrollListener by lazy { ScrollStateListener(ScrollStateListenerFactory(this)) }

    /**
     * Registration only happens when the layout's context is an Activity. It runs before
     * textFormatter is first touched below, so that lazy inject resolves after the module is set.
     */
    init {
        (motionLayout.context as? Activity)?.setDIModule(ChatRatingModule(this))

        // Each label passes resolve a config value, a string resource and a literal default. The
        // skip button reads its resource directly with no config value, and both feedback fields
        // share one placeholder.
        with(textFormatter) {
            (findCachedView(R.id.ratingFeedbackReadOnly) as TextView).hint =
                resolve(config.chatRatingCommentsPlaceholder, R.string.hs_beacon_chat_rating_comments_placeholder, "Any additional feedback?")
            (findCachedView(R.id.ratingFeedbackEditMode) as EditText).hint =
                resolve(config.chatRatingCommentsPlaceholder, R.string.hs_beacon_chat_rating_comments_placeholder, "Any additional feedback?")
            (findCachedView(R.id.btnNoThanks) as Button).text = resources.getString(R.string.hs_beacon_chat_rating_button_skip)
            (findCachedView(R.id.btnDone) as Button).text =
                resolve(config.chatRatingButton, R.string.hs_beacon_chat_rating_button, "Submit")
            (findCachedView(R.id.ratingConfirmationTitle) as TextView).text =
                resolve(config.chatEndCalloutHeading, R.string.hs_beacon_chat_end_chat_header_success, "All done!")
            (findCachedView(R.id.ratingConfirmationMessage) as TextView).text =
                resolve(config.chatEndCalloutMessage, R.string.hs_beacon_chat_end_chat_description_success, "A copy of this conversation will land in your inbox shortly")
            (findCachedView(R.id.ratingConfirmationButton) as Button).text =
                resolve(config.chatEndCalloutLink, R.string.hs_beacon_chat_end_call_out_link, "Return home")
        }

        (findCachedView(R.id.btnDone) as Button).applyPrimaryColor(colors)
        (findCachedView(R.id.ratingConfirmationButton) as Button).applyPrimaryColor(colors)
        // Each rating icon gets its own listener bound to this view. renderState later swaps the
        // icons between their on and off drawables.
        findCachedView(R.id.positiveRating).setOnClickListener(PositiveRatingClickListener(this))
        findCachedView(R.id.neutralRating).setOnClickListener(NeutralRatingClickListener(this))
        findCachedView(R.id.negativeRating).setOnClickListener(NegativeRatingClickListener(this))

        // Feedback stays disabled until a rating is chosen; ADDING_FEEDBACK_COLLAPSED in renderState
        // enables it.
        findCachedView(R.id.ratingFeedbackReadOnly).isEnabled = false
        // The listener is attached now, but the field only becomes clickable once renderState
        // enables it on ADDING_FEEDBACK_COLLAPSED.
        findCachedView(R.id.ratingFeedbackReadOnly).setOnClickListener(
            AddFeedbackClickListener(this)
        )
        findCachedView(R.id.ratingConfirmationButton).setOnClickListener(
            CollapseFeedbackClickListener(
                this
            )
        )
        findCachedView(R.id.btnNoThanks).setOnClickListener(SkipRatingClickListener(this))
        findCachedView(R.id.btnDone).setOnClickListener(FeedbackSubmitClickListener(this))
        // The edit-mode field has both a click listener and, just below, a text-change handler.
        findCachedView(R.id.ratingFeedbackEditMode).setOnClickListener(
            RatingClickListener(
                this
            )
        )

        (findCachedView(R.id.ratingFeedbackEditMode) as EditText).onTextChange(
            handler = FeedbackTextChangedHandler(this)
        )
    }

    /**
     * Supplies the container used by every inject delegate in this class.
     */
    override fun getKoin() = ApiHelper.getKoin(this)

    override fun getViewModel() = store

    /**
     * Property form of isActivityAlive; the companion exposes the same check as a static call.
     */
    val isHostActivityAlive: Boolean get() = isActivityAlive()

    /**
     * Returns false whenever the context is not itself an Activity, e.g. a ContextWrapper around
     * one, as well as when the Activity is no longer alive.
     */
    internal fun isActivityAlive(): Boolean {
        val activity = motionLayout.context as? Activity
        return activity != null && activity.isAlive()
    }

    /**
     * requireNotNull throws IllegalArgumentException for an id absent from the layout. The casts
     * at call sites throw ClassCastException if the view has another type.
     */
    fun findCachedView(@IdRes id: Int): View {
        return requireNotNull(viewCache.getOrPut(id) { motionLayout.findViewById<View>(id) })
    }

    /**
     * Both listeners on the chat history list are toggled together. They are enabled on RATING and
     * disabled on ADDING_FEEDBACK_EXPANDED and on Close.
     */
    private fun setScrollListenersEnabled(enabled: Boolean) {
        val chatHistory = findCachedView(R.id.chatHistoryRecycler) as RecyclerView
        if (enabled) {
            chatHistory.addOnLayoutChangeListener(layoutChangeListener)
            chatHistory.addOnScrollListener(scrollListener)
        } else {
            chatHistory.removeOnLayoutChangeListener(layoutChangeListener)
            chatHistory.removeOnScrollListener(scrollListener)
        }
    }

    /**
     * Attached on RATING and on RestoreRating, and detached only on Close.
     */
    private fun observeTransitionChanges() {
        Logger.tag("RatingMotion")
            .v("observeTransitionChanges")
        // Removed first, so a second attach (RestoreRating after RATING) leaves one copy for
        // Close.
        motionLayout.removeTransitionListener(transitionListener)
        motionLayout.addTransitionListener(transitionListener)
    }

    /**
     * Each section checks its own field. A null rating or agent leaves the matching views as the
     * last render left them, while the button, counter and status sections apply on every call.
     */
    override fun renderState(state: ChatRatingViewState) = with(state) {
        // Exactly one icon gets its "on" drawable and the other two "off", e.g. NEUTRAL gives
        // positive off, neutral on, negative off.
        if (rating != null) {
            when (rating) {
                ChatRatingViewState.Rating.POSITIVE -> {
                    (findCachedView(R.id.positiveRating) as LottieAnimationView).setImageResource(R.drawable.hs_beacon_ic_rating_positive_on)
                    (findCachedView(R.id.neutralRating) as LottieAnimationView).setImageResource(R.drawable.hs_beacon_ic_rating_neutral_off)
                    (findCachedView(R.id.negativeRating) as LottieAnimationView).setImageResource(R.drawable.hs_beacon_ic_rating_negative_off)
                }
                ChatRatingViewState.Rating.NEUTRAL -> {
                    (findCachedView(R.id.positiveRating) as LottieAnimationView).setImageResource(R.drawable.hs_beacon_ic_rating_positive_off)
                    (findCachedView(R.id.neutralRating) as LottieAnimationView).setImageResource(R.drawable.hs_beacon_ic_rating_neutral_on)
                    (findCachedView(R.id.negativeRating) as LottieAnimationView).setImageResource(R.drawable.hs_beacon_ic_rating_negative_off)
                }
                ChatRatingViewState.Rating.NEGATIVE -> {
                    (findCachedView(R.id.positiveRating) as LottieAnimationView).setImageResource(R.drawable.hs_beacon_ic_rating_positive_off)
                    (findCachedView(R.id.neutralRating) as LottieAnimationView).setImageResource(R.drawable.hs_beacon_ic_rating_neutral_off)
                    (findCachedView(R.id.negativeRating) as LottieAnimationView).setImageResource(R.drawable.hs_beacon_ic_rating_negative_on)
                }
            }
        }

        // Sets the avatar from initials and avatar path, then builds the title from the agent's
        // first name.
        assignedAgent?.let { agent ->
            (findCachedView(R.id.chatRatingAssignedAgent) as AvatarView).renderAvatarOrInitials(
                agent.initials,
                agent.avatarPath
            )
            (findCachedView(R.id.ratingViewTitle) as TextView).text = with(textFormatter) {
                val name = agentDisplayName(agent.firstName)
                // formatName runs on the config label and the literal default before resolve, and
                // again on whatever resolve returns, so the resource string is formatted too.
                resolve(
                    config.chatRatingLabel.formatName(name),
                    R.string.hs_beacon_chat_rating_label,
                    "How was your chat with {{ name }}?".formatName(name)
                )
                    .formatName(name)
            }
        }

        // Submit is enabled directly from state and is never computed here.
        findCachedView(R.id.btnDone).isEnabled = isSubmitAvailable
        val remainingFeedbackCharsView = findCachedView(R.id.ratingFeedbackCharCount) as TextView
        remainingFeedbackCharsView.apply {
            text = "$remainingFeedbackChars"
            // counterColor must be a color resource id. It is turned into a single-colour tint
            // through ContextCompat.getColor.
            setBackgroundTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(context, counterColor)
                )
            )
            // visible() is called only when the counter is INVISIBLE. In any other visibility,
            // such as GONE, it is left as it is.
            if (showFeedbackWarning) {
                if (visibility == View.INVISIBLE) {
                    visible()
                }
            } else {
                gone(invisible = true)
            }
        }

        when (status) {
            // IDLE changes neither listeners nor motion state.
            ChatRatingStatus.IDLE -> {
                // NOOP
            }
            // Attaches the listeners first, then snaps to the chat-ended set before selecting the
            // rate transition. That way transitionToEnd animates from that set rather than from
            // wherever the layout was.
            ChatRatingStatus.RATING -> {
                observeTransitionChanges()
                setScrollListenersEnabled(true)
                with(motionLayout) {
                    jumpToState(chatEndedRateId)
                    setTransition(rateChatTransitionId)
                    transitionToEnd()
                }
            }
            // Re-enables the read-only feedback field, which init disabled, and snaps without
            // animation to the rating-selected set.
            ChatRatingStatus.ADDING_FEEDBACK_COLLAPSED -> {
                (findCachedView(R.id.ratingFeedbackReadOnly)).apply {
                    isEnabled = true
                }
                motionLayout.jumpToState(ratingSelectedId)
            }
            // Scroll listeners are removed while feedback is expanded. The add-feedback transition
            // is enabled before snapping to its constraint set.
            ChatRatingStatus.ADDING_FEEDBACK_EXPANDED -> {
                setScrollListenersEnabled(false)
                with(motionLayout) {
                    getTransition(addFeedbackTransitionId).setEnable(true)
                    jumpToState(addFeedbackRateId)
                }
            }
            // Sent and skipped both snap straight to their constraint sets without an animated
            // transition.
            ChatRatingStatus.RATING_SENT -> motionLayout.jumpToState(ratingSentId)
            ChatRatingStatus.RATING_SKIPPED -> motionLayout.jumpToState(skipRatingId)
        }
    }

    /**
     * Handles one-shot actions from the store, unlike renderState, which gets the full state.
     */
    override fun reactTo(event: RatingAction) {
        when (event) {
            is RatingAction.Close -> {
                // Both kinds of listener are detached before the output is posted, so motion
                // callbacks and scrolls stop reaching this view once navigation starts.
                motionLayout.removeTransitionListener(transitionListener)
                setScrollListenersEnabled(false)
                navigationEvents.postValue(event.output)
            }
            is RatingAction.ContinueRating -> AlertDialog.Builder(motionLayout.context).apply {
                // The dialog uses the layout's context. Confirming hands control to
                // ConfirmDiscardClickListener with this view, and dismissing uses a shared
                // listener instance.
                setMessage(R.string.hs_beacon_chat_rating_discard_changes_message)
                setPositiveButton(
                    R.string.hs_beacon_chat_rating_discard_changes_button_positive,
                    ConfirmDiscardClickListener(this@ChatRatingView)
                )
                setNegativeButton(
                    R.string.hs_beacon_chat_rating_discard_changes_button_negative,
                    DismissDialogClickListener.INSTANCE
                )
                create().show()
            }
            is RatingAction.RestoreRating -> {
                // Only the transition listener is reattached here. Scroll listeners and the motion
                // state are left to renderState.
                observeTransitionChanges()
            }
        }
    }

    /**
     * The static helper lets callers holding a ChatRatingView query host liveness without an
     * instance method.
     */
    companion object {
        @JvmStatic
        fun isHostActivityAlive(owner: ChatRatingView) = owner.isActivityAlive()

        @IdRes
        @JvmField
        val chatEndedRateId = R.id.hs_beacon_chat_header_cs_chat_ended_rate
        @IdRes
        @JvmField
        val addFeedbackRateId = R.id.hs_beacon_chat_header_cs_rate_chat_on_add_feedback
        @IdRes
        @JvmField
        val addFeedbackLandscapeId =
            R.id.hs_beacon_chat_header_cs_rate_chat_on_add_feedback_landscape
        @IdRes
        @JvmField
        val ratingSelectedId = R.id.hs_beacon_chat_header_cs_rate_chat_on_rating_selected
        @IdRes
        @JvmField
        val ratingSentId = R.id.hs_beacon_chat_header_cs_rate_chat_on_rating_sent
        @IdRes
        @JvmField
        val skipRatingId = R.id.hs_beacon_chat_header_cs_rate_chat_on_skip_rating
        /**
         * rateChatTransitionId is set and run on RATING, and addFeedbackTransitionId is enabled on
         * ADDING_FEEDBACK_EXPANDED.
         */
        @IdRes
        @JvmField
        val rateChatTransitionId = R.id.transition_chat_header_rate_chat
        @IdRes
        @JvmField
        val addFeedbackTransitionId =
            R.id.transition_chat_header_rate_chat_add_feedback
    }
}
