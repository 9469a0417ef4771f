/*
 * Holds one ChatEventRepository, set in the constructor; the class declares no methods that use
 * it.
 */
package chat.realtime.usecase;

import app.chat.repository.ChatEventRepository;

public final class AgentTypingEventSource {
    public final ChatEventRepository eventRepository;

    public AgentTypingEventSource(ChatEventRepository eventRepository) {
        this.eventRepository = eventRepository;
    }


}
