/*
 * Holds two insertion-ordered, string-keyed maps: one of integer ids and one of article view
 * states.
 */
package app.article.detail;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ArticleCache {
   public final Map<String, Integer> linkedArticleIds = new LinkedHashMap<>();
   public final Map<String, ArticleViewState> pages = new LinkedHashMap<>();
}
