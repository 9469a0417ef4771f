package app.draft.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvinia.beacon.internal.data.extensions.SharedPreferencesExtensionsKt;

import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import java.util.Map;

import app.json.JsonParser;
import app.json.moshi.MoshiJsonParser;

public final class DraftStorage {
    public final JsonParser parser;
    public final SharedPreferences prefs;

    public DraftStorage(Context context, JsonParser parser) {
        this.parser = parser;
        // The file name and the key in it are the same string.
        this.prefs = context.getSharedPreferences("com.melvinia.beacon.prefs.draft", Context.MODE_PRIVATE);
    }

    /**
     * An id with no saved draft gives "" rather than null.
     */
    public final String getDraft(String conversationId) {
        String draft = getDrafts().get(conversationId);
        return draft == null ? "" : draft;
    }

    public final Map<String, String> getDrafts() {
        Map map;
        String stringOrEmpty = SharedPreferencesExtensionsKt.getStringOrEmpty(this.prefs, "com.melvinia.beacon.prefs.draft");
        // A stored JSON null falls back to an empty map. Malformed stored text is rethrown by fromJson and
        // not caught here.
        if (StringsKt.isBlank(stringOrEmpty) || (map = (Map) MoshiJsonParser.instance.parameterized(Map.class, String.class, String.class).fromJson(stringOrEmpty)) == null) {
            map = MapsKt.emptyMap();
        }
        return MapsKt.toMutableMap(map);
    }

    public final void saveDrafts(Map<String, String> map) {
        // Overwrites the whole stored map. apply() updates the in-memory prefs at once, so an
        // immediate getDrafts sees the new value.
        this.prefs.edit().putString("com.melvinia.beacon.prefs.draft", MoshiJsonParser.instance.parameterized(Map.class, String.class, String.class).toJson(map)).apply();
    }
}
