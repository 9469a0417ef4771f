/*
 * Drives a MotionLayout chat header between stages while tracking the current stage and the
 * transition set on the layout. requestTransition is the entry point: in landscape it rejects
 * requests that are not collapsing. Otherwise it sets the transition through transitionTo, picks
 * the target constraint set and animates toward start or end unless already there. A listener
 * re-arms the layout after each completed animation: expanded stages get their collapse transition
 * at its start, and collapsed stages get the same transition at its end. currentState and
 * currentTransition are shared by that listener and the public methods.
 */
package app.chat.actions;

import android.app.Activity;
import android.content.Context;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.motion.widget.MotionScene;

import app.util.ApiHelper;
import timber.log.Timber;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChatTransitionController {
    /**
     * Starts from the layout's state at construction; afterwards it is either a stage the layout
     * reported or a target chosen before the animation finishes.
     */
    public ChatHeaderStage currentState;
    /**
     * Starts as NoChangeNeeded, so the first transitionTo with any other value is applied.
     */
    public ChatHeaderState currentTransition;
    /**
     * Computed once on first getValue; the result is not re-checked after a rotation.
     */
    public final Lazy isLandscape;
    public final MotionLayout motionLayout;

    public ChatTransitionController(MotionLayout motionLayout) {
        this.motionLayout = motionLayout;
        this.currentState = ChatHeaderStage.Companion.fromId(motionLayout.getCurrentState());
        this.currentTransition = ChatHeaderState.ChatHeaderLayout.NoChangeNeeded.INSTANCE;
        final class LandscapeCheck extends Lambda implements Function0 {
            LandscapeCheck() {
                super(0);
            }

            @Override
            public Object invoke() {
                Context context = ChatTransitionController.this.motionLayout.getContext();
                // A context that is not an Activity gives null, so the check yields false and the
                // header is treated as portrait.
                Activity activity = (Activity) (!(context instanceof Activity) ? null : context);
                return activity != null && ApiHelper.isLandscape(activity);
            }
        }
        this.isLandscape = ApiHelper.lazy(new LandscapeCheck());
        MotionLayout.TransitionListener listener = new MotionLayout.TransitionListener() {
            @Override
            public void onTransitionStarted(MotionLayout motionLayout, int start, int end) {
            }

            @Override
            public void onTransitionChange(MotionLayout motionLayout, int start, int end, float progress) {
            }

            @Override
            public void onTransitionTrigger(MotionLayout motionLayout, int trigger, boolean positive, float progress) {
            }

            @Override
            public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
                ChatHeaderStage completedStage = ChatHeaderStage.Companion.fromId(currentId);
                Timber.d("Transition completed. State: " + completedStage);
                // UNKNOWN stages are ignored. Once a ChatEndedLayout is the current transition,
                // completed animations no longer re-arm the layout, so that layout stays in place.
                if (completedStage != ChatHeaderStage.UNKNOWN && !(ChatTransitionController.this.currentTransition instanceof ChatHeaderState.ChatHeaderLayout.ChatEndedLayout)) {
                    ChatTransitionController.this.updateCurrentState(completedStage);
                    ChatHeaderState nextTransition = ChatTransitionController.this.toTransition(completedStage);
                    // An expanded stage is armed at progress 0 of its collapse, so the next
                    // animation collapses it. Otherwise a collapsed stage is armed at progress 1
                    // of the same collapse, ready to run in reverse.
                    if (nextTransition != null) {
                        ChatTransitionController.this.transitionTo(nextTransition, 0.0f);
                    } else {
                        nextTransition = ChatTransitionController.this.toCollapsedTransition(completedStage);
                        if (nextTransition != null) {
                            ChatTransitionController.this.transitionTo(nextTransition, 1.0f);
                        }
                    }
                }
            }
        };
        motionLayout.addTransitionListener(listener);
    }

    /**
     * Logs only when the stage changes, but always assigns.
     */
    public final void updateCurrentState(ChatHeaderStage state) {
        if (this.currentState != state) {
            Timber.i("CurrentState updated: " + state);
        }
        this.currentState = state;
    }

    // Expanded states map to the transition that collapses them.
    public final ChatHeaderState toTransition(ChatHeaderStage state) {
        switch (state) {
            case ENTRY_POINT:
            case NO_AGENTS_EXPANDED:
                return ChatHeaderState.Transition.CollapseNoAgents.INSTANCE;
            case AGENTS_EXPANDED:
                return ChatHeaderState.Transition.CollapseAgents.INSTANCE;
            case ASSIGNED_AGENT_EXPANDED:
                return ChatHeaderState.Transition.CollapseAgentAssigned.INSTANCE;
            default:
                return null;
        }
    }

    // Collapsed states map to the same collapse transition, set at its end.
    private ChatHeaderState toCollapsedTransition(ChatHeaderStage state) {
        switch (state) {
            case AGENTS_COLLAPSED:
                return ChatHeaderState.Transition.CollapseAgents.INSTANCE;
            case NO_AGENTS_COLLAPSED:
                return ChatHeaderState.Transition.CollapseNoAgents.INSTANCE;
            case ASSIGNED_AGENT_COLLAPSED:
                return ChatHeaderState.Transition.CollapseAgentAssigned.INSTANCE;
            default:
                return null;
        }
    }

    /**
     * A null request is ignored. instant=true runs the request backwards: the layout is placed at
     * progress 1 and then animated to the start set; false starts at 0 and animates to the end.
     */
    public final void requestTransition(ChatHeaderState request, boolean instant) {
        int target;
        if (request != null) {
            Timber.d("ChatTransition request: " + request + " (Reversed: " + instant + ')');
            // In landscape only requests whose isCollapsed is true get through.
            if (((Boolean) this.isLandscape.getValue()).booleanValue() && !request.isCollapsed()) {
                Timber.d("ChatTransition request rejected. We're in landscape and it's not a collapsing transition");
                return;
            }
            // transitionTo also sets currentState to the start or end state, which the check below
            // compares against.
            transitionTo(request, !instant ? 0.0f : 1.0f);
            if (request instanceof ChatHeaderState.Transition) {
                MotionScene.Transition sceneTransition = this.motionLayout.getTransition(((ChatHeaderState.Transition) request).transitionId);
                if (instant) {
                    // For a Transition the target is the start or end constraint set of the scene
                    // transition with that id.
                    target = sceneTransition.getStartConstraintSetId();
                } else {
                    target = sceneTransition.getEndConstraintSetId();
                }
            } else if (request instanceof ChatHeaderState.ChatHeaderLayout) {
                if (instant) {
                    target = ((ChatHeaderState.ChatHeaderLayout) request).fromStage;
                } else {
                    target = ((ChatHeaderState.ChatHeaderLayout) request).toStage;
                }
            } else {
                // A request that is neither a Transition nor a ChatHeaderLayout throws.
                throw new NoWhenBranchMatchedException();
            }
            // Normally differs, because transitionTo just placed the layout at the opposite end.
            // Both match only when transitionTo skipped an identical transition and the layout
            // already sits at the target.
            if (target != this.currentState.id) {
                Timber.d("Executing transition: " + request + ". Transitioning to " + ChatHeaderStage.Companion.fromId(target));
                // The stage is updated to the target before the animation ends; the listener later
                // confirms it with the completed id.
                updateCurrentState(ChatHeaderStage.Companion.fromId(target));
                if (instant) {
                    this.motionLayout.transitionToStart();
                } else {
                    this.motionLayout.transitionToEnd();
                }
            } else {
                Timber.d("NOT executing transition: " + request + ". We're already in the final state.");
            }
        }
    }

    /**
     * An identical transition returns early, leaving progress and currentState untouched.
     */
    public final void transitionTo(ChatHeaderState transition, float progress) {
        if (Objects.equals(this.currentTransition, transition)) {
            Timber.d("Already in " + transition + ". Nothing to do.");
            return;
        }
        Timber.d("ChatTransition set: " + transition);
        this.currentTransition = transition;
        if (transition instanceof ChatHeaderState.Transition) {
            this.motionLayout.setTransition(((ChatHeaderState.Transition) transition).transitionId);
        } else if (transition instanceof ChatHeaderState.ChatHeaderLayout) {
            // A ChatHeaderLayout uses its own stage ids as the start and end constraint sets.
            this.motionLayout.setTransition(((ChatHeaderState.ChatHeaderLayout) transition).fromStage, ((ChatHeaderState.ChatHeaderLayout) transition).toStage);
            if (((ChatHeaderState.ChatHeaderLayout) transition).expanded) {
                // Expanded layouts get a duration of 10 ms, so they switch almost at once.
                this.motionLayout.setTransitionDuration(10);
            }
        }
        int stateId;
        // Only exactly 0 selects the start; any other value, such as 0.5, jumps to progress 1 and
        // the end state.
        if (progress == 0.0f) {
            stateId = this.motionLayout.getStartState();
        } else {
            this.motionLayout.setProgress(1.0f);
            stateId = this.motionLayout.getEndState();
        }
        updateCurrentState(ChatHeaderStage.Companion.fromId(stateId));
    }
}
