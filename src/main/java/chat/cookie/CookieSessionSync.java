/*
 * Walks every Set-Cookie header of an OkHttp response and saves the values of two known cookie
 * names into the CookieDatastore. All other cookie names are ignored. When a name appears more
 * than once, the last header wins because each match overwrites the stored value.
 */
package chat.cookie;

import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.List;

import okhttp3.Response;

import app.network.cookies.CookieDatastore;

// Stores the docs session cookies sent back in a response.
public final class CookieSessionSync {

    public final CookieDatastore cookieDatastore;

    public final void storeCookies(Response response) {
        String name = "Set-Cookie";
        Iterable sessionCookies = response.headers(name);
        Iterator iterator = sessionCookies.iterator();

        while(iterator.hasNext()) {
            String token = (String)iterator.next();
            // Only the leading "name=value" part of each cookie is used.
            CharSequence pair = (CharSequence)StringsKt.split(token, new String[]{";"}, false, 0).get(0);
            // For example, "beacon_docs_visit=abc; Path=/" gives the pair "beacon_docs_visit=abc",
            // which splits into the name "beacon_docs_visit" and the value "abc".
            List subStrings = StringsKt.split(pair, new String[]{"="}, false, 0);
            String cookieName = (String) subStrings.get(0);
            String value = (String) subStrings.get(1);
            if ("beacon_docs_session_id".equals(cookieName)) {
                this.cookieDatastore.setSessionCookie(value);
            }

            if ("beacon_docs_visit".equals(cookieName)) {
                this.cookieDatastore.setVisitCookie(value);
            }
        }

    }

    public CookieSessionSync(CookieDatastore cookieDatastore) {
        this.cookieDatastore = cookieDatastore;
    }
}
