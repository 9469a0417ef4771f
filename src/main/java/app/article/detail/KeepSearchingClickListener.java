/*
 * Wraps an ArticleDetailView as a one-argument Kotlin function for a click. invoke gets the view's
 * click handlers and article id through ArticleDetailView's static accessors and passes the id to
 * keepSearchingClick, then returns Unit.
 */
package app.article.detail;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Click callback for one article card: forwards the card's article id to the keep-searching
 * handler and ignores the clicked view.
 */
public final class KeepSearchingClickListener extends Lambda implements Function1 {
    public final ArticleDetailView view;

    @Override
    public Object invoke(Object it) {
        // A null or non-View argument throws here, before any handler runs.
        Intrinsics.checkNotNullParameter((View) it, "it");
        ArticleDetailView.clickHandlersOf(this.view).keepSearchingClick.invoke(ArticleDetailView.articleIdOf(this.view));
        return Unit.INSTANCE;
    }

    public KeepSearchingClickListener(ArticleDetailView view) {
        super(1);
        this.view = view;
    }
}
