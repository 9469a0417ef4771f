/*
 * Drives HomeActivity under Robolectric through the real Koin graph and the shared SupportServer.
 * start clears any config cached by an earlier test, then writes a config with custom labels, docs
 * and messaging on, and chat off. It also creates seven articles, Backup 0 to Backup 6, of which
 * only the first two are suggested. home() opens the activity and waits for the article list to
 * fill, and search types a query and fires the keyboard search action.
 */
package com.melvinia.beacon.internal.presentation.ui.home;

import testing.SupportSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melvinia.beacon.internal.core.model.BeaconConfigApi;
import com.melvinia.beacon.internal.presentation.inject.modules.NetworkModuleKt;
import com.melvinia.beacon.internal.presentation.ui.message.SendMessageActivity;
import com.melvinia.beacon.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.BeaconDatastore;
import app.di.AppKoin;
import app.di.DependencyResolver;
import app.home.actions.HomeTab;
import stubs.support.SupportServer;

/** The SDK's home screen through the real Koin graph against the support server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SupportHomeTest {
    SupportServer server;
    String beacon;

    @Before
    public void start() throws Exception {
        server = SupportServer.shared();
        beacon = SupportSdk.start(server, "home-");
        BeaconDatastore datastore = SupportSdk.resolve(BeaconDatastore.class);
        // the SDK's container outlives a test's application: drop the config an earlier test cached
        datastore.saveBeaconConfig(new BeaconConfigApi());
        server.admin("PUT", "beacons/" + beacon + "/config",
                "{\"name\":\"Help\",\"labels\":{\"suggestedForYou\":\"Popular answers\",\"sendAMessage\":\"Write to us\"},\"display\":{\"color\":\"#1F7CE0\"},\"docsEnabled\":true,\"messagingEnabled\":true,\"messaging\":{\"chatEnabled\":false}}");
        // i < 2 marks only Backup 0 and Backup 1 as suggested; every body contains "wallet
        // backup", so all seven match the search in the paging test.
        for (int i = 0; i < 7; i++) {
            server.admin("POST", "beacons/" + beacon + "/articles", "{\"name\":\"Backup " + i + "\",\"text\":\"<p>Wallet backup step "
                    + i + "</p>\",\"suggested\":" + (i < 2) + "}");
        }
    }

    static void await(BooleanSupplier condition) {
        testing.MainLooper.until("the home screen", condition);
    }

    static HomeActivity home() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A non-empty list means the config and suggestions have loaded, so tests can assert on
        // them directly.
        await(() -> articles(home).getAdapter().getItemCount() > 0);
        return home;
    }

    static RecyclerView articles(HomeActivity home) {
        return home.findViewById(R.id.answersArticleRecycler);
    }

    static String title(HomeActivity home, int position) {
        View row = articles(home).findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.articleTitle)).getText().toString();
    }

    static void search(HomeActivity home, String query) {
        EditText input = home.findViewById(R.id.answersSearchInput);
        input.setText(query);
        // Firing IME_ACTION_SEARCH is what starts the search; setting the text alone does not.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void suggestionsShowOnTheAnswersTabAndTheFooterLeadsToAskWithTheContactForm() throws Exception {
        HomeActivity home = home();
        ViewPager pager = home.findViewById(R.id.homeViewPager);

        // two suggestions and the "can't find an answer" footer, with both tabs; the first opening
        // shows the config's labels
        assertEquals("Popular answers", ((TextView) home.findViewById(R.id.answersTitle)).getText().toString());
        assertEquals("Write to us", ((TextView) home.findViewById(R.id.askMessageButton)).getText().toString());
        // Three items: the two suggested articles plus the footer.
        assertEquals(3, articles(home).getAdapter().getItemCount());
        assertEquals("Backup 0", title(home, 0));
        assertEquals(View.VISIBLE, home.findViewById(R.id.homeTabs).getVisibility());
        assertEquals(0, pager.getCurrentItem());

        // The footer sits at position 2, after the two suggestions, and must switch the pager to
        // the ask tab at index 1.
        articles(home).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cantFindAnswerButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        // The chat button is hidden because the config sets chatEnabled to false.
        assertEquals(View.GONE, home.findViewById(R.id.askChatButton).getVisibility());
        home.findViewById(R.id.askMessageButton).performClick();
        assertEquals(SendMessageActivity.class.getName(), shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void searchPagesThroughResultsAndShowsNoResults() throws Exception {
        HomeActivity home = home();

        search(home, "wallet backup");
        // Six items: the first page of five results plus the footer.
        await(() -> articles(home).getAdapter().getItemCount() == 6);
        // page 1 holds five (and the footer); the list asks for page 2 as its end comes into view
        articles(home).scrollToPosition(5);
        // After page two arrives there are seven results plus the footer, so position 6 is Backup
        // 6.
        await(() -> articles(home).getAdapter().getItemCount() == 8);
        assertEquals("Backup 6", title(home, 6));

        search(home, "lightning");
        // No article matches, so the list empties and the error view shows its no-results title.
        await(() -> home.findViewById(R.id.answersErrorView).getVisibility() == View.VISIBLE);
        assertEquals(0, articles(home).getAdapter().getItemCount());
        assertEquals("Hmm…", ((TextView) home.findViewById(R.id.errorTitle)).getText().toString());
    }

    @Test
    public void aResultOpensItsArticleAndTheArticleReturnsToAChosenTab() throws Exception {
        HomeActivity home = home();
        String id = server.admin("POST", "beacons/" + beacon + "/articles", "{\"name\":\"Fees\",\"text\":\"<p>Network fees</p>\"}")
                .replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");
        search(home, "fees");
        // Two items: the Fees article, created after the home screen loaded, plus the footer.
        await(() -> articles(home).getAdapter().getItemCount() == 2 && "Fees".equals(title(home, 0)));

        // taps closer together than the debounce time count once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        articles(home).findViewHolderForAdapterPosition(0).itemView.performClick();
        articles(home).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent article = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(HomeActivity.ARTICLE_ACTIVITY, article.getComponent().getClassName());
        assertEquals(id, article.getStringExtra(HomeActivity.EXTRA_ARTICLE_ID));
        // The second tap started nothing, so only one article activity was launched.
        assertNull(shadowOf(home).getNextStartedActivityForResult());

        // The article's result carries HomeTab.ASK, which must move the pager to index 1.
        home.onActivityResult(HomeActivity.ARTICLE_REQUEST, 0, new Intent().putExtra(HomeActivity.EXTRA_SELECTED_TAB, HomeTab.ASK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) home.findViewById(R.id.homeViewPager)).getCurrentItem());
    }

    @Test
    public void aServerErrorOffersARetryAndABeaconWithNothingOnShowsMisconfigured() throws Exception {
        // nanoTime gives a beacon id that has no config on the server.
        String unknown = "missing-" + System.nanoTime();
        ((BeaconDatastore) new DependencyResolver(BeaconDatastore.class, null, null).invoke()).setBeaconId(unknown);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView message = home.findViewById(R.id.homeErrorView).findViewById(R.id.errorDescription);
        await(() -> home.findViewById(R.id.homeErrorView).getVisibility() == View.VISIBLE);
        assertEquals(home.getString(R.string.hs_beacon_error_server), message.getText().toString());
        // clearing a search before any config loaded leaves the error and its retry
        home.clearSearchResults();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.homeErrorView).getVisibility());

        // The config now exists but has docs and messaging both off, so retrying must show the
        // config error and hide the pager.
        server.admin("PUT", "beacons/" + unknown + "/config",
                "{\"display\":{\"color\":\"#1F7CE0\"},\"docsEnabled\":false,\"messagingEnabled\":false}");
        home.findViewById(R.id.homeErrorView).findViewById(R.id.errorActionButton).performClick();
        await(() -> home.getString(R.string.hs_beacon_error_config).equals(message.getText().toString()));
        assertEquals(View.GONE, home.findViewById(R.id.homeViewPager).getVisibility());
    }
}
