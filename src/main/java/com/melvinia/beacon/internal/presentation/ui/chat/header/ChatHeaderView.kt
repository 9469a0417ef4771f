/*
 * Binds the chat header's widgets inside a MotionLayout to the chat header MVI store. Construction
 * looks up, themes and wires the views. renderState writes text and avatars for the part named by
 * the state's update tag, and reactTo turns each AgentAnimation into a transition on the
 * ChatTransitionController, chosen by its current ChatHeaderStage. The store, colour theme and
 * string resolver are injected through Koin, with the store picked by a named qualifier. An open
 * keyboard feeds AgentEvent.Reset back into the store, whose reducer answers with Paused, which
 * reactTo passes through the controller's toTransition.
 */
package com.melvinia.beacon.internal.presentation.ui.chat.header

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.LifecycleObserver
import com.melvinia.beacon.internal.presentation.common.widget.AgentsView
import com.melvinia.beacon.internal.presentation.common.widget.AvatarView
import com.melvinia.beacon.ui.R
import org.koin.core.inject
import org.koin.core.qualifier.named
import sdk.core.client.internal.presentation.common.ColorTheme
import app.attachment.StringResolver
import app.chat.actions.ChatHeaderStage
import app.chat.actions.ChatHeaderState
import app.chat.actions.ChatTransitionController
import app.chat.agents.AgentAnimation
import app.chat.agents.AgentEvent
import app.chat.agents.ChatHeaderViewState
import app.chat.agents.ChatHeaderViewStateUpdate
import app.di.DependencyComponent
import app.mvi.MviView
import app.mvi.MviViewModel
import app.util.ApiHelper
import sdk.extensions.android.ui.applyHeaderTextStyle
import sdk.extensions.android.ui.isKeyboardOpen
import sdk.extensions.android.ui.setKeyboardListener
import sdk.extensions.android.ui.setTintedImageDrawable
import timber.log.Timber
import java.util.HashMap

