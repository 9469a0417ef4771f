package app.network.headers;

import app.BeaconDatastore;

import com.melvinia.beacon.internal.core.util.DeviceInformation;
import com.melvinia.beacon.internal.core.util.SDKInformation;

import g.v.a0;
import g.v.l_2;
import g.z.c.i_2;

import java.text.Normalizer;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import r.d0;
import r.h0;
import r.i0;
import r.n0.f.g_2;
import r.v_2;
import r.w_2;
import r.x;

/**
 * Sends a User-Agent made of a per-request prefix, a device description fixed at construction, and
 * the company name with accents stripped.
 */
public final class UserAgentInterceptor implements x {

    public final BeaconDatastore datastore;
    public final String userAgent;

    public UserAgentInterceptor(BeaconDatastore datastore, DeviceInformation deviceInformation, SDKInformation sdkInformation) {
        i_2.e(datastore, "datastore");
        i_2.e(deviceInformation, "deviceInformation");
        i_2.e(sdkInformation, "sdkInformation");

        this.datastore = datastore;
        // Built once, so device or SDK changes after construction are not picked up. For example:
        // "Android/2.0 (brand; model; Android 11)".
        this.userAgent = "Android/" + sdkInformation.versionName() +
                " (" + deviceInformation.brand() +
                "; " + deviceInformation.model() +
                "; Android " + deviceInformation.osVersion()
                + ')';
    }

    @Override
    public i0 a(x.a chain) {
        g_2 request = (g_2)chain;
        d0 originalRequest = request.f;
        String companyNameWhenPresent = "";
        // This is read on every request. When it is null, the suffix stays empty and the header
        // value ends in a single space.
        String companyName = datastore.getCompanyName();

        if (companyName != null) {
            // NFD splits accented letters into a base letter plus combining marks. The ASCII
            // filter below then drops the marks, so "Café" becomes "Cafe" rather than "Caf".
            String normalizedCompanyName = Normalizer.normalize(companyName, Normalizer.Form.NFD);
            i_2.d(normalizedCompanyName, "normalizedCompanyName");

            // Drops every non-ASCII character left after decomposition
            Pattern nativePattern = Pattern.compile("[^\\x00-\\x7F]");
            i_2.d(nativePattern, "Pattern.compile(pattern)");
            companyNameWhenPresent = nativePattern.matcher(normalizedCompanyName).replaceAll("");
            i_2.d(companyNameWhenPresent,"nativePattern.matcher(in\u2026).replaceAll(replacement)");
        }

        // Format: "<prefix> <userAgent> <company>". For example, "pfx Android/2.0 (b; m; Android
        // 11) Cafe".
        String userAgentValue = datastore.getUserAgentPrefix() + ' ' +
                this.userAgent +
                ' ' + companyNameWhenPresent;

        // Rebuilds the request with the User-Agent header replacing any existing value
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
        i_2.f("User-Agent", "name");
        i_2.f(userAgentValue, "value");
        i_2.f("User-Agent", "name");
        i_2.f(userAgentValue, "value");
        v_2.b headersCompanion = v_2.g_3;
        headersCompanion.a("User-Agent");
        headersCompanion.b(userAgentValue, "User-Agent");
        headersBuilder.d("User-Agent");
        headersBuilder.b("User-Agent", userAgentValue);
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
            immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
            i_2.b(immutableTags, "Collections.unmodifiableMap(LinkedHashMap(this))");
        }

        i0 proceed = request.d(new d0(url, method, headers, body, immutableTags));

        i_2.d(proceed, "chain.proceed(requestWithUserAgent)");
        return proceed;
    }
}
