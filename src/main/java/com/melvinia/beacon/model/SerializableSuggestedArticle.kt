/*
 * Holds a suggested article's optional id, url and title, each null when absent.
 */
package com.melvinia.beacon.model

import n.j.a.q_2

data class SerializableSuggestedArticle(
        @q_2(name = "id")
        val id: String? = null,
        @q_2(name = "url")
        val url: String? = null,
        @q_2(name = "title")
        val title: String? = null
)
