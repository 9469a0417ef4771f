/*
 * Declares an empty final class with no members.
 */
package app.article.detail;

public final class ArticleRatingUtils {
}
