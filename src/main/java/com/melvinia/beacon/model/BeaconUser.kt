package com.melvinia.beacon.model

/**
 * The customer the host app identified; every field is optional.
 */
data class BeaconUser(
    val name: String? = null,
    val company: String? = null,
    val jobTitle: String? = null,
    val avatar: String? = null,
    val attributes: Map<String, String> = emptyMap()
)
