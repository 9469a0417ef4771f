/*
 * Implements CookieDatastore on a private SharedPreferences file. The two setters write each
 * cookie value under its own key. hasCookie reports whether either value is stored, and getCookie
 * joins both into one cookie string. Values that are absent are read as empty strings through
 * getStringOrEmpty.
 */
package chat.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvinia.beacon.internal.data.extensions.SharedPreferencesExtensionsKt;

import sdk.shared.util.outline.Outlined;
import app.network.cookies.CookieDatastore;

/**
 * Stores the two docs cookie values in the "com.melvinia.beacon.cookie_prefs" preferences file.
 */
public final class SharedPrefsCookieStore implements CookieDatastore {

    public final SharedPreferences prefs;


    @Override
    public boolean hasCookie() {
        SharedPreferences preferences = this.prefs;
        // Returns false only when both stored values are empty or unset; one non-empty value is
        // enough for true.
        return SharedPreferencesExtensionsKt.getStringOrEmpty(preferences, "com.melvinia.beacon.DOCS_VISIT").length() == 0 && SharedPreferencesExtensionsKt.getStringOrEmpty(preferences, "com.melvinia.beacon.DOCS_SESSION_ID").length() == 0 ? false : true;

    }

    @Override
    public String getCookie() {
        StringBuilder builder = Outlined.stringBuilderOf("beacon_docs_session_id=");
        SharedPreferences preferences = this.prefs;
        StringBuilder withSession = builder.append(SharedPreferencesExtensionsKt.getStringOrEmpty(preferences, "com.melvinia.beacon.DOCS_SESSION_ID")).append(";beacon_docs_visit=");
        preferences = this.prefs;
        // With session "s1" and visit "v2" the result is
        // "beacon_docs_session_id=s1;beacon_docs_visit=v2"; with nothing stored it is
        // "beacon_docs_session_id=;beacon_docs_visit=".
        return withSession.append(SharedPreferencesExtensionsKt.getStringOrEmpty(preferences, "com.melvinia.beacon.DOCS_VISIT")).toString();
    }

    @Override
    public void setVisitCookie(String value) {
        Outlined.putString(this.prefs, "com.melvinia.beacon.DOCS_VISIT", value);
    }


    @Override
    public void setSessionCookie(String value) {
        Outlined.putString(this.prefs, "com.melvinia.beacon.DOCS_SESSION_ID", value);
    }

    public SharedPrefsCookieStore(Context context) {
        // MODE_PRIVATE limits the preferences file to this app.
        this.prefs = context.getSharedPreferences("com.melvinia.beacon.cookie_prefs", Context.MODE_PRIVATE);
    }
}
