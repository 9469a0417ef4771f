/*
 * Shows a two-button article rating bar whose buttons play Lottie animations driven by touch. Each
 * button's RatingTouchListener tracks the gesture and steers its RatingAnimation. A hold of 400 ms
 * plays up to the start of ratingRange and then loops that segment; release plays on to the end,
 * which fires onEnd; a 100 px drag or a cancel plays back in reverse, which fires onProgress once.
 * bind (or showRating) must run before showError or showEscalation, since those read docsOnly and
 * clickHandlers. reset hides everything, showFeedbackThanks crossfades the buttons into a thanks
 * text, and resetAfterAnimation fades the view out and then resets it.
 */
package com.melvinia.beacon.internal.presentation.ui.article.rating

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.common.view.extensions.fadeOut
import app.common.view.extensions.gone
import app.common.view.extensions.hide
import app.common.view.extensions.koinOf
import app.common.view.extensions.setOnClick
import app.common.view.extensions.visible
import app.di.DependencyComponent
import app.article.detail.rating.CancelListenerAdapter
import app.article.detail.rating.DismissListenerAdapter
import app.article.detail.rating.EscalationBottomSheet
import app.article.detail.rating.FeedbackThanksDelayInProvider
import app.article.detail.rating.FeedbackThanksDelayOutProvider
import app.article.detail.rating.FeedbackThanksDurationOutProvider
import app.article.detail.rating.ResetRatingViewAction
import app.article.detail.rating.NegativeRatingAlphaUpdater
import app.article.detail.rating.PositiveRatingAlphaUpdater
import app.article.detail.rating.KoinEscalationProvider
import app.article.detail.rating.ResetRatingCallback
import app.article.detail.rating.RevertDurationProvider
import app.article.detail.rating.SearchCardClickListener
import app.article.detail.rating.RatingViewDismissAction
import app.article.detail.rating.ShowNegativeButtonAnimation
import app.article.detail.rating.ShowPositiveButtonAnimation
import app.article.detail.rating.TalkCardClickListener
import app.attachment.StringResolver
import app.view.binding.CallbackAnimatorListener
import app.view.binding.ViewVisibilityAction
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.melvinia.beacon.ui.R
import kotlin.math.abs
import kotlin.math.round
import kotlin.properties.Delegates
import org.koin.core.Koin

/**
 * Touch listeners are set on the button images; RatingTouchListener calls performClick itself on a
 * tracked release.
 */
