/*
 * renderAgents rebuilds the row from scratch on each call, taking at most three agents when
 * compact. The config sets the look: SimpleMode inflates each avatar from a layout and lowers its
 * alpha by index, while the default AdaptiveMode.HEADER builds plain 40dp avatars in code.
 */
package com.melvinia.beacon.internal.presentation.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.beacon.ui.state.AgentsUi

/** A row of agent avatars; in simple mode each comes from the given layout, fading one step more. */
class AgentsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    sealed interface Config {
        data class SimpleMode(val layoutResource: Int, val alphaDecrement: Float) : Config
        enum class AdaptiveMode : Config { HEADER }
    }

    private var config: Config = Config.AdaptiveMode.HEADER

    /**
     * Takes effect on the next renderAgents; the avatars already shown are not redrawn.
     */
    fun setConfig(config: Config) {
        this.config = config
    }

    fun renderAgents(agents: AgentsUi, showTitle: Boolean = false, isCompact: Boolean = false) {
        removeAllViews()
        val shown = if (isCompact) agents.items.take(3) else agents.items
        shown.forEachIndexed { index, agent ->
            val mode = config
            // Inflated with attachToRoot false so the layout's own params are kept before addView.
            // With an alphaDecrement of 0.25 the alphas run 1, 0.75, 0.5.
            val avatar = if (mode is Config.SimpleMode) {
                (LayoutInflater.from(context).inflate(mode.layoutResource, this, false) as AvatarView)
                    .also { it.alpha = 1f - index * mode.alphaDecrement }
            } else {
                AvatarView(context).also { it.layoutParams = LayoutParams(dp(40), dp(40)) }
            }
            avatar.renderAvatarOrInitials(agent.initials, agent.image)
            // The agent's name becomes the avatar's content description for accessibility.
            if (showTitle) avatar.contentDescription = agent.name
            addView(avatar)
        }
    }

    /**
     * Truncates: at density 2.75, 40 dp gives 110 px.
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()
}
