package app.beacon.remote;

import com.melvinia.beacon.internal.core.model.ArticleApi;
import com.melvinia.beacon.internal.core.model.ArticleDetailsApi;
import com.melvinia.beacon.internal.core.model.ArticleSearchResponseApi;
import com.melvinia.beacon.internal.core.model.BeaconConfigApi;
import com.melvinia.beacon.internal.core.model.CustomFieldValue;
import com.melvinia.beacon.internal.domain.model.ArticleFeedbackBodyApi;
import com.melvinia.beacon.internal.domain.model.BeaconAgent;
import com.melvinia.beacon.internal.domain.model.BeaconConversationsApi;
import com.melvinia.beacon.internal.domain.model.ConversationApi;
import com.melvinia.beacon.internal.domain.model.ConversationThreadsApi;
import com.melvinia.beacon.internal.domain.model.CustomField;
import com.melvinia.beacon.internal.domain.model.CustomerStatus;
import com.melvinia.beacon.internal.domain.model.TimelineEvent;
import com.melvinia.beacon.model.BeaconUser;

import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import n.f.a.d.d.e.form.Attachment;
import n.f.a.d.d.e.form.FormFieldValues;

import r.j0;

/**
 * Every method follows the Kotlin suspend-function convention. The result arrives through the
 * final Continuation, and the returned Object is either that result or the coroutine-suspended
 * marker, so callers must not cast it directly.
 */
public interface ApiClient {
    Object fetchAgents(Continuation<? super List<BeaconAgent>> continuation);

    Object fetchArticleDetails(String articleId, Continuation<? super ArticleDetailsApi> continuation);

    /**
     * The element type is a wildcard, so implementations may return lists of any ArticleApi
     * subtype.
     */
    Object fetchArticles(Continuation<? super List<? extends ArticleApi>> continuation);

    Object fetchConfig(Continuation<? super BeaconConfigApi> continuation);

    Object hasUnreadMessages(String lastMessageHashList, Continuation<? super Boolean> continuation);

    Object fetchCustomFields(Continuation<? super List<CustomField>> continuation);

    Object fetchUnreadCount(Continuation<? super Integer> continuation);

    Object searchArticles(String query, int page, Continuation<? super ArticleSearchResponseApi> continuation);

    Object fetchConversations(int page, Continuation<? super BeaconConversationsApi> continuation);

    Object fetchConversationThreads(String conversationId, int page,
            Continuation<? super ConversationThreadsApi> continuation);

    Object sendArticleFeedback(String articleId, ArticleFeedbackBodyApi articleFeedback,
            Continuation<? super Unit> continuation);

    Object updateUserInfo(String signature, String userHash, Continuation<? super Unit> continuation);

    Object fetchConversation(String conversationId, Continuation<? super ConversationApi> continuation);

    /**
     * This method also declares FileNotFoundException, so a caller can see it thrown from the call
     * itself, not only through the continuation.
     */
    Object uploadAttachment(Attachment attachment, Continuation<? super String> continuation)
            throws FileNotFoundException;

    Object sendFeedback(String articleId, String rating, List<String> feedbackTags,
            Continuation<? super Unit> continuation);

    /**
     * Form values, custom fields, timeline events and metadata go out in one request, and the
     * continuation receives a String.
     */
    Object createChatRequest(FormFieldValues values, List<CustomFieldValue> customFields,
            List<? extends TimelineEvent> timelineEvents, Map<String, String> metadata,
            Continuation<? super String> continuation);

    Object fetchCustomerStatus(BeaconUser user, Continuation<? super CustomerStatus> continuation);

    Object fetchResponse(String conversationId, Continuation<? super j0> continuation);

    Object isFeedbackSent(String articleId, Continuation<? super Boolean> continuation);

    Object fetchSessionId(Continuation<? super String> continuation);

    Object updateConversationRating(String chatId, String rating, Continuation<? super j0> continuation);

    Object fetchConversationSummary(String hash, Continuation<? super String> continuation);
}
