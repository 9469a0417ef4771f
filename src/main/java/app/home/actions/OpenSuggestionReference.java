/*
 * Bound reference to the home activity's openSuggestion that maps an article to a view-model
 * action: link articles open by their URL, document articles by their id.
 */
package app.home.actions;

import com.melvinia.beacon.internal.domain.model.ArticleDocUI;
import com.melvinia.beacon.internal.domain.model.ArticleLinkUI;
import com.melvinia.beacon.internal.domain.model.ArticleUI;
import com.melvinia.beacon.internal.presentation.ui.home.HomeActivity;

import app.article.state.BeaconAction;
import app.viewmodel.state.BaseViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class OpenSuggestionReference extends FunctionReferenceImpl implements Function1 {
  public OpenSuggestionReference(HomeActivity homeActivity) {
    super(1, homeActivity, HomeActivity.class, "openSuggestion",
        "openSuggestion(Lcom/melvinia/beacon/internal/domain/model/ArticleUI;)V", 0);
  }

  @Override
  public Object invoke(Object obj) {
    // An argument that is not an ArticleUI throws ClassCastException here, while null passes the
    // cast.
    ArticleUI articleUI = (ArticleUI) obj;
    HomeActivity homeActivity = (HomeActivity) this.receiver;
    BaseViewModel viewModel;
    BeaconAction action;
    // Only these two subtypes dispatch anything; any other ArticleUI, or null, falls through and
    // nothing is sent.
    if (articleUI instanceof ArticleLinkUI) {
      viewModel = homeActivity.getViewModel();
      action = new BeaconAction.OpenArticleLink(((ArticleLinkUI) articleUI).getUrl());
      viewModel.dispatch(action);
    } else if (articleUI instanceof ArticleDocUI) {
      viewModel = homeActivity.getViewModel();
      action = new BeaconAction.OpenArticle(((ArticleDocUI) articleUI).getId());
      viewModel.dispatch(action);
    }
    // Unit is returned whether or not an action was dispatched.
    return Unit.INSTANCE;
  }
}
