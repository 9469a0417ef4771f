/*
 * Pairs each chat header state with a resource view id, and fromId maps an id back to its state.
 */
package app.chat.actions

import androidx.annotation.IdRes
import com.melvinia.beacon.ui.R

/**
 * Chat Header States
 */
enum class ChatHeaderStage(
    @JvmField
    @IdRes val id: Int
) {
    /**
     * -1 equals View.NO_ID and is the fallback for any id with no matching header state.
     */
    UNKNOWN(-1),
    /**
     * fromId returns the first entry whose id matches, so these ids must stay distinct or a later
     * entry can never be found by id.
     */
    ENTRY_POINT(R.id.hs_beacon_chat_header_cs_initial),
    ENTRY_POINT_COLLAPSED(R.id.hs_beacon_chat_header_cs_initial_collapsed),
    NO_AGENTS_EXPANDED(R.id.hs_beacon_chat_header_cs_no_agents_expanded),
    NO_AGENTS_COLLAPSED(R.id.hs_beacon_chat_header_cs_no_agents_collapsed),
    AGENTS_EXPANDED(R.id.hs_beacon_chat_header_cs_agents_expanded),
    AGENTS_COLLAPSED(R.id.hs_beacon_chat_header_cs_agents_collapsed),
    ASSIGNED_AGENT_EXPANDED(R.id.hs_beacon_chat_header_cs_agent_assigned_expanded),
    ASSIGNED_AGENT_COLLAPSED(R.id.hs_beacon_chat_header_cs_agent_assigned_collapsed),
    CHAT_ENDED(R.id.hs_beacon_chat_header_cs_chat_ended);

    companion object {

        /**
         * values() builds a fresh array on every call, so each lookup is a linear scan over the
         * ten entries.
         */
        fun fromId(id: Int): ChatHeaderStage {
            // Entries are scanned in order; an id with no match, including -1, returns UNKNOWN
            // rather than null or an exception.
            return values().firstOrNull { it.id == id } ?: UNKNOWN
        }
    }
}
