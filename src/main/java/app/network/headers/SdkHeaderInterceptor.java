/*
 * Tags every outgoing request with two identification headers, a fixed origin label and the SDK
 * version name from SDKInformation, then forwards it down the chain.
 */
package app.network.headers;

import com.melvinia.beacon.internal.core.util.SDKInformation;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class SdkHeaderInterceptor implements Interceptor {

    public final SDKInformation sdkInformation;

    public SdkHeaderInterceptor(SDKInformation sdkInformation) {
        Intrinsics.checkNotNullParameter(sdkInformation, "sdkInformation");

        this.sdkInformation = sdkInformation;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder requestBuilder = originalRequest.newBuilder();
        // Request.Builder.header replaces any existing value of the same name, so each header ends
        // up present once rather than appended.
        requestBuilder.header("Melvinia-Origin", "Beacon-Android");
        requestBuilder.header("Melvinia-Release", sdkInformation.versionName());
        Response proceed = chain.proceed(requestBuilder.build());
        return proceed;
    }
}
