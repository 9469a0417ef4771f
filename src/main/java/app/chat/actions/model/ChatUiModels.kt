package app.chat.actions.model

import app.chat.actions.ChatState

// The chat's item models, under the names the reducer and the action coroutines give them.
typealias AttachmentUi = ChatState.Attachment
typealias Attachment = ChatState.Attachment
typealias AuthorUi = ChatState.Agent
typealias ChatEventUi = ChatState.ChatMessageEvent
typealias ChatItemUi = ChatState.AttachmentItem
typealias UnfurledMediaUi = ChatState.ChatUnfurledEvent
