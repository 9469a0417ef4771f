/*
 * Empty final class with only a public no-argument constructor.
 */
package app.article.state;

public final class ArticleStateConstants
{
    public ArticleStateConstants() {
    }
}