@SuppressLint("ClickableViewAccessibility")
internal class ArticleRatingView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0),
    DependencyComponent {

    /**
     * bind wires positiveClick and negativeClick to the buttons, while showEscalation passes
     * onSearchClick and onTalkClick to the escalation sheet's cards.
     */
    data class RatingViewClicks(
        val positiveClick: (View) -> Unit,
        val negativeClick: (View) -> Unit,
        val onSearchClick: (View) -> Unit,
        val onTalkClick: (View) -> Unit
    )

    /**
     * Unsynchronized lazy; it is first read in onFinishInflate to set the two label texts.
     */
    private val stringResolver: StringResolver by lazy(
        LazyThreadSafetyMode.NONE,
        KoinEscalationProvider(this, null, null) as () -> StringResolver
    )

    /**
     * These timing values are resolved once, on first read; the fade-in delay below serves as both
     * the content fade-out delay and the text fade-in delay.
     */
    private val thanksFeedbackAnimOutDelay: Long by lazy(FeedbackThanksDelayOutProvider(this) as () -> Long)
    private val thanksFeedbackAnimOutDuration: Long by lazy(FeedbackThanksDurationOutProvider(this) as () -> Long)
    private val thanksFeedbackAnimInDelay: Long by lazy(FeedbackThanksDelayInProvider(this) as () -> Long)
    private val revertAnimInDelay: Long by lazy(RevertDurationProvider(this) as () -> Long)

    override fun getKoin(): Koin = koinOf()

    /**
     * Reading this before bind has run throws IllegalStateException, so showError and
     * showEscalation depend on an earlier bind.
     */
    private var docsOnly: Boolean by Delegates.notNull()

    /**
     * Wraps one Lottie view and turns its frame updates into onStart, onProgress and onEnd calls,
     * plus the hold loop.
     */
    private class RatingAnimation(val lottieView: LottieAnimationView) {
        /**
         * Mirrored from RatingTouchListener.togglePressed so the update listener knows whether the
         * finger is still down.
         */
        var isPressed: Boolean = false
        /**
         * Keeps onProgress to one call per reverse run; it is cleared whenever a run starts at
         * fraction 0.
         */
        private var progressReported: Boolean = false

        var onStart: () -> Any? = {}
        var onProgress: (Float) -> Any? = {}
        var onEnd: () -> Any? = {}

        init {
            lottieView.addAnimatorUpdateListener { animator ->
                // Progress rounded to two decimals
                val progress = round(lottieView.progress * 100f) / 100f

                // A fraction of 0 marks the start of each run, so state resets and onStart fires
                // every time playAnimation begins.
                when (animator.animatedFraction) {
                    0f -> {
                        progressReported = false
                        onStart()
                    }
                    // onEnd fires only on a forward run that reaches full progress; the hold loop
                    // ends at 0.55 and a reverse run ends at its minimum, so neither counts as an
                    // end.
                    1f -> if (lottieView.speed >= 0 && lottieView.progress == 1f) {
                        onEnd()
                    }
                    else -> when {
                        // The rounding lets this equality match, e.g. raw progress 0.4012 gives
                        // round(40.12) = 40, so progress 0.40 equals ratingRange.start and the
                        // hold loop begins.
                        isPressed && progress == ratingRange.start -> {
                            // Once repeatCount is INFINITE the loop is already running, so later
                            // frames at 0.40 don't restart it.
                            if (isPressed && lottieView.repeatCount != LottieDrawable.INFINITE) {
                                lottieView.repeatMode = LottieDrawable.REVERSE
                                lottieView.repeatCount = LottieDrawable.INFINITE
                                lottieView.speed = 1f
                                lottieView.setMinAndMaxProgress(ratingRange.start, ratingRange.endInclusive)
                                lottieView.playAnimation()
                            }
                        }
                        // While released and playing in reverse (set by cancelTouch), this reports
                        // progress relative to 0.40 once, e.g. progress 0.20 gives 0.5.
                        isPressed.not() && lottieView.speed < 0 -> if (!progressReported) {
                            progressReported = true
                            onProgress(lottieView.progress / ratingRange.start)
                        }
                    }
                }
            }
        }

        companion object {
            // Progress segment looped back and forth while a rating button is held
            val ratingRange = 0.40f..0.55f
        }
    }

    /**
     * Converts raw touch events into press, long-press, release and cancel handling for one rating
     * button and its animation.
     */
    private class RatingTouchListener(val animation: RatingAnimation) : View.OnTouchListener {
        var isPressed = false
        var isTracking = false
        var isLongPress = false

        /**
         * The no-argument Handler binds to the Looper of the thread that builds the view, and it
         * runs the delayed long-press check there.
         */
        @Suppress("DEPRECATION")
        val handler = Handler()

        private var downX = 0f
        private var downY = 0f

        private fun togglePressed(isPressed: Boolean) {
            this.isPressed = isPressed
            animation.isPressed = isPressed
        }

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                // Records the touch origin for the drag check and schedules the long-press start
                // 400 ms later; if the finger lifts first, isPressed is false and the runnable
                // does nothing.
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                    togglePressed(true)
                    isTracking = true

                    handler.postDelayed(
                        {
                            if (isPressed) {
                                // Plays once from 0 to ratingRange.start; on reaching it, the
                                // update listener switches to the looping segment.
                                isLongPress = true
                                animation.lottieView.apply {
                                    repeatCount = 0
                                    speed = 1f
                                    setMinAndMaxProgress(0f, RatingAnimation.ratingRange.start)
                                    playAnimation()
                                }
                            }
                        },
                        400L
                    )
                }

                // A tracked release plays forward from the current frame to 1, which fires onEnd,
                // then performs the click that bind wired up; an untracked release does neither.
                MotionEvent.ACTION_UP -> {
                    togglePressed(false)
                    if (isTracking) {
                        animation.lottieView.apply {
                            repeatCount = 0
                            speed = 1f
                            setMinAndMaxProgress(progress, 1f)
                            playAnimation()
                        }
                        v.performClick()
                    }
                }

                // A drag of 100 px or more along either axis from the down point cancels the
                // gesture, e.g. dx 120 with dy 10 cancels it.
                MotionEvent.ACTION_MOVE -> {
                    val dx = abs(event.x - downX)
                    val dy = abs(event.y - downY)
                    if (dx >= 100f || dy >= 100f) {
                        cancelTouch()
                    }
                }

                // Every other action is consumed without effect, as are these ones.
                MotionEvent.ACTION_CANCEL -> cancelTouch()

                else -> return true
            }
            return true
        }

        /**
         * Stops tracking so a later ACTION_UP gives no click; if a long press had started, the
         * animation plays backward from its current frame to 0.
         */
        private fun cancelTouch() {
            isTracking = false
            togglePressed(false)

            if (isLongPress) {
                isLongPress = false
                animation.lottieView.apply {
                    repeatCount = 0
                    speed = -1f
                    setMinAndMaxProgress(0f, progress)
                    playAnimation()
                }
            }
        }
    }

    /**
     * Set only by bind; showError and showEscalation read it afterwards.
     */
    lateinit var clickHandlers: RatingViewClicks

    var isAnimating = false

    /**
     * Both animators are kept so reset can cancel an unfinished crossfade.
     */
    var thanksAnimator: ViewPropertyAnimator? = null
    var ratingAnimator: ViewPropertyAnimator? = null

    /**
     * resetAfterAnimation clears this before fading out.
     */
    @JvmField var dismissPending = false

    /**
     * Both lookups call findViewById directly, with no caching.
     */
    fun findCachedView(id: Int): View? = findViewById(id)

    fun `_$_findCachedViewById`(id: Int): View? = findViewById(id)

    /** A failed send offers the rating again. */
    fun showError() = showRating(docsOnly, clickHandlers)

    /** The name the article detail view calls. */
    fun showRating(docsOnly: Boolean, clickHandlers: RatingViewClicks) = bind(docsOnly, clickHandlers)

    /** Fades the thanks out after a rating, then hides the view and runs onEnd. */
    fun resetAfterAnimation(onEnd: (() -> Unit)?) {
        // The fade-out runs first; only when it ends does reset hide the view and the caller's
        // onEnd run.
        dismissPending = false
        fadeOutFeedbackThanks { reset(); onEnd?.invoke() }
    }

    companion object {
        /**
         * These static entry points let outside callers read revertAnimInDelay and reach the
         * private showEscalation.
         */
        @JvmStatic fun animationDuration(view: ArticleRatingView) = view.revertAnimInDelay

        @JvmStatic fun showEscalation(view: ArticleRatingView) = view.showEscalation()
    }

    init {
        // The layout must be inflated before the lookups below, because every findViewById here
        // depends on its children.
        inflate(context, R.layout.hs_beacon_view_article_rating_bar, this)

        // Each button gets its own RatingAnimation, and each passes this view to the callbacks it
        // is given.
        val positiveLottieAnimation =
            RatingAnimation(findViewById(R.id.positiveLottieRatingAnimation)).apply {
                onStart = ShowPositiveButtonAnimation(this@ArticleRatingView)
                onProgress = PositiveRatingAlphaUpdater(this@ArticleRatingView)
                onEnd = ResetRatingCallback(this@ArticleRatingView)
            }

        val negativeLottieAnimation =
            RatingAnimation(findViewById(R.id.negativeLottieRatingAnimation)).apply {
                onStart = ShowNegativeButtonAnimation(this@ArticleRatingView)
                onProgress = NegativeRatingAlphaUpdater(this@ArticleRatingView)
                onEnd = RatingViewDismissAction(this@ArticleRatingView)
            }

        // The touch listeners are installed once here, while bind installs the click handlers that
        // performClick triggers.
        findViewById<ImageView>(R.id.btnPositiveRating)
            .setOnTouchListener(RatingTouchListener(positiveLottieAnimation))
        findViewById<ImageView>(R.id.btnNegativeRating)
            .setOnTouchListener(RatingTouchListener(negativeLottieAnimation))
    }

    /**
     * Sets the question and thanks labels through the resolver, falling back to the given default
     * strings.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        findViewById<TextView>(R.id.ratingBarText).text =
            stringResolver.resolve(
                key = stringResolver.settings.escalationQuestionFeedback,
                stringId = R.string.hs_beacon_escalation_question_feedback,
                default = "Did this answer your question?"
            )

        findViewById<Button>(R.id.hs_beacon_feedbackText).text =
            stringResolver.resolve(
                key = stringResolver.settings.escalationThanksFeedback,
                stringId = R.string.hs_beacon_escalation_thanks_feedback,
                default = "Thanks for the feedback"
            )
    }

    /**
     * Stores state and calls reset first; reset ends with the view, content and thanks all gone,
     * so the visible calls have to come after it.
     */
    fun bind(docsOnly: Boolean, clickHandlers: RatingViewClicks) {
        this.docsOnly = docsOnly
        this.clickHandlers = clickHandlers
        isAnimating = false

        reset()

        findViewById<ImageView>(R.id.btnPositiveRating).setOnClick {
            clickHandlers.positiveClick(it)
        }

        findViewById<ImageView>(R.id.btnNegativeRating).setOnClick {
            clickHandlers.negativeClick(it)
        }

        findViewById<Group>(R.id.ratingViewContent).visible()
        visible()
    }

    /**
     * Fades this whole view out after the configured delay and then runs onEndAction.
     */
    fun fadeOutFeedbackThanks(onEndAction: (() -> Unit)) {
        fadeOut(
            duration = thanksFeedbackAnimOutDuration,
            delay = thanksFeedbackAnimOutDelay,
            onEnd = onEndAction
        )
    }

    /**
     * Returns this view; after the same delay, the thanks text fades from 0 to 1 while the rating
     * content fades to 0, both over the platform's short animation time.
     */
    fun showFeedbackThanks() = apply {
        val text = findViewById<View>(R.id.escalationFeedbackThanks)
        val content = findViewById<Group>(R.id.ratingViewContent)

        val fadeOutContentDelay = thanksFeedbackAnimInDelay
        val fadeInTextDelay = thanksFeedbackAnimInDelay
        val fadeInDuration = text.context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()

        text.alpha = 0f
        text.visibility = View.VISIBLE
        // view.animate() reuses one animator per view, so setListener(null) clears any listener
        // left from an earlier run.
        thanksAnimator = text.animate()
            .alpha(1f)
            .setStartDelay(fadeInTextDelay)
            .setDuration(fadeInDuration)
            .setListener(null)

        ratingAnimator = content.animate()
            .alpha(0f)
            .setStartDelay(fadeOutContentDelay)
            .setDuration(fadeInDuration)
            .setListener(CallbackAnimatorListener(ViewVisibilityAction(true, content)))
    }

    /**
     * Stops both Lottie animations and any crossfade, makes both buttons visible, and leaves the
     * view, the content group and the thanks text gone.
     */
    fun reset() {
        findViewById<LottieAnimationView>(R.id.positiveLottieRatingAnimation)!!.cancelAnimation()
        findViewById<LottieAnimationView>(R.id.negativeLottieRatingAnimation)!!.cancelAnimation()

        ratingAnimator?.cancel()
        thanksAnimator?.cancel()

        findViewById<Group>(R.id.ratingViewContent)!!.visible()
        findViewById<ImageView>(R.id.btnPositiveRating).visible()
        findViewById<ImageView>(R.id.btnNegativeRating).visible()
        findViewById<View>(R.id.escalationFeedbackThanks).hide()
        gone()

        findViewById<Group>(R.id.ratingViewContent).gone()
        findViewById<View>(R.id.escalationFeedbackThanks).gone()
    }

    /**
     * Does nothing in docs-only mode; otherwise it shows the escalation sheet and hides this bar.
     */
    private fun showEscalation() {
        if (docsOnly.not()) {
            val dialog = EscalationBottomSheet(context)
            val onSearchClick = clickHandlers.onSearchClick
            val onTalkClick = clickHandlers.onTalkClick
            val onDismiss = ResetRatingViewAction(this)
            // Dismissing and cancelling the sheet both run the same ResetRatingViewAction on this
            // view.
            dialog.setOnDismissListener(DismissListenerAdapter(onDismiss))
            dialog.setOnCancelListener(CancelListenerAdapter(onDismiss))
            dialog.findViewById<CardView>(R.id.escalationCardSearch)!!
                .setOnClickListener(SearchCardClickListener(dialog, onSearchClick))
            dialog.findViewById<CardView>(R.id.escalationCardTalk)!!
                .setOnClickListener(TalkCardClickListener(dialog, onTalkClick))
            dialog.show()
            hide()
        }
    }
}

/** StringResolver.resolve with the parameter names this view passes. */
private fun StringResolver.resolve(key: String?, stringId: Int, default: String): String = resolve(key, stringId, default)
