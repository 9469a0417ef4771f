/*
 * Fixed placeholder users, in both the stored and the API form.
 */
package com.melvinia.beacon.internal.data.local.db

import com.melvinia.beacon.internal.data.remote.chat.AuthorType
import com.melvinia.beacon.internal.data.remote.chat.UserApi

/**
 * Users that stand in where the server named none: the chat's customer before a chat exists,
 * and the author of system line items.
 */
object DefaultUsers {
    /**
     * Uses the customer type's defaultId, because UserDB needs a non-null primary key.
     */
    val PLACEHOLDER_CUSTOMER_DB = UserDB(AuthorType.customer.defaultId, AuthorType.customer, null, null, null)
    /**
     * The API forms carry a null id and no name, initials or photo.
     */
    val PLACEHOLDER_CUSTOMER_API = UserApi(null, AuthorType.customer, null, null, null)
    val SYSTEM_AUTHOR_API = UserApi(null, AuthorType.system, null, null, null)
}
