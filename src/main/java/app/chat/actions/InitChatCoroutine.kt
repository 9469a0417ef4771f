package app.chat.actions

import com.melvinia.beacon.internal.presentation.ui.chat.ChatReducer

internal suspend fun ChatReducer.initChat() {
    // An exception from either init call skips resetting the typing flag to false.
    helpBotTypingUseCase.setHelpBotTyping(true)
    processInitChatResult(initChatUseCase.invoke(true))
    processInitChatResult(initChatUseCase.invoke(false))
    helpBotTypingUseCase.setHelpBotTyping(false)
}
