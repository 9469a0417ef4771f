/*
 * Adds the stored cookie to outgoing OkHttp requests. On each intercept it asks the
 * CookieDatastore whether a cookie exists. If one does, it copies the request's URL, method, body
 * and headers, puts the stored value under the Cookie header and forwards the rebuilt request down
 * the chain. Otherwise the request goes on as it came. The datastore is shared with whatever code
 * sets the cookies.
 */
package app.network.cookies;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class DocsCookieInterceptor implements Interceptor {

    public final CookieDatastore cookieDatastore;
    /**
     * Header name fixed in the constructor, so removeAll and add below always act on the same
     * header.
     */
    public final String headerName;

    public DocsCookieInterceptor(CookieDatastore cookieDatastore) {
        Intrinsics.checkNotNullParameter(cookieDatastore, "cookieDatastore");

        this.cookieDatastore = cookieDatastore;
        this.headerName = "Cookie";
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response proceed;
        Intrinsics.checkNotNullParameter(chain, "chain");

        Request originalRequest = chain.request();

        if (cookieDatastore.hasCookie()) {
            // Rebuilds the request with the stored cookies replacing any existing Cookie header
            HttpUrl url = originalRequest.url();
            String method = originalRequest.method();
            RequestBody body = originalRequest.body();
            Headers.Builder headersBuilder = originalRequest.headers().newBuilder();
            String name = headerName;
            // Read fresh for every request, so setVisitCookie or setSessionCookie affects the very next
            // call.
            String value = cookieDatastore.getCookie();
            headersBuilder.removeAll(name);
            headersBuilder.add(name, value);
            if (url == null) {
                throw new IllegalStateException("url == null".toString());
            }
            Headers headers = headersBuilder.build();
            // newBuilder carries the tags over.
            proceed = chain.proceed(originalRequest.newBuilder().url(url).method(method, body).headers(headers).build());

        } else {
            // Without a stored cookie the request passes through untouched, so any Cookie header
            // the caller set is kept.
            proceed = chain.proceed(originalRequest);
        }
        return proceed;

    }
}
