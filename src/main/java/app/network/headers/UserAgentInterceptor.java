/*
 * Builds the User-Agent header for every outgoing request. The constructor fixes the device and
 * SDK part once. Each intercept then reads a prefix and an optional company name from
 * BeaconDatastore, strips non-ASCII characters from the company name, joins the three parts with
 * single spaces and replaces the request's User-Agent header with the result.
 */
package app.network.headers;

import app.BeaconDatastore;

import com.melvinia.beacon.internal.core.util.DeviceInformation;
import com.melvinia.beacon.internal.core.util.SDKInformation;

import java.text.Normalizer;
import java.util.regex.Pattern;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class UserAgentInterceptor implements Interceptor {

    public final BeaconDatastore datastore;
    public final String userAgent;

    public UserAgentInterceptor(BeaconDatastore datastore, DeviceInformation deviceInformation, SDKInformation sdkInformation) {
        Intrinsics.checkNotNullParameter(datastore, "datastore");
        Intrinsics.checkNotNullParameter(deviceInformation, "deviceInformation");
        Intrinsics.checkNotNullParameter(sdkInformation, "sdkInformation");

        this.datastore = datastore;
        // Computed once in the constructor, so device or SDK details that change after
        // construction are not reflected. For example, version 3.1, brand B, model M and OS 13
        // give "Android/3.1 (B; M; Android 13)".
        this.userAgent = "Android/" + sdkInformation.versionName() +
                " (" + deviceInformation.brand() +
                "; " + deviceInformation.model() +
                "; Android " + deviceInformation.osVersion()
                + ')';
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // Stays empty when no company name is stored, which leaves a trailing space after the
        // fixed part of the header value.
        String companyNameWhenPresent = "";
        String companyName = datastore.getCompanyName();

        if (companyName != null) {
            // NFD splits an accented letter into its base letter plus a combining mark, so the
            // ASCII filter below keeps the base letter: "Café" becomes "Cafe" rather than "Caf".
            String normalizedCompanyName = Normalizer.normalize(companyName, Normalizer.Form.NFD);
            
            // Drops every non-ASCII character left after decomposition
            Pattern nonAsciiPattern = Pattern.compile("[^\\x00-\\x7F]");
            companyNameWhenPresent = nonAsciiPattern.matcher(normalizedCompanyName).replaceAll("");
        }

        // With prefix P and company C the result is "P <fixed part> C". The prefix is read fresh
        // on every request, like the company name.
        String userAgentValue = datastore.getUserAgentPrefix() + ' ' +
                this.userAgent +
                ' ' + companyNameWhenPresent;

        // Rebuilds the request with the User-Agent header replacing any existing value
        HttpUrl url = originalRequest.url();
        String method = originalRequest.method();
        RequestBody body = originalRequest.body();
        Headers.Builder headersBuilder = originalRequest.headers().newBuilder();
        headersBuilder.removeAll("User-Agent");
        headersBuilder.add("User-Agent", userAgentValue);
        if (url == null) {
            throw new IllegalStateException("url == null".toString());
        }
        Headers headers = headersBuilder.build();
        // newBuilder carries the tags over.
        Response proceed = chain.proceed(originalRequest.newBuilder().url(url).method(method, body).headers(headers).build());

        return proceed;
    }
}
