/*
 * Binds one article to a one-argument listener, yielding a callback whose own argument is ignored.
 */
package app.home.actions;

import com.melvinia.beacon.internal.domain.model.ArticleUI;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ArticleClickHandler extends Lambda implements Function1 {

  public final ArticleUI article;

  public final Function1 listener;

  public ArticleClickHandler(Function1 function1, ArticleUI articleUI) {
    super(1);
    this.listener = function1;
    this.article = articleUI;
  }

  @Override
  public Object invoke(Object obj) {
    // The listener always receives the article captured at construction, whatever was passed in.
    this.listener.invoke(this.article);
    return Unit.INSTANCE;
  }
}
