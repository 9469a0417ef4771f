/*
 * Extension shorthands that hand a string or an agent list to ApiHelper for email checks and agent
 * mapping.
 */
package app.util

import com.melvinia.beacon.internal.domain.model.BeaconAgent
import app.beacon.ui.state.AgentsUi

fun String.isValidEmail(): Boolean = ApiHelper.isValidEmail(this)

val String.isEmailValid: Boolean get() = ApiHelper.isValidEmail(this)

fun List<BeaconAgent>.toAgentsUi(): AgentsUi = ApiHelper.mapAgents(this)
