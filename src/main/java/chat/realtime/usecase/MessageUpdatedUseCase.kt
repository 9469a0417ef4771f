package chat.realtime.usecase

import app.chat.repository.ChatEventRepository

/** An agent's message changed: its handler re-reads it through [eventRepository]. */
internal class MessageUpdatedUseCase(val eventRepository: ChatEventRepository)
