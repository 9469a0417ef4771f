/*
 * Records what the customer did before asking for help and converts it to the API form.
 * convertTimelineEventListForApi keeps the list's order and turns each event into a type string
 * plus only the fields that event has.
 */
package com.melvinia.beacon.internal.domain.model

/**
 * What the customer did before asking for help; sent with a new conversation or chat.
 */
sealed class TimelineEvent {
    data class ArticleViewed(val title: String, val url: String) : TimelineEvent()

    data class Search(val query: String) : TimelineEvent()

    /**
     * Not a data class: it has no fields, and two instances are not equal.
     */
    class ChatStarted : TimelineEvent()

    companion object {
        @JvmStatic
        fun convertTimelineEventListForApi(events: List<TimelineEvent>): List<TimelineEventApi> =
            events.map {
                // Exhaustive over the sealed class, so a new event kind must get its mapping here
                // before it compiles.
                when (it) {
                    is ArticleViewed -> TimelineEventApi("article-viewed", title = it.title, url = it.url)
                    is Search -> TimelineEventApi("search", query = it.query)
                    is ChatStarted -> TimelineEventApi("chat-started")
                }
            }
    }
}

data class TimelineEventApi(
    val type: String,
    val title: String? = null,
    val url: String? = null,
    val query: String? = null
)
