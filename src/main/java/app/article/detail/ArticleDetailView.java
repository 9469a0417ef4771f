/*
 * Renders one article card from an ArticleViewState and routes its buttons to a bundle of
 * callbacks. showArticle stores the state, position, docs-only flag and callbacks, then branches
 * on the state. Loading shows the spinner. LoadingError and NotFound show the error view with a
 * retry or go-back action. Success sets the title and loads the web view, whose
 * ArticleLoadedAction later switches between the loading and loaded looks. The listener classes
 * read the stored article and callbacks back through the static accessors when clicked, so
 * showArticle must run before any of them fire. Child views found by id are kept in viewCache
 * after their first lookup.
 */
package app.article.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.article.detail.rating.RatingTouchPassthroughListener;
import app.attachment.StringResolver;
import app.di.DependencyComponent;
import app.util.ApiHelper;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvinia.beacon.internal.core.model.ArticleDetailsApi;
import com.melvinia.beacon.internal.presentation.common.widget.BeaconErrorView;
import com.melvinia.beacon.internal.presentation.common.widget.BeaconLoadingView;
import com.melvinia.beacon.internal.presentation.ui.article.ArticleWebView;
import com.melvinia.beacon.internal.presentation.ui.article.rating.ArticleRatingView;
import com.melvinia.beacon.ui.R;

import java.util.HashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * As a DependencyComponent it supplies getKoin, which KoinResolveAction calls on this view to
 * fetch the StringResolver.
 */
