package com.melvinia.beacon.internal.data.local.db;

import android.content.Context;

import androidx.room.Room;

/**
 * Opens the chat database file. Java, because Kotlin in the Maven build cannot resolve nested
 * library classes (RoomDatabase.Builder) that lie in the output folder.
 */
public final class ChatDatabaseFactory {
    public static ChatDatabase open(Context context) {
        return Room.databaseBuilder(context, ChatDatabase.class, "beacon_chat.db").build();
    }
}
