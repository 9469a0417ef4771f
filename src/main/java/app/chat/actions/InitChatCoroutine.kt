package app.chat.actions

import com.melvinia.beacon.internal.presentation.ui.chat.ChatReducer

suspend fun ChatReducer.initChat() {
    // An exception from either o call skips resetting the typing flag to false.
    E.setHelpBotTyping(true)
    o(y.invoke(true))
    o(y.invoke(false))
    E.setHelpBotTyping(false)
}
