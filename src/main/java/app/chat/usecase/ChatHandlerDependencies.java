/*
 * Groups the chat preferences source and the notification builder in one holder of final fields,
 * so the two can be passed around together.
 */
package app.chat.usecase;

import app.chat.repository.ChatPreferencesSource;
import app.notification.ChatNotificationBuilder;

public final class ChatHandlerDependencies {

    public final ChatPreferencesSource chatDatastore;
    public final ChatNotificationBuilder chatNotificationDisplayer;

    public ChatHandlerDependencies(ChatPreferencesSource chatDatastore, ChatNotificationBuilder chatNotificationDisplayer) {
        this.chatDatastore = chatDatastore;
        this.chatNotificationDisplayer = chatNotificationDisplayer;
    }
}
