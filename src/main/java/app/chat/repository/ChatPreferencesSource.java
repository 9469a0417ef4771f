/*
 * Declares storage for the current chat's state, id, token and end reason, plus a check of a given
 * id against the stored one and a clear.
 */
package app.chat.repository;

import app.chat.session.ChatSessionManager;

public interface ChatPreferencesSource {
    void clear();

    ChatSessionManager.ChatState getChatState();

    String getChatId();

    String getChatToken();

    boolean isCurrentChat(String chatId);

    void setChatId(String value);

    void setChatState(ChatSessionManager.ChatState chatState);

    void setChatToken(String value);

    void setFinishedReason(ChatSessionManager.EndReason endReason);
}
