/*
 * Drives the SDK's REST clients, resolved from the dependency graph that SupportSdk.start sets up,
 * against the shared support server, and blocks on each suspend call so the assertions run in
 * plain JUnit order. Each test gets its own beacon id from start, so articles and chats created
 * through server.admin belong to that test alone. await turns a suspend call into a blocking one
 * by passing the runBlocking continuation to a Call. failure wraps await and returns the thrown
 * error instead of letting it propagate.
 */
package app.beacon.remote;

import testing.SupportSdk;

import static testing.SupportSdk.resolve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melvinia.beacon.internal.core.model.ArticleSearchResponseApi;
import com.melvinia.beacon.internal.presentation.inject.modules.NetworkModuleKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.BeaconDatastore;
import app.chat.remote.ChatApiClient;
import app.chat.remote.ChatException;
import app.chat.repository.ChatPreferencesSource;
import app.di.AppKoin;
import app.di.DependencyResolver;
import app.network.cookies.CookieDatastore;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import retrofit2.HttpException;
import stubs.support.SupportServer;

/** The SDK's REST clients, from the SDK's Koin graph, against the support server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SupportApiClientsTest {
    SupportServer server;
    ApiClient api;
    BeaconDatastore datastore;
    String beacon;

    @Before
    public void start() throws Exception {
        server = SupportServer.shared();
        // start returns the beacon id the tests address, and the article and chat admin paths
        // below are built from it.
        beacon = SupportSdk.start(server, "beacon-");
        datastore = resolve(BeaconDatastore.class);
        api = resolve(ApiClient.class);
    }


    /**
     * A Call receives the coroutine's continuation, so a Java lambda such as c ->
     * api.searchForArticles(..., c) can invoke a suspend function.
     */
    interface Call<T> { Object run(kotlin.coroutines.Continuation<? super T> c); }

    @SuppressWarnings("unchecked")
    static <T> T await(Call<T> call) throws Throwable {
        // runBlocking on the empty context runs the suspend call on the test thread and returns
        // its result; the continuation cast and the result cast are both unchecked.
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> call.run((kotlin.coroutines.Continuation<? super T>) c));
    }

    /** What the call throws (null when it returns). */
    static Throwable failure(Call<?> call) {
        try {
            await(call);
            return null;
        } catch (Throwable t) {
            return t;
        }
    }

    @Test
    public void searchPagesThroughMatchingArticlesAndKeepsTheDocsSession() throws Throwable {
        // Seven articles are created, and only index 3 lacks the word "Wallet", so six match
        // "wallet": page 1 holds five with hasMore true, and page 2 holds the remaining one with
        // hasMore false.
        for (int i = 0; i < 7; i++) {
            server.admin("POST", "beacons/" + beacon + "/articles",
                    "{\"name\":\"Article " + i + "\",\"text\":\"<p>" + (i == 3 ? "Fees" : "Wallet backup " + i) + "</p>\"}");
        }
        ArticleSearchResponseApi first = await(c -> api.searchForArticles("wallet", 1, c));
        ArticleSearchResponseApi second = await(c -> api.searchForArticles("wallet", 2, c));
        assertEquals(5, first.getItems().size());
        assertTrue(first.getPaging().getHasMore());
        assertEquals(1, second.getItems().size());
        assertFalse(second.getPaging().getHasMore());
        // The search calls are expected to leave a docs session cookie in CookieDatastore.
        assertTrue(resolve(CookieDatastore.class).hasCookie());
    }

    @Test
    public void httpErrorsReachCallersAsTheDocumentedExceptions() throws Throwable {
        // A missing article surfaces as Retrofit's HttpException carrying 404, while the chat
        // client wraps its failures in ChatException with the server's error.
        assertEquals(404, ((HttpException) failure(c -> api.getArticleById("missing", c))).code());
        String token = await(c -> api.getAnonymousChatToken(c));
        ChatPreferencesSource prefs = resolve(ChatPreferencesSource.class);
        // The anonymous token is stored in the chat preferences before the chat client is resolved
        // and used.
        prefs.setChatToken(token);
        ChatApiClient chat = resolve(ChatApiClient.class);
        await(c -> chat.startChat("chat-" + beacon, null, java.util.Collections.emptyList(), "Hello", java.util.Collections.emptyMap(), c));
        // Ending the chat through the admin call makes the next message to it fail with a 404
        // inside ChatException.
        server.admin("POST", "chats/chat-" + beacon, "{\"action\":\"end\"}");
        Throwable ended = failure(c -> chat.addMessage("chat-" + beacon, "m1", "Still there?", null, c));
        assertEquals(404, ((ChatException) ended).error.getStatus());
    }

    @Test
    public void notFoundAnswersMapToFalseOrZero() throws Throwable {
        // These three calls are expected to answer 0 or false, not throw, when the server has
        // nothing for them.
        assertEquals(0, (int) await(c -> api.getConversationsCount(c)));
        assertFalse(await(c -> api.registerPushToken("push-token", c)));
        assertFalse(await(c -> api.subscribeToConversation("404", c)));
    }
}
