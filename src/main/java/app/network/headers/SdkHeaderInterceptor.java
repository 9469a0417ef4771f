package app.network.headers;

import com.melvinia.beacon.internal.core.util.SDKInformation;

import g.z.c.i_2;

import r.d0;
import r.i0;
import r.n0.f.g_2;
import r.x;

/**
 * Adds two fixed identification headers to every request: the Android origin label and the SDK
 * version name.
 */
public final class SdkHeaderInterceptor implements x {

    public final SDKInformation sdkInformation;

    public SdkHeaderInterceptor(SDKInformation sdkInformation) {
        i_2.e(sdkInformation, "sdkInformation");

        this.sdkInformation = sdkInformation;
    }

    @Override
    public i0 a(x.a chain) {
        g_2 request = (g_2)chain;
        d0 originalRequest = request.f;
        d0.a requestBuilder = new d0.a(originalRequest);
        requestBuilder.b("Melvinia-Origin", "Beacon-Android");
        // The version name is read on every call.
        requestBuilder.b("Melvinia-Release", sdkInformation.versionName());
        i0 proceed = request.d(requestBuilder.a());

        i_2.d(proceed, "chain.proceed(requestWithUserAgent)");
        return proceed;
    }
}
