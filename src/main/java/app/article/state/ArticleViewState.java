/*
 * Immutable view state pairing a docs-only flag with a list of article states from the
 * app.article.detail package, which shares this class's simple name. Its equals, hashCode and
 * toString all derive from just these two fields.
 */
package app.article.state;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.viewmodel.state.ViewState;

public final class ArticleViewState implements ViewState
{
    public final boolean isDocsOnly;
    public final List<app.article.detail.ArticleViewState> articles;

    // Bits of defaultsMask choose the default value for an omitted argument.
    public ArticleViewState(boolean isDocsOnly, List articles, int defaultsMask) {
        // Bit 1 forces isDocsOnly to false whatever was passed; with mask 1 and true passed in,
        // the result is false.
        if ((defaultsMask & 1) != 0) {
            isDocsOnly = false;
        }
        List<app.article.detail.ArticleViewState> articleViewStates;
        // Bit 2 ignores the passed list, so null is accepted here and becomes an empty list; the
        // not-null check below then runs only on the chosen list.
        if ((defaultsMask & 2) != 0) {
            articleViewStates = CollectionsKt.emptyList();
        }
        else {
            articleViewStates = (List<app.article.detail.ArticleViewState>) articles;
        }
        Intrinsics.checkNotNullParameter(articleViewStates, "articles");
        this.isDocsOnly = isDocsOnly;
        this.articles = articleViewStates;
    }

    public ArticleViewState() {
        // Mask 3 sets both bits, giving isDocsOnly false and an empty list.
        this(false, null, 3);
    }

    public ArticleViewState(boolean isDocsOnly, List<? extends app.article.detail.ArticleViewState> articles) {
        Intrinsics.checkNotNullParameter(articles, "articles");
        this.isDocsOnly = isDocsOnly;
        this.articles = (List<app.article.detail.ArticleViewState>) articles;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ArticleViewState) {
                final ArticleViewState articleViewState = (ArticleViewState) o;
                // Two states are equal only when the flags match and the lists are equal element
                // by element.
                if (this.isDocsOnly == articleViewState.isDocsOnly && Intrinsics.areEqual(this.articles, articleViewState.articles)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int docsOnly = (this.isDocsOnly ? 1 : 0);
        if (docsOnly != 0) {
            docsOnly = 1;
        }
        // The hash is 31 times the flag plus the list hash; true with an empty list gives 31 + 1 =
        // 32.
        final int hash = docsOnly * 31;
        final List<app.article.detail.ArticleViewState> articles = this.articles;
        int hashCode;
        if (articles != null) {
            hashCode = articles.hashCode();
        }
        else {
            hashCode = 0;
        }
        return hash + hashCode;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder("ArticleViewState(isDocsOnly=");
        builder.append(this.isDocsOnly);
        builder.append(", articles=");
        builder.append(this.articles);
        builder.append(")");
        return builder.toString();
    }
}
