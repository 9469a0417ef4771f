/*
 * Stamps every outgoing OkHttp request with a Beacon-Device-ID header whose value comes from the
 * shared BeaconDatastore. Unlike the cookie interceptor, it has no presence check. Each intercept
 * copies the URL, method, body and headers, replaces the header and forwards the rebuilt request.
 */
package app.network.headers;

import app.BeaconDatastore;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class DeviceIdInterceptor implements Interceptor {

    public final BeaconDatastore datastore;
    public final String headerName;

    public DeviceIdInterceptor(BeaconDatastore datastore) {
        Intrinsics.checkNotNullParameter(datastore, "datastore");

        this.datastore = datastore;
        this.headerName = "Beacon-Device-ID";
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();

        // Rebuilds the request with the device ID header replacing any existing value
        HttpUrl url = originalRequest.url();
        String method = originalRequest.method();
        RequestBody body = originalRequest.body();
        Headers.Builder headersBuilder = originalRequest.headers().newBuilder();
        String name = headerName;
        // Read from the datastore on each request, so a device ID changed there takes effect on
        // the next call, with nothing cached in this interceptor.
        String value = datastore.getDeviceId();
        headersBuilder.removeAll(name);
        headersBuilder.add(name, value);
        if (url == null) {
            throw new IllegalStateException("url == null".toString());
        }
        Headers headers = headersBuilder.build();
        // newBuilder carries the tags over.
        Response proceed = chain.proceed(originalRequest.newBuilder().url(url).method(method, body).headers(headers).build());
        return proceed;
    }
}
