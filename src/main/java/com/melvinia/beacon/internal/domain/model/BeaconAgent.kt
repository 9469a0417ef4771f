/*
 * Reply models for agents, a token and a conversation count; an agent's id falls back to 0 when
 * absent, and its name and photo come from the "name" and "image" keys.
 */
package com.melvinia.beacon.internal.domain.model

import com.squareup.moshi.Json

data class BeaconAgent(
    val id: Long = 0,
    @Json(name = "name") val firstName: String?,
    val initials: String,
    @Json(name = "image") val photo: String?
)

data class AgentsApi(val items: List<BeaconAgent> = emptyList())

data class TokenApi(val token: String)

data class BeaconConversationsCountApi(val count: Int)
