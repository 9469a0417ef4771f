package app.chat.actions

/** The assigned agent, as the rating and header events name it. */
typealias Agent = ChatState.Agent
