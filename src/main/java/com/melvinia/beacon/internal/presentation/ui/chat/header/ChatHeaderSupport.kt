/*
 * Adapts ChatHeaderViewState and its related types to shorter names. It provides a factory with
 * the reducer's parameter names, a copy whose defaults come from the current state, and read-only
 * aliases for the update, the subtitle, the agent's photo and the theme colours. They only read or
 * pass values through; none keeps any state.
 */
package com.melvinia.beacon.internal.presentation.ui.chat.header

import app.chat.actions.ChatState
import app.chat.agents.ChatHeaderViewState
import app.chat.agents.ChatHeaderViewStateUpdate
import app.beacon.ui.state.AgentsUi
import sdk.core.client.internal.presentation.common.ColorTheme

/** The header state built with the reducer's names. */
internal fun ChatHeaderViewState(
    update: ChatHeaderViewStateUpdate,
    title: String,
    subtitle: String,
    agents: AgentsUi?,
    assignedAgent: ChatState.Agent?
) = app.chat.agents.ChatHeaderViewState(update, title, subtitle, agents, assignedAgent)

/** A copy with the given fields changed. */
internal fun ChatHeaderViewState.copy(
    update: ChatHeaderViewStateUpdate = chatHeaderViewStateUpdate,
    title: String = this.title,
    subtitle: String = subtitle1,
    agents: AgentsUi? = this.agents,
    assignedAgent: ChatState.Agent? = this.assignedAgent
) = copy(update, title, subtitle, agents, assignedAgent)

/**
 * The same value as chatHeaderViewStateUpdate, under the name the header code uses.
 */
internal val ChatHeaderViewState.update: ChatHeaderViewStateUpdate get() = chatHeaderViewStateUpdate

/**
 * The same value as subtitle1.
 */
internal val ChatHeaderViewState.subtitle: String get() = subtitle1

/**
 * The agent's photo as is; the result may be null.
 */
internal fun ChatState.Agent.avatar(): String? = photo

/**
 * The header background uses the theme's primary colour.
 */
internal fun ColorTheme.backgroundColor() = primaryColor

internal fun ColorTheme.headerTextColor() = textColor
