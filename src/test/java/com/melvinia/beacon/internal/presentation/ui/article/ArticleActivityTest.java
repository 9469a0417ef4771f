/*
 * Drives the article screen under Robolectric against the shared support server. Setup registers a
 * fresh beacon and saves a minimal config, addArticle creates articles through the admin API, and
 * open launches ArticleActivity for an article id. The helpers read the screen through the card on
 * top of the article stack: top finds it by adapter position, title reads it once it is loaded,
 * and pageLoaded runs the web view's page-finished callback. Tests wait through MainLooper.until,
 * polling every 50 ms, because loading, rating and escalation finish asynchronously. rated reads
 * the reducer's current view state rather than the views.
 */
package com.melvinia.beacon.internal.presentation.ui.article;

import testing.SupportSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinia.beacon.internal.core.model.BeaconConfigApi;
import com.melvinia.beacon.internal.presentation.inject.modules.NetworkModuleKt;
import com.melvinia.beacon.internal.presentation.ui.home.HomeActivity;
import com.melvinia.beacon.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.BeaconDatastore;
import app.article.detail.ArticleDetailView;
import app.article.detail.ArticleViewState;
import app.article.detail.rating.EscalationBottomSheet;
import app.di.AppKoin;
import app.di.DependencyResolver;
import app.home.actions.HomeTab;
import app.json.moshi.MoshiJsonParser;
import stubs.support.SupportServer;

