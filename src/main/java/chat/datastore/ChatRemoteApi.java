package chat.datastore;

import com.melvinia.beacon.internal.core.model.ArticleApi;
import com.melvinia.beacon.internal.core.model.ArticleDetailsApi;
import com.melvinia.beacon.internal.core.model.ArticleSearchResponseApi;
import com.melvinia.beacon.internal.core.model.BeaconConfigApi;
import com.melvinia.beacon.internal.domain.model.ArticleFeedbackBodyApi;
import com.melvinia.beacon.internal.domain.model.BeaconAgent;
import com.melvinia.beacon.internal.domain.model.BeaconConversationsApi;
import com.melvinia.beacon.internal.domain.model.ConversationApi;
import com.melvinia.beacon.internal.domain.model.ConversationThreadsApi;
import com.melvinia.beacon.internal.domain.model.CustomField;

import g.x.d;

import java.io.IOException;
import java.util.List;

import kotlin.Unit;

/**
 * Remote calls for Beacon config, articles, conversations and agents; every method may throw
 * IOException.
 */
public interface ChatRemoteApi {

    /**
     * dataStore is one of CACHE, REMOTE_ONLY or DEFAULT and picks where the config comes from.
     */
    Object getConfig(ChatSource dataStore, d<? super BeaconConfigApi> cont) throws IOException;

    Object getArticles(d<? super List<? extends ArticleApi>> cont) throws IOException;

    Object getArticle(String articleId, d<? super ArticleDetailsApi> cont) throws IOException;

    /**
     * page selects which page of results for query is returned.
     */
    Object searchArticles(String query, int page, d<? super ArticleSearchResponseApi> cont) throws IOException;

    Object getConversations(int page, d<? super BeaconConversationsApi> cont) throws IOException;


    /**
     * Threads are fetched one page at a time per conversation id.
     */
    Object getConversationThreads(String conversationId, int page, d<? super ConversationThreadsApi> cont) throws IOException;

    Object getCustomFields(d<? super List<CustomField>> cont) throws IOException;

    /**
     * body carries the feedback sent for articleId; nothing is returned but Unit.
     */
    Object sendArticleFeedback(String articleId, ArticleFeedbackBodyApi body, d<? super Unit> cont) throws IOException;

    Object getAgents(d<? super List<BeaconAgent>> cont) throws IOException;

    Object sendNote(String conversationId, String text, d<? super Unit> cont) throws IOException;

    Object getUnreadCount(d<? super Integer> cont) throws IOException;

    Object getConversation(String conversationId, d<? super ConversationApi> cont) throws IOException;
}
