/*
 * Holds the notification builder, the chat screen's foreground status monitor and the chat
 * preferences source as final fields, each set once in the constructor; the class itself declares
 * no methods that use them.
 */
package app.chat.usecase.push;

import com.melvinia.beacon.internal.presentation.ui.chat.ChatActivityForegroundStatusMonitor;

import app.chat.repository.ChatPreferencesSource;
import app.notification.ChatNotificationBuilder;

public final class ChatNotificationDispatcher {

    public final ChatNotificationBuilder chatNotificationDisplayer;
    public final ChatActivityForegroundStatusMonitor chatActivityForegroundStatusMonitor;
    public final ChatPreferencesSource chatDatastore;

    public ChatNotificationDispatcher(ChatNotificationBuilder chatNotificationDisplayer, ChatActivityForegroundStatusMonitor chatActivityForegroundStatusMonitor, ChatPreferencesSource chatDatastore) {
        this.chatNotificationDisplayer = chatNotificationDisplayer;
        this.chatActivityForegroundStatusMonitor = chatActivityForegroundStatusMonitor;
        this.chatDatastore = chatDatastore;
    }
}
