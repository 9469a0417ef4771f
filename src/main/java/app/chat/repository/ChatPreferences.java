/*
 * Persists the current chat's state, id, token and end reason as strings in a private
 * SharedPreferences file, behind ChatPreferencesSource. Enums are stored by name and read back
 * with valueOf, so renaming a ChatState constant breaks the reading of values saved under the old
 * name. The setters for state and reason write asynchronously with apply, while clear commits
 * synchronously.
 */
package app.chat.repository;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.melvinia.beacon.internal.data.extensions.SharedPreferencesExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import app.chat.session.ChatSessionManager;
import sdk.shared.util.outline.Outlined;

public final class ChatPreferences implements ChatPreferencesSource {
    public final SharedPreferences prefs;

    public ChatPreferences(Context context) {
        this.prefs = context.getSharedPreferences("com.melvinia.beacon.chat_prefs", Context.MODE_PRIVATE);
    }

    @Override
    public ChatSessionManager.ChatState getChatState() {
        SharedPreferences sharedPreferences = this.prefs;
        // A missing state reads as IDLE; a stored string that is not a ChatState name makes
        // valueOf throw IllegalArgumentException.
        return ChatSessionManager.ChatState.valueOf(SharedPreferencesExtensionsKt.getStringOrEmpty(sharedPreferences, "com.melvinia.beacon.CHAT_STATE", ChatSessionManager.ChatState.IDLE.name()));
    }

    @Override
    public String getChatId() {
        SharedPreferences sharedPreferences = this.prefs;
        return SharedPreferencesExtensionsKt.getStringOrEmpty(sharedPreferences, "com.melvinia.beacon.CHAT_ID");
    }

    @Override
    public String getChatToken() {
        SharedPreferences sharedPreferences = this.prefs;
        return SharedPreferencesExtensionsKt.getStringOrEmpty(sharedPreferences, "com.melvinia.beacon.CHAT_TOKEN");
    }

    @Override
    public boolean isCurrentChat(String chatId) {
        // Compares with null-safe equality, so a null chatId matches only a null stored id instead
        // of throwing.
        return Intrinsics.areEqual(getChatId(), chatId);
    }

    @SuppressLint({"ApplySharedPref"})
    @Override
    public void clear() {
        // commit blocks until the file is written, so every key is removed on disk by the time
        // clear returns; the suppression silences the lint warning against commit.
        this.prefs.edit().clear().commit();
    }

    @Override
    public void setChatId(String value) {
        Outlined.putString(this.prefs, "com.melvinia.beacon.CHAT_ID", value);
    }

    @Override
    public void setFinishedReason(ChatSessionManager.EndReason endReason) {
        this.prefs.edit().putString("com.melvinia.beacon.FINISHED_REASON", endReason.name()).apply();
    }

    @Override
    public void setChatState(ChatSessionManager.ChatState chatState) {
        this.prefs.edit().putString("com.melvinia.beacon.CHAT_STATE", chatState.name()).apply();
    }

    @Override
    public void setChatToken(String value) {
        Outlined.putString(this.prefs, "com.melvinia.beacon.CHAT_TOKEN", value);
    }
}