/** The article screen through the SDK's Koin graph against the support server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {
    SupportServer server;
    BeaconDatastore datastore;
    String beacon;
    Application app;

    @Before
    public void start() throws IOException {
        server = SupportServer.shared();
        app = RuntimeEnvironment.getApplication();
        beacon = SupportSdk.start(server, "beacon-");
        datastore = SupportSdk.resolve(BeaconDatastore.class);
        // The config carries only the id and a color; the docs-only rating test runs with this
        // config as it stands.
        datastore.saveBeaconConfig(MoshiJsonParser.instance.forType(BeaconConfigApi.class).fromJson(
                "{\"id\":\"" + beacon + "\",\"display\":{\"color\":\"#1F7CE0\"}}"));
    }

    String addArticle(String name, String related) throws IOException {
        // related is inserted as raw JSON, so callers pass an array literal. The first "id" field
        // in the admin answer is taken as the new article's id.
        String body = server.admin("POST", "beacons/" + beacon + "/articles",
                "{\"name\":\"" + name + "\",\"text\":\"<p>About " + name + "</p>\",\"related\":" + related + "}");
        Matcher m = Pattern.compile("\"id\":\"([^\"]+)\"").matcher(body);
        // The answer body is the assertion message, so a failed match shows what the server
        // returned.
        assertTrue(body, m.find());
        return m.group(1);
    }

    ArticleActivity open(String id) {
        // setup() takes the activity through create, start and resume, so loading has been started
        // by the time open returns.
        return Robolectric.buildActivity(ArticleActivity.class, ArticleActivity.createIntent(app, id)).setup().get();
    }

    static void waitFor(BooleanSupplier done) {
        testing.MainLooper.until("the article screen", Duration.ofMillis(50), done);
    }

    static RecyclerView stack(ArticleActivity activity) {
        return activity.findViewById(R.id.articleStack);
    }

    /** The card on top of the stack (null until it is laid out). */
    static ArticleDetailView top(ArticleActivity activity) {
        RecyclerView stack = stack(activity);
        // The top card is the adapter's last position. findViewHolderForAdapterPosition returns
        // null until that item is laid out, and top passes that null on.
        RecyclerView.ViewHolder holder = stack.findViewHolderForAdapterPosition(stack.getAdapter().getItemCount() - 1);
        return holder == null ? null : (ArticleDetailView) holder.itemView;
    }

    /** The top card's title once it shows a loaded article. */
    static String title(ArticleActivity activity) {
        ArticleDetailView card = top(activity);
        // Returns null until the card's state is Success, so a card that is still loading or in
        // error never matches a title inside waitFor.
        if (card == null || !(card.article instanceof ArticleViewState.Success)) return null;
        return ((TextView) card.findCachedView(R.id.articleTitle)).getText().toString();
    }

    static WebView web(ArticleActivity activity) {
        return (WebView) top(activity).findCachedView(R.id.articleWebView);
    }

    /** The web view reports the page loaded; the rating bar then shows for an unrated article. */
    static View pageLoaded(ArticleActivity activity) {
        WebView web = web(activity);
        // The page-finished callback is called directly, with the base URL the card last loaded,
        // so the card's rating-bar logic runs.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
        return top(activity).findCachedView(R.id.ratingView);
    }

    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // A down and an up event 50 ms apart at (1, 1) go straight to the view's own touch
        // handling, which is enough to register a click.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** A finger's tap at the view's centre, found through the window as on a screen. */
    static void tapOnScreen(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The tap goes to the centre in window coordinates: for a view at (20, 300) that is 100 by
        // 40, it lands at (70, 320).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Sending the events to the decor view routes them through the whole hierarchy, so a
        // zero-sized or covered view would not get the tap.
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Whether the server, asked again after the rating, says this device rated the top article. */
    static boolean rated(ArticleActivity activity) {
        // The reducer's state type is app.article.state.ArticleViewState, whose articles list
        // holds one detail ArticleViewState per stacked card; the last entry is the top card.
        List<ArticleViewState> articles = ((app.article.state.ArticleViewState) activity.getReducer().getViewStates().getValue()).articles;
        ArticleViewState last = articles.get(articles.size() - 1);
        return last instanceof ArticleViewState.Success
                && Boolean.TRUE.equals(((ArticleViewState.Success) last).detailsApi.getDeviceHasLeftFeedback());
    }

    @Test
    public void opensAnArticleFollowsARelatedOneAndClosesBack() throws Exception {
        // Fees is created first so that Backup's related entry can carry its id and its docs URL
        // on the support server.
        String fees = addArticle("Fees", "[]");
        String feesUrl = server.url() + "docs/" + fees;
        String backup = addArticle("Backup", "[{\"id\":\"" + fees + "\",\"name\":\"Fees\",\"url\":\"" + feesUrl + "\"}]");
        ArticleActivity activity = open(backup);
        waitFor(() -> "Backup".equals(title(activity)));
        WebView web = web(activity);
        // The related link must already be in the HTML handed to the web view.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("href=\"" + feesUrl + "\""));

        // The related article's link opens it on top of the stack.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, feesUrl));
        waitFor(() -> "Fees".equals(title(activity)));
        // The related article is pushed as a second card; it does not replace the first.
        assertEquals(2, stack(activity).getAdapter().getItemCount());

        // Closing the top card shows the first again; closing that one ends the screen.
        top(activity).findCachedView(R.id.articleClose).performClick();
        // Waiting on both the count and the title makes sure the remaining card is laid out again
        // and still shows its loaded article.
        waitFor(() -> stack(activity).getAdapter().getItemCount() == 1 && "Backup".equals(title(activity)));
        top(activity).findCachedView(R.id.articleClose).performClick();
        waitFor(activity::isFinishing);
    }

    @Test
    public void aPositiveRatingIsSentAndThanked() throws Exception {
        ArticleActivity activity = open(addArticle("Fees", "[]"));
        waitFor(() -> "Fees".equals(title(activity)));
        View rating = pageLoaded(activity);
        assertEquals(View.VISIBLE, rating.getVisibility());

        // tap goes through the button's touch handling rather than calling performClick.
        tap(rating.findViewById(R.id.btnPositiveRating));
        // The server keeps the rating; after its thanks the rating bar goes away, with no escalation.
        waitFor(() -> rated(activity) && rating.getVisibility() == View.GONE);
        // getLatestDialog may be null here; instanceof is then false, which the assertion also
        // accepts.
        assertFalse(ShadowDialog.getLatestDialog() instanceof EscalationBottomSheet);
    }

    @Test
    public void aNegativeRatingOffersTheEscalationWithTheConfigsLabelsAndTalkToUsReturnsToTheAskTab() throws Exception {
        // the config, with escalation labels, loaded as the SDK home loads it
        datastore.saveBeaconConfig(new BeaconConfigApi());
        // The empty saved config is replaced by this one when the home screen loads it from the
        // server. This config turns on messaging and the contact form and sets the two escalation
        // labels the sheet must show.
        server.admin("PUT", "beacons/" + beacon + "/config", "{\"display\":{\"color\":\"#1F7CE0\"},\"docsEnabled\":true,"
                + "\"labels\":{\"escalationSearchTitle\":\"Browse more answers\",\"escalationTalkText\":\"Write to the Circle support team\"},"
                + "\"messagingEnabled\":true,\"messaging\":{\"contactForm\":{\"showName\":true,\"showSubject\":true,"
                + "\"allowAttachments\":false,\"customFieldsEnabled\":false,\"showGetInTouch\":true}}}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The pager becomes visible once the home screen has its config, so the article opened
        // next sees the escalation settings.
        waitFor(() -> home.findViewById(R.id.homeViewPager).getVisibility() == View.VISIBLE);
        ArticleActivity activity = open(addArticle("Fees", "[]"));
        waitFor(() -> "Fees".equals(title(activity)));
        tap(pageLoaded(activity).findViewById(R.id.btnNegativeRating));
        // The rating is first confirmed through the reread state; the sheet is awaited only after
        // that.
        waitFor(() -> rated(activity));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof EscalationBottomSheet && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The talk title has no label in the config and shows the built-in text, while the search
        // title and the talk message come from the config's labels.
        assertEquals("Talk to us", ((TextView) sheet.findViewById(R.id.escalationCardTalkTitle)).getText().toString());
        assertEquals("Browse more answers", ((TextView) sheet.findViewById(R.id.escalationCardSearchTitle)).getText().toString());
        assertEquals("Write to the Circle support team", ((TextView) sheet.findViewById(R.id.escalationCardTalkMessage)).getText().toString());

        sheet.findViewById(R.id.escalationCardTalk).performClick();
        waitFor(activity::isFinishing);
        // Talk to us finishes the article screen with RESULT_OK and HomeTab.ASK under
        // EXTRA_SELECTED_TAB for the caller to use.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(HomeTab.ASK, shadowOf(activity).getResultIntent().getSerializableExtra(ArticleActivity.EXTRA_SELECTED_TAB));
    }

    @Test
    public void aDocsOnlyBeaconTakesANegativeRatingWithoutEscalation() throws Exception {
        ArticleActivity activity = open(addArticle("Fees", "[]"));
        waitFor(() -> "Fees".equals(title(activity)));
        View rating = pageLoaded(activity);
        tap(rating.findViewById(R.id.btnNegativeRating));
        waitFor(() -> rated(activity));
        // Three seconds of main-looper time give any delayed escalation a chance to appear before
        // the test asserts that none did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(ShadowDialog.getLatestDialog() instanceof EscalationBottomSheet);
    }

    @Test
    public void aMissingArticleShowsNotFoundAndGoBackCloses() throws Exception {
        // "a-missing" was never added, so the card ends in NotFound rather than Success.
        ArticleActivity activity = open("a-missing");
        waitFor(() -> top(activity) != null && top(activity).article instanceof ArticleViewState.NotFound);
        View error = top(activity).findCachedView(R.id.articleErrorView);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(app.getString(R.string.hs_beacon_error_article_not_found),
                ((TextView) error.findViewById(R.id.errorDescription)).getText().toString());

        // Go back is laid out below the message with its width, and a tap on it closes the card.
        View goBack = error.findViewById(R.id.errorActionButton);
        // Idling 100 ms lets the error view finish layout; before that the button can be zero
        // wide, and a tap at its centre would miss it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(goBack.getWidth() > 0);
        tapOnScreen(activity, goBack);
        waitFor(activity::isFinishing);
    }
}
