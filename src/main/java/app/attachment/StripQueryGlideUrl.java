package app.attachment;

import g.z.c.i_2;

public final class StripQueryGlideUrl extends n.c.a.m.o.g_2 {
    public StripQueryGlideUrl(String url) {
        super(url);
        i_2.e(url, "url");
    }

    /**
     * Returns d() unchanged unless it contains '?'. In that case only a leading part of it is
     * returned.
     */
    @Override // n.c.a.m.o.g_2
    public String c() {
        String url = d();
        i_2.d(url, "url");
        if (g.e0.h.d(url, "?", false, 2)) {
            url = url.substring(0, g.e0.h.p(url, "?", 0, false, 6));
            i_2.d(url, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
        }
        return url;
    }
}
