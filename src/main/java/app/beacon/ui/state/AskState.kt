/*
 * Sealed hierarchy of three exclusive states, so a when over AskState needs no else branch:
 * article suggestions alone, agents with chat flags alone, or both together.
 */
package app.beacon.ui.state

import com.melvinia.beacon.internal.domain.model.ArticleUI
import com.melvinia.beacon.internal.domain.model.BeaconAgent
import com.melvinia.beacon.model.FocusMode

internal sealed class AskState {

    data class AnswersOnly(val suggestions: List<ArticleUI>) : AskState()

    data class AskOnly(
        val showPreviousMessages: Boolean,
        val chatAgentsAvailable: Boolean,
        val chatEnabled: Boolean,
        val agents: List<BeaconAgent>
    ) :
        AskState()

    /**
     * Only this combined case carries a FocusMode, and it has no chatEnabled flag.
     */
    data class AskAnswers(
        val suggestions: List<ArticleUI>,
        val agents: List<BeaconAgent>,
        val showPreviousMessages: Boolean,
        val chatAgentsAvailable: Boolean,
        val focusMode: FocusMode
    ) : AskState()
}
