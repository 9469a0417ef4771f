package app.network.cookies;

import g.v.a0;
import g.v.l_2;
import g.z.c.i_2;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import r.d0;
import r.h0;
import r.i0;
import r.n0.c;
import r.n0.f.g_2;
import r.v_2;
import r.w_2;
import r.x;

/**
 * Attaches the stored cookie string as the "Cookie" header, but only when the datastore reports a
 * cookie. Otherwise the request is forwarded as it came.
 */
public final class DocsCookieInterceptor implements x {

    public final CookieDatastore cookieDatastore;
    public final String cookieName;

    public DocsCookieInterceptor(CookieDatastore cookieDatastore) {
        i_2.e(cookieDatastore, "cookieDatastore");

        this.cookieDatastore = cookieDatastore;
        this.cookieName = "Cookie";
    }

    @Override
    public i0 a(x.a chain) {
        i0 proceed;
        i_2.e(chain, "chain");

        g_2 request = (g_2)chain;
        d0 originalRequest = request.f;

        // getCookie is only read once hasCookie has returned true, so it is never consulted when
        // nothing is stored.
        if (cookieDatastore.hasCookie()) {
            // Rebuilds the request with the stored cookies replacing any existing Cookie header
            i_2.f(originalRequest, "request");
            new LinkedHashMap<>();
            w_2 url = originalRequest.b;
            String method = originalRequest.c_3;
            h0 body = originalRequest.e;
            Map tags;
            if (originalRequest.f_3.isEmpty()) {
                tags = new LinkedHashMap<>();
            } else {
                tags = l_2.n(originalRequest.f_3);
            }
            v_2.a headersBuilder = originalRequest.d_3.i();
            String name = cookieName;
            // Read fresh for every request, so setCookie or clearCookie affects the very next
            // call.
            String value = cookieDatastore.getCookie();
            i_2.f(name, "name");
            i_2.f(value, "value");
            i_2.f(name, "name");
            i_2.f(value, "value");
            v_2.b headersCompanion = v_2.g_3;
            headersCompanion.a(name);
            headersCompanion.b(value, name);
            headersBuilder.d(name);
            headersBuilder.b(name, value);
            // A request without a URL fails here with IllegalStateException before being sent.
            if (url == null) {
                throw new IllegalStateException("url == null".toString());
            }
            v_2 headers = headersBuilder.c();
            byte[] emptyByteArray = c.a_4;
            i_2.f(tags, "$this$toImmutableMap");
            Map immutableTags;
            if (tags.isEmpty()) {
                immutableTags = a0.f;
            } else {
                // The copy keeps tag order and isolates the new request from later edits to tags.
                immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
                i_2.b(immutableTags, "Collections.unmodifiableMap(LinkedHashMap(this))");
            }
            proceed = request.d(new d0(url, method, headers, body, immutableTags));
            i_2.d(proceed, "chain.proceed(requestWithDocsCookies)");

        } else {
            // No stored cookie: the original request goes through untouched, including any Cookie
            // header it already carries.
            proceed = request.d(originalRequest);
            i_2.d(proceed, "chain.proceed(originalRequest)");
        }
        return proceed;

    }
}
