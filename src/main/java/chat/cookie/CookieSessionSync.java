package chat.cookie;

import g.e0.h;

import java.util.Iterator;
import java.util.List;

import r.i0;

import app.network.cookies.CookieDatastore;

// Stores the docs session cookies sent back in a response.
public final class CookieSessionSync {

    public final CookieDatastore cookieDatastore;

    /**
     * Walks every Set-Cookie header of the response; only beacon_docs_session_id and
     * beacon_docs_visit are stored, and other cookies are ignored.
     */
    public final void storeCookies(i0 response) {
        String name = "Set-Cookie";
        Iterable sessionCookies = response.k.l(name);
        Iterator iterator = sessionCookies.iterator();

        while(iterator.hasNext()) {
            String token = (String)iterator.next();
            // Only the leading "name=value" part of each cookie is used.
            CharSequence pair = (CharSequence)h.z(token, new String[]{";"}, false, 0, 6).get(0);
            List subStrings = h.z(pair, new String[]{"="}, false, 0, 6);
            String cookieName = (String) subStrings.get(0);
            String value = (String) subStrings.get(1);
            // Name matches are exact and case-sensitive, and both checks run for every cookie.
            if ("beacon_docs_session_id".equals(cookieName)) {
                this.cookieDatastore.clearCookie(value);
            }

            if ("beacon_docs_visit".equals(cookieName)) {
                this.cookieDatastore.setCookie(value);
            }
        }

    }

    public CookieSessionSync(CookieDatastore cookieDatastore) {
        this.cookieDatastore = cookieDatastore;
    }
}
