/*
 * Sends clicks on a URLSpan's link to a custom handler, which receives the span's URL string. When
 * onLinkClick is null, clicks are ignored.
 */
package app.view.binding;

import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LinkClickableSpan extends ClickableSpan {


    @Override
    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Function1 listener = this.onLinkClick;
        if (listener != null) {
            URLSpan span = this.urlSpan;
            // urlSpan is checked for null only once a handler is present, and a null URL also
            // throws before the handler runs.
            Intrinsics.checkNotNullExpressionValue(span, "it");
            String url = span.getURL();
            Intrinsics.checkNotNullExpressionValue(url, "it.url");
            listener.invoke(url);
        }
    }

    public final URLSpan urlSpan;
    public final Function1 onLinkClick;

    public LinkClickableSpan(URLSpan urlSpan, Function1 onLinkClick) {

        this.urlSpan = urlSpan;
        this.onLinkClick = onLinkClick;
    }


}