internal class ChatHeaderView(
    private val rootLayout: MotionLayout,
    private val transitionController: ChatTransitionController
) : MviView<AgentEvent, ChatHeaderViewState, AgentAnimation>,
    DependencyComponent,
    LifecycleObserver {

    /**
     * The lambdas are read on each click, so these listeners can be assigned or replaced after
     * construction; while a listener is null, its click does nothing.
     */
    var backClickListener: ((View) -> Unit)? = null
    var exitClickListener: ((View) -> Unit)? = null
    /**
     * Created lazily by findViewCached; setting it to null drops every cached lookup.
     */
    var viewCache: HashMap<Int, View>? = null

    private val store: MviViewModel<AgentEvent, ChatHeaderViewState, AgentAnimation> by inject(
        named("CV_CHAT_HEADER")
    )

    override fun getViewModel() = store

    override fun getKoin() = ApiHelper.getKoin(this)

    private val theme: ColorTheme by inject()
    private val stringResolver: StringResolver by inject()

    /**
     * Must stay above the init block: Kotlin runs initializers in order, and the keyboard checks
     * in init read this value.
     */
    private val context: Context = rootLayout.context

    /**
     * getOrPut stores the first lookup for each id, so later calls skip findViewById. A lookup
     * that returned null is tried again on the next call, because getOrPut treats a null value as
     * missing.
     */
    fun findViewCached(viewId: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        return viewCache!!.getOrPut(viewId, { rootLayout.findViewById(viewId) })
    }

    /**
     * Runs at construction, so the injected theme, resolver and store are resolved here, before
     * any state arrives. The casts and !! assume the layout holds every listed id with the listed
     * widget type.
     */
    init {
        (findViewCached(R.id.btnBack) as ImageView).apply {
            contentDescription = stringResolver.hsBeaconBackButton()
            setOnClickListener { backClickListener?.invoke(it) }
        }
        (findViewCached(R.id.btnExit) as ImageView).apply {
            contentDescription = stringResolver.endChatButton()
            setOnClickListener { exitClickListener?.invoke(it) }
        }

        (findViewCached(R.id.headerAvatars) as AgentsView).apply {
            setConfig(AgentsView.Config.AdaptiveMode.HEADER)
        }

        (findViewCached(R.id.title)!! as TextView).applyHeaderTextStyle(theme)

        (findViewCached(R.id.subtitle1)!! as TextView).applyHeaderTextStyle(theme)

        (findViewCached(R.id.assignedAgentName)!! as TextView).applyHeaderTextStyle(theme)

        (findViewCached(R.id.toolbarHeader) as ImageView).apply {
            setBackgroundColor(theme.backgroundColor())
        }

        findViewCached(R.id.headerCollapsibleSection)!!.setBackgroundColor(theme.backgroundColor())
        (findViewCached(R.id.headerCurvedSection)!! as ImageView).apply {
            // Tints the view's existing background drawable, so the layout must give this
            // ImageView a background.
            background.setTint(theme.backgroundColor())
        }

        (findViewCached(R.id.btnBack)!! as ImageView).setTintedImageDrawable(
            R.drawable.hs_beacon_ic_back,
            theme.headerTextColor()
        )

        (findViewCached(R.id.btnExit)!! as ImageView).setTintedImageDrawable(
            R.drawable.hs_beacon_ic_exit,
            theme.headerTextColor()
        )

        // Collapse the header whenever the keyboard opens
        (context as? Activity)?.let { activity ->
            activity.setKeyboardListener { isOpen ->
                if (isOpen) viewModel.dispatch(AgentEvent.Reset)
            }
        }

        // The keyboard may already be open when the header is created
        (context as? Activity)?.let { activity ->
            if (activity.isKeyboardOpen()) {
                viewModel.dispatch(AgentEvent.Reset)
            }
        }
    }

    override fun renderState(state: ChatHeaderViewState) {
        // A state with an empty title but both an agent list and an assigned agent set is logged
        // and skipped without touching any widget.
        if (
            state.title.isEmpty() &&
            state.agents != null &&
            state.assignedAgent != null
        ) {
            Timber.d("ChatHeaderViewState ignored as it was invalid")
            return
        }
        when (state.update) {
            // INITIAL carries only defaults, so nothing is drawn.
            ChatHeaderViewStateUpdate.INITIAL -> Unit
            ChatHeaderViewStateUpdate.AGENTS,
            ChatHeaderViewStateUpdate.AGENT_LEFT -> {
                (findViewCached(R.id.title)!! as TextView).text = state.title
                (findViewCached(R.id.subtitle1)!! as TextView).text = state.subtitle
                // Title and subtitle are always written; the avatar row is left as it is when the
                // state has no agent list.
                state.agents?.let {
                    (findViewCached(R.id.headerAvatars) as AgentsView).apply {
                        renderAgents(it)
                    }
                }
            }
            // The name falls back to empty text when no agent is assigned, while the avatar is
            // redrawn only for a present agent.
            ChatHeaderViewStateUpdate.AGENT_ASSIGNED -> {
                (findViewCached(R.id.assignedAgentName)!! as TextView).text =
                    state.assignedAgent?.name.orEmpty()

                state.assignedAgent?.let { agent ->
                    (findViewCached(R.id.assignedAgent)!! as AvatarView).apply {
                        renderAvatarOrInitials(agent.initials, agent.avatar())
                    }
                }
            }
            // Only the title is replaced; the subtitle and avatars keep whatever earlier updates
            // drew.
            ChatHeaderViewStateUpdate.ENDED -> {
                (findViewCached(R.id.title)!! as TextView).text = state.title
            }
        }
    }

    /**
     * Each animation event becomes a header transition. The target is chosen from the controller's
     * current ChatHeaderStage, and states without a mapping pass null.
     */
    override fun reactTo(event: AgentAnimation) {
        when (event) {
            is AgentAnimation.Idle -> {
                Timber.d("AgentAssigned. CurrentState: ${transitionController.currentState}")
                // Example: an assignment that arrives in AGENTS_EXPANDED requests
                // AgentsToAssignedAgent, while one that arrives in CHAT_ENDED requests the ended
                // layout again.
                transitionController.requestTransition(
                    when (transitionController.currentState) {
                        ChatHeaderStage.ASSIGNED_AGENT_EXPANDED -> {
                            ChatHeaderState.Transition.CollapseAgentAssigned
                        }
                        ChatHeaderStage.AGENTS_EXPANDED -> {
                            ChatHeaderState.Transition.AgentsToAssignedAgent
                        }
                        ChatHeaderStage.NO_AGENTS_EXPANDED -> {
                            ChatHeaderState.Transition.NoAgentsToAssignedAgent
                        }
                        ChatHeaderStage.ENTRY_POINT -> {
                            ChatHeaderState.Transition.StartToAgentAssignedCollapsed
                        }
                        ChatHeaderStage.CHAT_ENDED -> {
                            ChatHeaderState.ChatHeaderLayout.ChatEndedLayout
                        }
                        else -> {
                            null
                        }
                    },
                    false
                )
            }
            is AgentAnimation.AnimateAgentLeft -> {
                // Unlike the other requests, this one passes true as the second argument. The
                // target depends on both the stage and whether agents remain: in AGENTS_EXPANDED,
                // agents left request AgentsToAssignedAgent and none request
                // NoAgentsToAssignedAgent. Other stages pass null.
                val hasAgents = event.hasAgents
                Timber.d("AgentLeft. CurrentState: ${transitionController.currentState}")
                transitionController.requestTransition(
                    when (transitionController.currentState) {
                        ChatHeaderStage.AGENTS_EXPANDED -> {
                            if (hasAgents) {
                                ChatHeaderState.Transition.AgentsToAssignedAgent
                            } else {
                                ChatHeaderState.Transition.NoAgentsToAssignedAgent
                            }
                        }
                        ChatHeaderStage.ENTRY_POINT -> {
                            if (hasAgents) {
                                ChatHeaderState.ChatHeaderLayout.ChatEndedLayout
                            } else {
                                ChatHeaderState.Transition.StartToAgentAssignedCollapsed
                            }
                        }
                        else -> {
                            null
                        }
                    },
                    true
                )
            }
            is AgentAnimation.Started -> {
                // From ENTRY_POINT, loaded agents request InitialToAgentsExpanded. A further load
                // in AGENTS_EXPANDED requests CollapseAgents, and the assigned and no-agents
                // stages both move to the agents layout.
                Timber.d("AgentsLoaded. CurrentState: ${transitionController.currentState}")
                transitionController.requestTransition(
                    when (transitionController.currentState) {
                        ChatHeaderStage.ENTRY_POINT -> {
                            ChatHeaderState.Transition.InitialToAgentsExpanded
                        }
                        ChatHeaderStage.AGENTS_EXPANDED -> {
                            ChatHeaderState.Transition.CollapseAgents
                        }
                        ChatHeaderStage.ASSIGNED_AGENT_EXPANDED,
                        ChatHeaderStage.NO_AGENTS_EXPANDED -> {
                            ChatHeaderState.Transition.NoAgentsToAgents
                        }
                        else -> {
                            null
                        }
                    },
                    false
                )
            }
            is AgentAnimation.Finished -> {
                // An empty agent list moves AGENTS_EXPANDED to AgentsCollapsedLayout and moves
                // ENTRY_POINT to the expanded no-agents header; other stages pass null.
                Timber.d("NoAgentsFound. CurrentState: ${transitionController.currentState}")
                transitionController.requestTransition(
                    when (transitionController.currentState) {
                        ChatHeaderStage.AGENTS_EXPANDED -> {
                            ChatHeaderState.ChatHeaderLayout.AgentsCollapsedLayout
                        }
                        ChatHeaderStage.ENTRY_POINT -> {
                            ChatHeaderState.Transition.InitialToNoAgentsExpanded
                        }
                        else -> {
                            null
                        }
                    },
                    false
                )
            }
            is AgentAnimation.Stopped -> {
                // Chat end skips requestTransition. It sets the controller's transition and stage
                // itself and drives the MotionLayout straight to the CHAT_ENDED constraint set,
                // whatever the current stage.
                transitionController.run {
                    Timber.d("ChatEnded. CurrentState: ${transitionController.currentState}")
                    val transition = ChatHeaderState.ChatHeaderLayout.ChatEndedLayout
                    currentTransition = transition
                    val targetState = ChatHeaderStage.CHAT_ENDED
                    updateCurrentState(targetState)
                    motionLayout.transitionToState(
                        targetState.id
                    )

                    // Re-apply the ended state's constraints so the layout settles on them
                    motionLayout.updateState(
                        targetState.id,
                        motionLayout.getConstraintSet(targetState.id)
                    )
                }
            }
            is AgentAnimation.Paused -> {
                // Paused comes from the Reset that init dispatches while the keyboard is open.
                // toTransition maps the current stage to the request, which is passed with false
                // like the other requests except the agent-left one.
                transitionController.run {
                    Timber.d("Collapse. CurrentState: $currentState")
                    val newState = toTransition(currentState)
                    requestTransition(
                        newState,
                        false
                    )
                }
            }
        }
    }
}
