/*
 * Holds one snapshot of the chat rating screen in final fields. The seven stored inputs are the
 * status, agent, rating, feedback text, submit flag, remaining character count and threshold flag.
 * From these the seven-argument constructor derives canSubmit, showFeedbackWarning and
 * counterColor. The no-argument constructor, the mask constructor and copy$default all call into
 * that constructor, so the derived values always match the inputs. Equality, hashing and toString
 * use only the seven stored inputs.
 */
package app.chat.rating;

import com.melvinia.beacon.internal.presentation.extensions.StringExtensionsKt;
import com.melvinia.beacon.ui.R;

import app.chat.actions.ChatState.Agent;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class ChatRatingViewState implements Serializable {

    public final boolean canSubmit;
    public final boolean showFeedbackWarning;
    /**
     * A color resource id, not a color value.
     */
    public final int counterColor;
    public final RatingStatus statusUpdate;
    public final Agent assignedAgent;
    public final Rating rating;
    public final String feedback;
    public final boolean submitButtonEnabled;
    /**
     * Negative values select the error counter color.
     */
    public final int remainingFeedbackChars;
    public final boolean hasReachedFeedbackMaxCountWarningThreshold;

    /**
     * Mask 127 sets all seven bits, so every field takes its default: status IDLE, null agent,
     * rating and feedback, submit enabled, zero remaining characters and no threshold flag. Zero
     * remaining then gives the warning counter color.
     */
    public ChatRatingViewState() {
        this(null, null, null, null, false, 0, false, 127);
    }

    public ChatRatingViewState(RatingStatus statusUpdate, Agent assignedAgent, Rating rating, String feedback, boolean submitButtonEnabled, int remainingFeedbackChars, boolean hasReachedFeedbackMaxCountWarningThreshold) {
        this.statusUpdate = statusUpdate;
        this.assignedAgent = assignedAgent;
        this.rating = rating;
        this.feedback = feedback;
        this.submitButtonEnabled = submitButtonEnabled;
        this.remainingFeedbackChars = remainingFeedbackChars;
        this.hasReachedFeedbackMaxCountWarningThreshold = hasReachedFeedbackMaxCountWarningThreshold;
        boolean showWarning = true;
        // Submitting needs an open status and either a rating or feedback that passes
        // isNotNullOrEmpty. An open status is anything but RATING_SKIPPED or RATING_SENT, and null
        // counts as open. For example, status RATING with rating NEGATIVE and null feedback gives
        // true, while the same with RATING_SENT gives false.
        this.canSubmit = (this.statusUpdate != RatingStatus.RATING_SKIPPED && this.statusUpdate != RatingStatus.RATING_SENT) && (StringExtensionsKt.isNotNullOrEmpty(feedback) || this.rating != null);
        // The warning shows only in ADDING_FEEDBACK_EXPANDED with the threshold flag set. In
        // ADDING_FEEDBACK_COLLAPSED it stays hidden even when the flag is set.
        if (this.statusUpdate != RatingStatus.ADDING_FEEDBACK_EXPANDED || !this.hasReachedFeedbackMaxCountWarningThreshold) {
            showWarning = false;
        }
        this.showFeedbackWarning = showWarning;
        // Only a negative remainder picks the error color: -1 gives the error color, while 0 and
        // above give the warning color.
        this.counterColor = this.remainingFeedbackChars < 0 ? R.color.hs_beacon_feedback_char_count_error_color : R.color.hs_beacon_feedback_char_count_warning_color;
    }

    // Each set bit in mask selects the default for the matching argument.
    public ChatRatingViewState(RatingStatus statusUpdate, Agent assignedAgent, Rating rating, String feedback, boolean submitButtonEnabled, int remainingFeedbackChars, boolean hasReachedFeedbackMaxCountWarningThreshold, int mask) {
        // A set bit gives the default: IDLE for the status, null for the agent, rating and feedback.
        this((mask & 1) != 0 ? RatingStatus.IDLE : statusUpdate, (mask & 2) != 0 ? null : assignedAgent, (mask & 4) != 0 ? null : rating, (mask & 8) != 0 ? null : feedback, (mask & 16) != 0 ? true : submitButtonEnabled, (mask & 32) != 0 ? 0 : remainingFeedbackChars, (mask & 64) != 0 ? false : hasReachedFeedbackMaxCountWarningThreshold);
    }

    // Each set bit in mask keeps the matching value of the given state.
    public static ChatRatingViewState copy$default(ChatRatingViewState chatRatingViewState, RatingStatus statusUpdate, Agent assignedAgent, Rating rating, String feedback, boolean submitButtonEnabled, int remainingFeedbackChars, boolean hasReachedFeedbackMaxCountWarningThreshold, int mask) {
        // Example: mask 126 keeps everything but the status, so copy$default(s, RATING_SENT, null,
        // null, null, false, 0, false, 126) changes only statusUpdate and recomputes canSubmit as
        // false. Mask 0 uses every argument as given.
        return new ChatRatingViewState((mask & 1) != 0 ? chatRatingViewState.statusUpdate : statusUpdate, (mask & 2) != 0 ? chatRatingViewState.assignedAgent : assignedAgent, (mask & 4) != 0 ? chatRatingViewState.rating : rating, (mask & 8) != 0 ? chatRatingViewState.feedback : feedback, (mask & 16) != 0 ? chatRatingViewState.submitButtonEnabled : submitButtonEnabled, (mask & 32) != 0 ? chatRatingViewState.remainingFeedbackChars : remainingFeedbackChars, (mask & 64) != 0 ? chatRatingViewState.hasReachedFeedbackMaxCountWarningThreshold : hasReachedFeedbackMaxCountWarningThreshold);
    }

    /**
     * Ordinals 0 to 2 index the Rating tables in RatingStatusSwitchMap and RatingSwitchMapHolder,
     * so reordering these constants changes which case each one reaches.
     */
    public enum Rating {
        POSITIVE,
        NEUTRAL,
        NEGATIVE

    }

    /**
     * Prints the seven stored fields only; canSubmit, showFeedbackWarning and counterColor are
     * left out and follow from them.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ChatRatingViewState(statusUpdate=");
        sb.append(this.statusUpdate);
        sb.append(", assignedAgent=");
        sb.append(this.assignedAgent);
        sb.append(", rating=");
        sb.append(this.rating);
        sb.append(", feedback=");
        sb.append(this.feedback);
        sb.append(", submitButtonEnabled=");
        sb.append(this.submitButtonEnabled);
        sb.append(", remainingFeedbackChars=");
        sb.append(this.remainingFeedbackChars);
        sb.append(", hasReachedFeedbackMaxCountWarningThreshold=");
        sb.append(this.hasReachedFeedbackMaxCountWarningThreshold);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        RatingStatus ratingStatus = this.statusUpdate;
        // Builds a 31-multiplier chain over the same seven fields that equals compares. Nulls
        // count as 0 and booleans as 1 or 0, and int overflow wraps silently.
        int hashCode = (ratingStatus != null ? ratingStatus.hashCode() : 0) * 31;
        Agent agent = this.assignedAgent;
        int hashCode2 = (hashCode + (agent != null ? agent.hashCode() : 0)) * 31;
        Rating ratingValue = this.rating;
        int hashCode3 = (hashCode2 + (ratingValue != null ? ratingValue.hashCode() : 0)) * 31;
        String feedbackText = this.feedback;
        int hashCode4 = (hashCode3 + (feedbackText != null ? feedbackText.hashCode() : 0)) * 31;
        boolean submitEnabled = this.submitButtonEnabled;
        int hashCode5 = (((hashCode4 + (submitEnabled ? 1 : 0)) * 31) + this.remainingFeedbackChars) * 31;
        boolean reachedThreshold = this.hasReachedFeedbackMaxCountWarningThreshold;
        return hashCode5 + (reachedThreshold ? 1 : 0);
    }

    @Override
    public boolean equals(Object obj) {
        // The same instance returns true at once. Otherwise all seven stored fields must match,
        // and areEqual treats two nulls as equal.
        if (this != obj) {
            if (obj instanceof ChatRatingViewState) {
                ChatRatingViewState chatRatingViewState = (ChatRatingViewState) obj;
                if (Intrinsics.areEqual(this.statusUpdate, chatRatingViewState.statusUpdate) && Intrinsics.areEqual(this.assignedAgent, chatRatingViewState.assignedAgent) && Intrinsics.areEqual(this.rating, chatRatingViewState.rating) && Intrinsics.areEqual(this.feedback, chatRatingViewState.feedback) && this.submitButtonEnabled == chatRatingViewState.submitButtonEnabled && this.remainingFeedbackChars == chatRatingViewState.remainingFeedbackChars && this.hasReachedFeedbackMaxCountWarningThreshold == chatRatingViewState.hasReachedFeedbackMaxCountWarningThreshold) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
