package app.chat.usecase;

import app.chat.repository.ChatPreferencesSource;
import n.f.a.d.d.d.notification.ChatNotificationBuilder;

/**
 * Bundles the chat preferences source and notification builder; both are fixed at construction.
 */
public final class ChatHandlerDependencies {

    public final ChatPreferencesSource chatDatastore;
    public final ChatNotificationBuilder chatNotificationDisplayer;

    public ChatHandlerDependencies(ChatPreferencesSource chatDatastore, ChatNotificationBuilder chatNotificationDisplayer) {
        this.chatDatastore = chatDatastore;
        this.chatNotificationDisplayer = chatNotificationDisplayer;
    }
}
