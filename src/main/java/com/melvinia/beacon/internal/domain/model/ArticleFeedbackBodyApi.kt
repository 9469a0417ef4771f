/*
 * The body of an article rating: one field written as "positive" or "negative".
 */
package com.melvinia.beacon.internal.domain.model

import com.squareup.moshi.Json

data class ArticleFeedbackBodyApi(val rating: ArticleFeedbackRatingApi) {
    enum class ArticleFeedbackRatingApi {
        @Json(name = "positive") POSITIVE,
        @Json(name = "negative") NEGATIVE
    }
}