public final class ArticleDetailView extends FrameLayout implements DependencyComponent {
   /**
    * Property descriptors handed to the notNull delegates. Index 0 belongs to articlePos and index
    * 1 to docsOnly, and each getter and setter must pass the matching index.
    */
   public static final KProperty[] propertyDelegates = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(ArticleDetailView.class, "articlePos", "getArticlePos()I", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(ArticleDetailView.class, "docsOnly", "getDocsOnly()Z", 0))};
   /**
    * Set by showArticle. While it is still null, getArticleId throws an uninitialized-property
    * exception.
    */
   public ArticleViewState article;
   /**
    * Set by showArticle and read through access$getClickHandlers$p, which throws while it is still
    * null.
    */
   public ArticleDetailItemClicks clickHandlers;
   /**
    * A notNull delegate throws IllegalStateException if it is read before showArticle sets it.
    * showRatingView reads it, so it must not run earlier.
    */
   public final ReadWriteProperty<Object, Boolean> docsOnly = Delegates.INSTANCE.notNull();
   /**
    * The lazy holder is created in the constructor, but KoinResolveAction runs only on the first
    * getValue. Mode NONE uses no locking, so concurrent first access is not guarded.
    */
   public final Lazy stringResolver;
   /**
    * Maps a view id to the View found for it. It is created on the first findCachedView call
    * rather than in the constructor.
    */
   public HashMap viewCache;
   /**
    * Holds the index passed to showArticle. Like docsOnly, reading it before that call throws
    * IllegalStateException.
    */
   public final ReadWriteProperty<Object, Integer> articlePosition = Delegates.INSTANCE.notNull();

   public ArticleDetailView(Context context, AttributeSet attrs, int defStyleAttr, int defaultMask) {
      // bit 4 of the mask selects the default style attribute; the attribute set is not passed on
      super(context, null, (defaultMask & 4) != 0 ? 0 : defStyleAttr);
      Intrinsics.checkNotNullParameter(context, "context");
      // Nothing is resolved from the container until an error branch of showArticle first asks for
      // the resolver.
      this.stringResolver = ApiHelper.lazy(LazyThreadSafetyMode.NONE, new KoinResolveAction(this, null, null));
      // Inflates the article layout with this FrameLayout as parent, so the later findViewById
      // calls search the inflated children.
      View.inflate(context, R.layout.hs_beacon_article_details, this);
   }

   /**
    * Unboxes the value stored under propertyDelegates[0]. It throws if showArticle has not run
    * yet.
    */
   private final int getArticlePos() {
      return ((Number)this.articlePosition.getValue(this, propertyDelegates[0])).intValue();
   }

   private final boolean getDocsOnly() {
      return ((Boolean)this.docsOnly.getValue(this, propertyDelegates[1])).booleanValue();
   }

   /**
    * The first call runs KoinResolveAction. Later calls return the same instance.
    */
   private final StringResolver getStringResolver() {
      return (StringResolver)this.stringResolver.getValue();
   }

   private final void setArticlePos(int position) {
      this.articlePosition.setValue(this, propertyDelegates[0], position);
   }

   private final void setDocsOnly(boolean docsOnly) {
      this.docsOnly.setValue(this, propertyDelegates[1], docsOnly);
   }

   /**
    * Wires the rating view's four buttons to listeners that hold this view and passes along the
    * docs-only flag. getDocsOnly throws unless showArticle has already run.
    */
   public static final void showRatingView(ArticleDetailView view) {
      ((ArticleRatingView)view.findCachedView(R.id.ratingView)).showRating(view.getDocsOnly(), new ArticleRatingView.RatingViewClicks(new PositiveRatingClickListener(view), new NegativeRatingClickListener(view), new KeepSearchingClickListener(view), new TalkToUsClickListener(view)));
   }

   /**
    * Static accessor that lets listener classes read the article id. It throws while article is
    * unset.
    */
   public static final String access$getArticleId(ArticleDetailView view) {
      return view.getArticleId();
   }

   /**
    * Alias of access$getArticleId.
    */
   public static final String articleIdOf(ArticleDetailView view) { return access$getArticleId(view); }

   /**
    * Returns the stored callbacks, or throws an uninitialized-property exception when showArticle
    * has not set them yet.
    */
   public static final ArticleDetailItemClicks access$getClickHandlers$p(ArticleDetailView view) {
      ArticleDetailItemClicks handlers = view.clickHandlers;
      if (handlers == null) {
         Intrinsics.throwUninitializedPropertyAccessException("clickHandlers");
         throw null;
      }
      return handlers;
   }

   /**
    * Alias of access$getClickHandlers$p.
    */
   public static final ArticleDetailItemClicks clickHandlersOf(ArticleDetailView view) { return access$getClickHandlers$p(view); }

   /**
    * Memoizes findViewById per id. A null result is stored too, but get then returns null for it
    * and the lookup runs again, so a missing id is searched on every call.
    */
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View)this.viewCache.get(id);
      View view;
      if (cached == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      } else {
         view = cached;
      }

      return view;
   }

   public View _$_findCachedViewById(int id) { return findCachedView(id); }

   /**
    * Reads the id from the stored state. The else branch throws before the null assignment can be
    * returned.
    */
   private final String getArticleId() {
      ArticleViewState state = this.article;
      String articleId;
      if (state != null) {
         articleId = state.getArticleId();
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("article");
         articleId = null;
      }

      return articleId;
   }

   /**
    * Delegates to ApiHelper for the Koin container that KoinResolveAction resolves from.
    */
   @Override
   public org.koin.core.Koin getKoin() {
      return ApiHelper.getKoin(this);
   }

   /**
    * Shows the web view and hides the spinner but leaves the error view untouched. This is why the
    * error branches of showArticle can call it and keep their error on screen.
    */
   public final void showArticleLoaded() {
      ArticleWebView webView = (ArticleWebView)this.findCachedView(R.id.articleWebView);
      Intrinsics.checkNotNullExpressionValue(webView, "articleWebView");
      ApiHelper.show(webView);
      BeaconLoadingView loadingView = (BeaconLoadingView)this.findCachedView(R.id.articleLoadingView);
      Intrinsics.checkNotNullExpressionValue(loadingView, "articleLoadingView");
      ApiHelper.hide(loadingView);
   }

   /**
    * Makes the web view invisible, hides the error view and shows the spinner. Hiding the error
    * here clears a message left by an earlier LoadingError or NotFound when showArticle is called
    * again on the same view.
    */
   public final void showArticleLoading() {
      ArticleWebView webView = (ArticleWebView)this.findCachedView(R.id.articleWebView);
      Intrinsics.checkNotNullExpressionValue(webView, "articleWebView");
      ApiHelper.makeInvisible(webView);
      BeaconErrorView errorView = (BeaconErrorView)this.findCachedView(R.id.articleErrorView);
      Intrinsics.checkNotNullExpressionValue(errorView, "articleErrorView");
      ApiHelper.hide(errorView);
      BeaconLoadingView loadingView = (BeaconLoadingView)this.findCachedView(R.id.articleLoadingView);
      Intrinsics.checkNotNullExpressionValue(loadingView, "articleLoadingView");
      ApiHelper.show(loadingView);
   }

   /**
    * May be called repeatedly on one instance, so the code resets what a previous state left
    * behind. The fields are stored first because the listeners built below read them back when
    * clicked.
    */
   public final void showArticle(ArticleViewState article, int index, boolean docsOnly, ArticleDetailItemClicks clickHandlers) {
      Intrinsics.checkNotNullParameter(article, "article");
      Intrinsics.checkNotNullParameter(clickHandlers, "clickHandlers");
      this.article = article;
      this.setArticlePos(index);
      this.setDocsOnly(docsOnly);
      this.clickHandlers = clickHandlers;
      // The rating view's animation space gets a RatingTouchPassthroughListener bound to the
      // article container. The close button reports the index given to this call.
      ArticleRatingView ratingView = (ArticleRatingView)this.findCachedView(R.id.ratingView);
      LinearLayout container = (LinearLayout)this.findCachedView(R.id.articleContainer);
      Intrinsics.checkNotNullExpressionValue(container, "articleContainer");
      ((Space)ratingView.findCachedView(R.id.animationSpace)).setOnTouchListener(new RatingTouchPassthroughListener(container));
      ((FloatingActionButton)this.findCachedView(R.id.articleClose)).setOnClickListener(new CloseClickListener(clickHandlers, index));
      CardView cardView = (CardView)this.findCachedView(R.id.articleCardView);
      Intrinsics.checkNotNullExpressionValue(cardView, "articleCardView");
      // XOR with true negates the check, so the card is visible for every state except Loading.
      ApiHelper.setVisible(cardView, article instanceof ArticleViewState.Loading ^ true);
      // Only a loaded article has a title; a reused card must not keep the previous one.
      ((TextView)this.findCachedView(R.id.articleTitle)).setText(null);
      // Loading, LoadingError, NotFound and Success are tested in turn. A state of any other type
      // changes nothing beyond the card visibility and the cleared title above.
      if (article instanceof ArticleViewState.Loading) {
         this.showArticleLoading();
      } else if (article instanceof ArticleViewState.LoadingError) {
         BeaconErrorView errorView = (BeaconErrorView)this.findCachedView(R.id.articleErrorView);
         StringResolver resolver = this.getStringResolver();
         // textOrDefault is given the configured docs article error label, with a string resource
         // and an English literal as fallbacks.
         String message = resolver.textOrDefault(resolver.labels.getDocsArticleErrorText(), R.string.hs_beacon_error_article, "There was a problem retrieving this article. Please double-check your internet connection and try again.");
         // Retry sends the current article id to reloadArticleClick.
         ErrorRetryAction retryAction = new ErrorRetryAction(this);
         BeaconErrorView.ErrorType.ArticleDetailError errorType = new BeaconErrorView.ErrorType.ArticleDetailError(message, new BeaconErrorView.ErrorAction(null, retryAction));
         ApiHelper.show(errorView.setErrorType$beacon_release(errorType));
         // Shows the web view and hides the spinner, while the error view shown just above stays
         // up.
         this.showArticleLoaded();
      } else if (article instanceof ArticleViewState.NotFound) {
         BeaconErrorView errorView = (BeaconErrorView)this.findCachedView(R.id.articleErrorView);
         String message = this.getStringResolver().resources.getString(R.string.hs_beacon_error_article_not_found);
         Intrinsics.checkNotNullExpressionValue(message, "resources.getString(R.st…_error_article_not_found)");
         String goBackText = this.getStringResolver().resources.getString(R.string.hs_beacon_error_article_not_found_go_back);
         Intrinsics.checkNotNullExpressionValue(goBackText, "resources.getString(R.st…rticle_not_found_go_back)");
         // Go back performs a click on the close button. It therefore ends in closeClick with this
         // card's index, exactly like tapping close.
         ErrorCloseAction closeAction = new ErrorCloseAction(this);
         BeaconErrorView.ErrorType.ArticleDetailError errorType = new BeaconErrorView.ErrorType.ArticleDetailError(message, new BeaconErrorView.ErrorAction(goBackText, closeAction));
         ApiHelper.show(errorView.setErrorType$beacon_release(errorType));
         this.showArticleLoaded();
      } else if (article instanceof ArticleViewState.Success) {
         ArticleDetailsApi details = ((ArticleViewState.Success)article).detailsApi;
         TextView titleView = (TextView)this.findCachedView(R.id.articleTitle);
         Intrinsics.checkNotNullExpressionValue(titleView, "articleTitle");
         // Link taps go to LinkClickHandler with this article's details, and load progress goes to
         // ArticleLoadedAction.
         titleView.setText(details.getName());
         ((ArticleWebView)this.findCachedView(R.id.articleWebView)).load(details, new LinkClickHandler(this, details), new ArticleLoadedAction(this, details));
      }

   }

   /**
    * Bundle of the eight callbacks a card needs, with value equality over all eight.
    */
   public static final class ArticleDetailItemClicks {
      public final Function1<Integer, Unit> closeClick;
      public final Function1<String, Unit> keepSearchingClick;
      public final Function2<String, Map<String, String>, Unit> linkClick;
      public final Function1<String, Unit> negativeRatingClick;
      public final Function1<String, Unit> positiveRatingClick;
      public final Function1<String, Unit> relatedArticleClick;
      public final Function1<String, Unit> reloadArticleClick;
      public final Function1<String, Unit> talkToUsClick;

      /**
       * Every argument is null-checked, so a constructed instance holds no null callback. The
       * casts only narrow the generic wildcards.
       */
      public ArticleDetailItemClicks(Function1<? super Integer, Unit> closeClick, Function2<? super String, ? super Map<String, String>, Unit> linkClick, Function1<? super String, Unit> relatedArticleClick, Function1<? super String, Unit> reloadArticleClick, Function1<? super String, Unit> positiveRatingClick, Function1<? super String, Unit> negativeRatingClick, Function1<? super String, Unit> onKeepSearchingClick, Function1<? super String, Unit> onTalkToUsClick) {
         Intrinsics.checkNotNullParameter(closeClick, "closeClick");
         Intrinsics.checkNotNullParameter(linkClick, "linkClick");
         Intrinsics.checkNotNullParameter(relatedArticleClick, "relatedArticleClick");
         Intrinsics.checkNotNullParameter(reloadArticleClick, "reloadArticleClick");
         Intrinsics.checkNotNullParameter(positiveRatingClick, "positiveRatingClick");
         Intrinsics.checkNotNullParameter(negativeRatingClick, "negativeRatingClick");
         Intrinsics.checkNotNullParameter(onKeepSearchingClick, "onKeepSearchingClick");
         Intrinsics.checkNotNullParameter(onTalkToUsClick, "onTalkToUsClick");
         this.closeClick = (Function1<Integer, Unit>)closeClick;
         this.linkClick = (Function2<String, Map<String, String>, Unit>)(Function2)linkClick;
         this.relatedArticleClick = (Function1<String, Unit>)relatedArticleClick;
         this.reloadArticleClick = (Function1<String, Unit>)reloadArticleClick;
         this.positiveRatingClick = (Function1<String, Unit>)positiveRatingClick;
         this.negativeRatingClick = (Function1<String, Unit>)negativeRatingClick;
         this.keepSearchingClick = (Function1<String, Unit>)onKeepSearchingClick;
         this.talkToUsClick = (Function1<String, Unit>)onTalkToUsClick;
      }

      /**
       * The same instance is equal at once, and a null or a different type gives false. Otherwise
       * the first differing callback breaks out of the differ block and returns false.
       */
      @Override
      public boolean equals(Object other) {
         boolean result;
         boolean notEqual = false;
         differ: {
            if (this != other) {
               if (!(other instanceof ArticleDetailItemClicks)) {
                  result = notEqual;
                  return result;
               }

               ArticleDetailItemClicks that = (ArticleDetailItemClicks)other;
               if (!Intrinsics.areEqual(this.closeClick, that.closeClick) || !Intrinsics.areEqual(this.linkClick, that.linkClick) || !Intrinsics.areEqual(this.relatedArticleClick, that.relatedArticleClick) || !Intrinsics.areEqual(this.reloadArticleClick, that.reloadArticleClick) || !Intrinsics.areEqual(this.positiveRatingClick, that.positiveRatingClick) || !Intrinsics.areEqual(this.negativeRatingClick, that.negativeRatingClick) || !Intrinsics.areEqual(this.keepSearchingClick, that.keepSearchingClick) || !Intrinsics.areEqual(this.talkToUsClick, that.talkToUsClick)) {
                  break differ;
               }
            }

            result = true;
            return result;
         }

         result = notEqual;
         return result;
      }

      @Override
      public int hashCode() {
         int hash = (this.closeClick != null ? this.closeClick.hashCode() : 0) * 31;
         hash = (hash + (this.linkClick != null ? this.linkClick.hashCode() : 0)) * 31;
         hash = (hash + (this.relatedArticleClick != null ? this.relatedArticleClick.hashCode() : 0)) * 31;
         hash = (hash + (this.reloadArticleClick != null ? this.reloadArticleClick.hashCode() : 0)) * 31;
         hash = (hash + (this.positiveRatingClick != null ? this.positiveRatingClick.hashCode() : 0)) * 31;
         hash = (hash + (this.negativeRatingClick != null ? this.negativeRatingClick.hashCode() : 0)) * 31;
         hash = (hash + (this.keepSearchingClick != null ? this.keepSearchingClick.hashCode() : 0)) * 31;
         return hash + (this.talkToUsClick != null ? this.talkToUsClick.hashCode() : 0);
      }

      @Override
      public String toString() {
         // The last two values are labelled with the constructor parameter names
         // onKeepSearchingClick and onTalkToUsClick, not the field names.
         StringBuilder builder = (new StringBuilder()).append("ArticleDetailItemClicks(closeClick=");
         builder.append(this.closeClick).append(", linkClick=");
         builder.append(this.linkClick).append(", relatedArticleClick=");
         builder.append(this.relatedArticleClick).append(", reloadArticleClick=");
         builder.append(this.reloadArticleClick).append(", positiveRatingClick=");
         builder.append(this.positiveRatingClick).append(", negativeRatingClick=");
         builder.append(this.negativeRatingClick).append(", onKeepSearchingClick=");
         builder.append(this.keepSearchingClick).append(", onTalkToUsClick=");
         builder.append(this.talkToUsClick).append(")");
         return builder.toString();
      }
   }
}
