package app.attachment;

import com.bumptech.glide.load.model.GlideUrl;
import kotlin.jvm.internal.Intrinsics;

public final class StripQueryGlideUrl extends GlideUrl {
    public StripQueryGlideUrl(String url) {
        super(url);
        Intrinsics.checkNotNullParameter(url, "url");
    }

    /**
     * Returns toStringUrl() unchanged unless it contains '?'. In that case only a leading part of it is
     * returned.
     */
    @Override
    public String getCacheKey() {
        String url = toStringUrl();
        Intrinsics.checkNotNullExpressionValue(url, "url");
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
            Intrinsics.checkNotNullExpressionValue(url, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
        }
        return url;
    }
}
