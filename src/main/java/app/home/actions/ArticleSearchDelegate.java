/*
 * Binds article search results and a closing "can't find an answer" footer on top of
 * ItemListAdapter. ArticleViewHolder fills one row per ArticleUI, choosing what to show by the
 * item's concrete subtype, and routes taps on the row container to the item callback.
 * FooterViewHolder wires its button to a footer callback once at construction and reads its labels
 * from a StringResolver fetched through Koin on first bind. Row views are found once per holder
 * and kept in a per-holder map, so repeated binds skip findViewById.
 */
package app.home.actions;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.attachment.StringResolver;
import app.beacon.ui.support.list.ItemListAdapter;
import app.di.DependencyComponent;
import app.util.ApiHelper;
import com.melvinia.beacon.internal.domain.model.ArticleDocUI;
import com.melvinia.beacon.internal.domain.model.ArticleLinkUI;
import com.melvinia.beacon.internal.domain.model.ArticleUI;
import com.melvinia.beacon.internal.presentation.extensions.StringExtensionsKt;
import com.melvinia.beacon.ui.R;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class ArticleSearchDelegate extends ItemListAdapter<ArticleUI> {
    /**
     * Footer callback; FooterViewHolder's button listener invokes a callback of this type on each
     * click.
     */
    public final Function0<Unit> footerClick;

    public ArticleSearchDelegate(Function1<? super ArticleUI, Unit> itemClick, Function0<Unit> footerClick) {
        // itemClick goes to the base class; the null checks can only run after super, because Java
        // requires the super call first.
        super(itemClick, false, 2);
        Intrinsics.checkParameterIsNotNull(itemClick, "itemClick");
        Intrinsics.checkParameterIsNotNull(footerClick, "footerClick");
        this.footerClick = footerClick;
    }

    /**
     * Holds one article row; the same holder is rebound to different items, so bind sets the views
     * it uses for each item again.
     */
    public static final class ArticleViewHolder extends ItemListAdapter.ItemViewHolder {

        public ArticleViewHolder(View containerView) {
            super(containerView);
            Intrinsics.checkParameterIsNotNull(containerView, "containerView");
            this.containerView = containerView;
        }

        /**
         * Takes the item as Object and casts it to ArticleUI, so a non-article item fails with
         * ClassCastException before any view is touched, and a null item fails the parameter
         * check.
         */
        @Override
        public void bind(Object item, Function1 itemClick) {
            ArticleUI articleUI = (ArticleUI) item;
            Intrinsics.checkParameterIsNotNull(articleUI, "articleUI");
            Intrinsics.checkParameterIsNotNull(itemClick, "itemClick");
            // Document articles show title and preview with the link icon hidden; e.g. a doc
            // titled "Resetting a password" gets that title, and its preview goes to
            // bindPreviewText for the body view.
            if (articleUI instanceof ArticleDocUI) {
                String title = articleUI.getTitle();
                String preview = ((ArticleDocUI) articleUI).getPreview();
                TextView titleView = (TextView) viewById(R.id.articleTitle);
                Intrinsics.checkExpressionValueIsNotNull(titleView, "articleTitle");
                titleView.setText(title);
                ImageView linkIconView = (ImageView) viewById(R.id.articleLinkIcon);
                Intrinsics.checkExpressionValueIsNotNull(linkIconView, "articleLinkIcon");
                ApiHelper.hide(linkIconView);
                TextView bodyView = (TextView) viewById(R.id.articleBody);
                Intrinsics.checkExpressionValueIsNotNull(bodyView, "articleBody");
                StringExtensionsKt.bindPreviewText(preview, bodyView);
            } else if (articleUI instanceof ArticleLinkUI) {
                String linkTitle = articleUI.getTitle();
                TextView titleView = (TextView) viewById(R.id.articleTitle);
                Intrinsics.checkExpressionValueIsNotNull(titleView, "articleTitle");
                titleView.setText(linkTitle);
                ImageView linkIconView = (ImageView) viewById(R.id.articleLinkIcon);
                Intrinsics.checkExpressionValueIsNotNull(linkIconView, "articleLinkIcon");
                ApiHelper.show(linkIconView);
                TextView bodyView = (TextView) viewById(R.id.articleBody);
                Intrinsics.checkExpressionValueIsNotNull(bodyView, "articleBody");
                ApiHelper.hide(bodyView);
            }
            // ArticleClickHandler is built around the current item on each bind, so a tap reports
            // this item, not one bound to the holder earlier.
            ConstraintLayout constraintLayout = (ConstraintLayout) viewById(R.id.articleContainer);
            Intrinsics.checkExpressionValueIsNotNull(constraintLayout, "articleContainer");
            ApiHelper.setDebouncedClickListener(constraintLayout, 0L, new ArticleClickHandler(itemClick, articleUI), 1);
        }

        /**
         * Created on first lookup by viewById and keyed by layout id; it lives as long as the
         * holder, and values can be null when an id is absent from the layout.
         */
        public HashMap viewCache;
        public final View containerView;

        // Looks a view up once and keeps it for later binds
        public View viewById(int viewId) {
            if (this.viewCache == null) {
                this.viewCache = new HashMap();
            }
            View view = (View) this.viewCache.get(Integer.valueOf(viewId));
            if (view == null) {
                View containerView = this.containerView;
                // With no container there is nothing to search, so null is returned and nothing is
                // cached.
                if (containerView == null) {
                    return null;
                }
                View foundView = containerView.findViewById(viewId);
                // A null result is stored too, but get then returns null for it, so an id missing
                // from the layout is searched again on every call.
                this.viewCache.put(Integer.valueOf(viewId), foundView);
                return foundView;
            }
            return view;
        }
    }

    /**
     * Footer row; unlike ArticleViewHolder it looks up its two views once in the constructor and
     * keeps them in final fields.
     */
    public static final class FooterViewHolder extends ItemListAdapter.CantFindViewHolder implements DependencyComponent {
        public FooterViewHolder(View view, Function0<Unit> footerClick) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(footerClick, "footerClick");
            View textView = view.findViewById(R.id.cantFindAnswerText);
            Intrinsics.checkExpressionValueIsNotNull(textView, "view.findViewById(R.id.cantFindAnswerText)");
            this.cantFindAnswerText = (TextView) textView;
            View buttonView = view.findViewById(R.id.cantFindAnswerButton);
            Intrinsics.checkExpressionValueIsNotNull(buttonView, "view.findViewById(R.id.cantFindAnswerButton)");
            this.cantFindAnswerButton = (Button) buttonView;
            // The listener is set once here, not in bind, so rebinding only refreshes the texts.
            this.cantFindAnswerButton.setOnClickListener(new FooterClickListener(footerClick));
        }

        /**
         * Both texts are re-read from the StringResolver on every bind; the first call resolves
         * the resolver through Koin.
         */
        @Override
        public void bind() {
            this.cantFindAnswerButton.setText(((StringResolver) this.strings.getValue()).getCantFindAnswerButtonText());
            StringResolver stringResolver = (StringResolver) this.strings.getValue();
            // resolveString receives the configured label, a string resource and a literal English
            // text; which one is shown is decided inside StringResolver.
            this.cantFindAnswerText.setText(stringResolver.resolveString(stringResolver.labels.getCantFindAnswer(), R.string.hs_beacon_cant_find_any_articles, "We couldn't find any articles that match your question. Try searching a broader term or Get in Touch"));
        }

        /**
         * Supplies the Koin container that the strings lookup uses, obtained via ApiHelper.
         */
        @Override
        public org.koin.core.Koin getKoin() {
            return ApiHelper.getKoin(this);
        }

        /**
         * Adapts the Kotlin footer callback to Android's View.OnClickListener; each click invokes
         * it once with no arguments.
         */
        public static final class FooterClickListener implements View.OnClickListener {
            public final Function0<Unit> footerClick;

            public FooterClickListener(Function0<Unit> footerClick) {
                this.footerClick = footerClick;
            }

            @Override
            public final void onClick(View view) {
                this.footerClick.invoke();
            }
        }

        public final TextView cantFindAnswerText;
        public final Button cantFindAnswerButton;
        /**
         * LazyThreadSafetyMode.NONE means the StringResolver is fetched on first getValue without
         * locking, so it must only be read from one thread, here the one running bind.
         */
        public final Lazy strings = ApiHelper.lazy(LazyThreadSafetyMode.NONE, () -> {
            return this.getKoin().get(Reflection.getOrCreateKotlinClass(StringResolver.class), null, null);
        });
    }
}
