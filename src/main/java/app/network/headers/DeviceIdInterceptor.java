package app.network.headers;

import app.BeaconDatastore;

import g.v.a0;
import g.v.l_2;
import g.z.c.i_2;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import r.d0;
import r.h0;
import r.i0;
import r.n0.f.g_2;
import r.v_2;
import r.w_2;
import r.x;

/**
 * Stamps every outgoing request with the stored device ID under the "Beacon-Device-ID" header.
 * URL, method, body and tags are carried over into the rebuilt request unchanged.
 */
public final class DeviceIdInterceptor implements x {

    public final BeaconDatastore datastore;
    public final String headerName;

    public DeviceIdInterceptor(BeaconDatastore datastore) {
        i_2.e(datastore, "datastore");

        this.datastore = datastore;
        // The header name is fixed here and cannot be set by callers.
        this.headerName = "Beacon-Device-ID";
    }

    @Override
    public i0 a(x.a chain) {
        g_2 request = (g_2)chain;
        d0 originalRequest = request.f;

        // Rebuilds the request with the device ID header replacing any existing value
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
        String name = headerName;
        // The ID is read from the datastore on every request, so a changed ID takes effect on the
        // next call without rebuilding the interceptor.
        String value = datastore.getDeviceId();
        i_2.f(name, "name");
        i_2.f(value, "value");
        i_2.f(name, "name");
        i_2.f(value, "value");
        v_2.b headersCompanion = v_2.g_3;
        headersCompanion.a(name);
        headersCompanion.b(value, name);
        headersBuilder.d(name);
        headersBuilder.b(name, value);
        // A request without a URL stops here with IllegalStateException and is never forwarded.
        if (url == null) {
            throw new IllegalStateException("url == null".toString());
        }
        v_2 headers = headersBuilder.c();
        byte[] emptyByteArray = r.n0.c.a_4;
        i_2.f(tags, "$this$toImmutableMap");
        Map immutableTags;
        if (tags.isEmpty()) {
            immutableTags = a0.f;
        } else {
            // Copying before wrapping means later changes to tags cannot show through, and the
            // tags keep their insertion order.
            immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
            i_2.b(immutableTags, "Collections.unmodifiableMap(LinkedHashMap(this))");
        }
        i0 proceed = request.d(new d0(url, method, headers, body, immutableTags));

        i_2.d(proceed, "chain.proceed(requestWithUserAgent)");
        return proceed;
    }
}
