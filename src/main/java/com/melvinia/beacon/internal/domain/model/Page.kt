/*
 * The paging block of list replies, with two checks for whether more remain.
 */
package com.melvinia.beacon.internal.domain.model

/**
 * The paging block of list responses: page number, page count, page size and item count.
 */
data class Page(val page: Int, val pages: Int, val pageSize: Int, val count: Int) {
    /**
     * Page 2 of 3 has more; page 3 of 3 does not.
     */
    val hasMore: Boolean
        get() = page < pages

    object Utils {
        /**
         * Compares counts instead of page numbers: 20 loaded of 25 has more.
         */
        @JvmStatic
        fun hasMorePages(total: Int, loaded: Int): Boolean = loaded < total
    }
}
