/*
 * Holds the notification builder, the chat screen's foreground status monitor, the chat session
 * manager and the chat preferences source as final fields set once in the constructor, with no
 * methods of its own.
 */
package app.chat.usecase.push;

import com.melvinia.beacon.internal.presentation.ui.chat.ChatActivityForegroundStatusMonitor;

import app.chat.repository.ChatPreferencesSource;
import app.chat.session.ChatSessionManager;
import app.notification.ChatNotificationBuilder;

public final class ChatNotificationHandler {

    public final ChatNotificationBuilder chatNotificationDisplayer;
    public final ChatActivityForegroundStatusMonitor chatActivityForegroundStatusMonitor;
    /**
     * This session manager is the only dependency this class has beyond those of
     * ChatNotificationDispatcher.
     */
    public final ChatSessionManager chatState;
    public final ChatPreferencesSource chatDatastore;

    public ChatNotificationHandler(ChatNotificationBuilder chatNotificationDisplayer, ChatActivityForegroundStatusMonitor chatActivityForegroundStatusMonitor, ChatSessionManager chatState, ChatPreferencesSource chatDatastore) {
        this.chatNotificationDisplayer = chatNotificationDisplayer;
        this.chatActivityForegroundStatusMonitor = chatActivityForegroundStatusMonitor;
        this.chatState = chatState;
        this.chatDatastore = chatDatastore;
    }
}
