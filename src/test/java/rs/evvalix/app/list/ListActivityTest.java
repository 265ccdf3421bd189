/*
 * Tests the offers list screen reached from Home's search form and its latest and new-construction
 * buttons. It covers the first page and its content, ad rows inserted at positions from Remote
 * Config, the card and row tabs, the sort menu, paging on scroll, and the notices for empty and
 * failed loads. The home field keeps one Home instance per test, so one test can open several
 * lists from the same Home, as a user going back would. loaded polls until rows or a snackbar
 * appear; row scrolls before reading a bound holder; TimedLabels is also checked on its own.
 */
package rs.evvalix.app.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.material.tabs.TabLayout;

import app.list.TimedLabels;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import rs.evvalix.app.AppHost;
import rs.evvalix.app.R;
import rs.evvalix.app.TestSupport;
import rs.evvalix.app.api.APIClient;
import rs.evvalix.app.single.SingleActivity;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Launched on the first fromHome call and reused after that, within one test.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.list_recycler_view);
    }

    private static int count(Activity a) {
        return list(a).getAdapter().getItemCount();
    }

    private Activity fromHome(int button) throws Exception {
        if (home == null) {
            home = AppHost.launch();
        }
        home.findViewById(button).performClick();
        return AppHost.follow(home);
    }

    /** The list a Home button opens, once it has loaded. */
    private Activity open(int button) throws Exception {
        return loaded(fromHome(button));
    }

    /** Home's Search, the form filled in, then the form's Search. */
    private Activity search(Consumer<Activity> fill) throws Exception {
        // The search form's submit button uses the same id, R.id.search, as Home's search button.
        Activity form = fromHome(R.id.search);
        fill.accept(form);
        form.findViewById(R.id.search).performClick();
        return loaded(AppHost.follow(form));
    }

    private Activity search() throws Exception {
        // Submits the form with nothing changed, so the default filter applies.
        return search(form -> { });
    }

    /** Waits for the rows or a notice; the clock moves on so an earlier notice can leave. */
    private static Activity loaded(Activity a) {
        TestSupport.waitUntil(() -> {
            // Accepts either outcome, rows or a notice, so one helper serves lists that load and
            // lists that fail.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return count(a) > 0 || snackbar(a) != null;
        });
        return a;
    }

    private static View row(Activity a, int position) {
        RecyclerView rv = list(a);
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String adUnit(Activity a, int position) {
        // An ad row is a ViewGroup whose first child is the AdManagerAdView. Its ad unit id shows
        // which configured slot was used.
        return ((AdManagerAdView) ((ViewGroup) row(a, position)).getChildAt(0)).getAdUnitId();
    }

    private static TextView snackbar(Activity a) {
        return a.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
    }

    private static MenuBuilder menu(Activity a) {
        MenuBuilder menu = new MenuBuilder(a);
        a.onCreateOptionsMenu(menu);
        return menu;
    }

    /** Scrolls down to the first page's end and waits for the next page. */
    private static void scrollPastTheFirstPage(Activity a) {
        RecyclerView rv = list(a);
        // Jumps near the end, then scrolls 3000 pixels past it to cross the load-more threshold.
        // More than 53 rows means the next page arrived.
        rv.scrollToPosition(45);
        shadowOf(Looper.getMainLooper()).idle();
        rv.scrollBy(0, 3000);
        TestSupport.waitUntil(() -> count(a) > 53);
    }

    @Test
    public void searchListShowsFirstPageWithAdsWhereRemoteConfigPlacesThem() throws Exception {
        Activity a = search();

        // 53 rows are the 50 offers that the no-ads test sees, plus three ad rows at 4, 15 and 36.
        assertEquals(53, count(a));
        assertEquals("Četvorosoban stan, Vračar", text(row(a, 0), R.id.title_text));
        assertEquals("Troiposoban stan, Liman", text(row(a, 1), R.id.title_text));
        assertEquals("/21800000/evvalix_list_1", adUnit(a, 4));
        // This offer sits at row 4 when there are no ads. Here it is at 5, because the ad at 4
        // shifted it.
        assertEquals("Garsonjera, Novi Beograd", text(row(a, 5), R.id.title_text));
        assertEquals("/21800000/evvalix_list_2", adUnit(a, 15));
        assertEquals("/21800000/evvalix_list_repeat", adUnit(a, 36));
        assertEquals("Dvoiposoban stan, Zvezdara", text(row(a, 52), R.id.title_text));
    }

    @Test
    public void failedConfigFetchLoadsTheListWithoutAds() throws Exception {
        // A config path that does not exist makes the fetch fail, so no ad positions are known and
        // only the 50 offers show.
        System.setProperty("remoteconfig.file", "stubs/missing.properties");
        Activity a = search();

        assertEquals(50, count(a));
        assertEquals("Četvorosoban stan, Vračar", text(row(a, 0), R.id.title_text));
        assertEquals("Garsonjera, Novi Beograd", text(row(a, 4), R.id.title_text));
    }

    @Test
    public void timedLabelsPlaceFirstSecondAndRepeatedLabels() {
        // First label at 5, second at 15, then the third at 15 + 20 = 35 and again at 55. Position
        // 25 and positions before 5 get nothing.
        TimedLabels labels = new TimedLabels(5, 15, 20, "a", "b", "c");
        assertEquals("a", labels.labelAt(5));
        assertEquals("b", labels.labelAt(15));
        assertEquals("c", labels.labelAt(35));
        assertEquals("c", labels.labelAt(55));
        assertNull(labels.labelAt(25));
        assertNull(labels.labelAt(1));

        // An empty second label places nothing at 15, and the repeat then counts from the first: 5
        // + 20 = 25.
        TimedLabels noSecond = new TimedLabels(5, 15, 20, "a", "", "c");
        assertNull(noSecond.labelAt(15));
        assertEquals("c", noSecond.labelAt(25));

        // A second position below the first places nothing at 3, and a repeat step of 0 places
        // nothing after 10.
        TimedLabels secondFirst = new TimedLabels(10, 3, 0, "a", "b", "c");
        assertNull(secondFirst.labelAt(3));
        assertEquals("a", secondFirst.labelAt(10));
        assertNull(secondFirst.labelAt(20));

        // With all positions zero and all labels empty, no position from 1 to 60 gets a label.
        TimedLabels none = new TimedLabels(0, 0, 0, "", "", "");
        for (int i = 1; i <= 60; i++) {
            assertNull(none.labelAt(i));
        }
    }

    @Test
    public void latestListResetsTheFilterShowsNewestFirstWithoutSortMenu() throws Exception {
        Activity rent = search(form -> {
            // Rent plus the heating choice at index 8 narrows the search to 2 offers. This leaves
            // a narrowed filter that the latest list must then ignore.
            form.findViewById(R.id.rent).performClick();
            form.findViewById(R.id.heatingSystemType).performClick();
            AlertDialog heating = (AlertDialog) ShadowDialog.getLatestDialog();
            shadowOf(heating.getListView()).performItemClick(8);
            heating.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        });
        assertEquals(2, count(rent));

        Activity a = open(R.id.latest);

        // Latest shows the full 53 rows despite the narrowed search, which shows it resets the
        // filter.
        assertEquals(53, count(a));
        assertEquals("Četvorosoban stan, Vračar", text(row(a, 0), R.id.title_text));
        assertEquals("Garsonjera, Novi Beograd", text(row(a, 1), R.id.title_text));
        assertEquals("Dvosoban stan, Novi Beograd", text(row(a, 2), R.id.title_text));
        // The latest list adds no items to the options menu, so it has no sort menu.
        assertEquals(0, menu(a).size());
    }

    @Test
    public void newConstructionListShowsTheProjectsWithoutRemoteConfig() throws Exception {
        File config = tmp.newFile("ads.properties");
        // The config asks for an ad at position 1. The new-construction list must still show only
        // its 2 projects, with no ad row.
        Files.writeString(config.toPath(), "dfp_list_p1_position=1\ndfp_list_p1=/1/first\n");
        System.setProperty("remoteconfig.file", config.getPath());
        Activity a = open(R.id.new_additions);

        assertEquals(2, count(a));
        View first = row(a, 0);
        assertEquals("Rezidencija Blok 23", text(first, R.id.title_text));
        assertEquals("Novi Beograd, Beograd", text(first, R.id.city_text));
        // Projects show a price-per-square-metre range, and their gallery counter starts at 1/3.
        assertEquals("1.800 - 2.600 €/m²", text(first, R.id.price_text));
        assertEquals("1/3", text(first, R.id.gallery_item_page_counter));
        assertEquals("Liman Park", text(row(a, 1), R.id.title_text));
        assertEquals(0, menu(a).size());

        first.performClick();
        Intent offer = shadowOf(a).getNextStartedActivity();
        assertEquals("1066", offer.getStringExtra("id"));
        assertTrue(offer.getBooleanExtra("newConstruction", false));
        // The tap passes the project flag and the preformatted price range to the offer screen.
        assertEquals("1.800 - 2.600 €/m²", offer.getStringExtra("preloadPriceRange"));
    }

    @Test
    public void tabsSwitchBetweenCardsAndRowsAndTheSearchListReopensOnTheLastTab() throws Exception {
        Activity a = search();
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        assertEquals(0, tabs.getSelectedTabPosition());
        View card = row(a, 0);
        ViewPager pager = card.findViewById(R.id.gallery_item_pager);
        // Tab 0 shows cards with a photo pager. Two pages give 1/2, and moving to page 1 turns it
        // into 2/2.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("1/2", text(card, R.id.gallery_item_page_counter));
        pager.setCurrentItem(1);
        assertEquals("2/2", text(card, R.id.gallery_item_page_counter));
        // Row 11's card hides its counter altogether; the background test links this to offers
        // without photos.
        assertEquals(View.GONE, row(a, 11).findViewById(R.id.gallery_item_page_counter).getVisibility());

        // Tab 1 shows compact rows with no pager, but with the same title, place, price and area.
        tabs.getTabAt(1).select();
        View top = row(a, 0);
        assertNull(top.findViewById(R.id.gallery_item_pager));
        assertEquals("Četvorosoban stan, Vračar", text(top, R.id.title_text));
        assertEquals("Vračar, Beograd", text(top, R.id.city_text));
        assertEquals("316.300 €", text(top, R.id.price_text));
        assertEquals("102 m²", text(top, R.id.area_text));
        assertEquals(View.VISIBLE, top.findViewById(R.id.top_badge).getVisibility());
        assertEquals(View.GONE, top.findViewById(R.id.virtual_tour_icon).getVisibility());
        View tour = row(a, 13);
        assertEquals("Garsonjera, Đeram", text(tour, R.id.title_text));
        // A non-top offer keeps its badge INVISIBLE, holding its space, while the tour icon marks
        // the offer that has a virtual tour.
        assertEquals(View.INVISIBLE, tour.findViewById(R.id.top_badge).getVisibility());
        assertEquals(View.VISIBLE, tour.findViewById(R.id.virtual_tour_icon).getVisibility());

        Activity again = search();
        // A fresh search opens on tab 1, the tab chosen last, rather than on the default cards.
        assertEquals(1, ((TabLayout) again.findViewById(R.id.tab_layout)).getSelectedTabPosition());
        assertNull(row(again, 0).findViewById(R.id.gallery_item_pager));
    }

    @Test
    public void sortMenuReloadsTheSearchListInTheChosenOrder() throws Exception {
        Activity a = search();
        MenuBuilder menu = menu(a);
        assertEquals(6, menu.size());
        MenuItem lowest = menu.findItem(R.id.sort_lowest_price);

        // Selecting a sort returns true and starts a reload, which loaded then waits for.
        assertTrue(a.onOptionsItemSelected(lowest));
        loaded(a);

        // The sort items act as one checkable group, so choosing lowest price unchecks
        // recommendation.
        assertTrue(lowest.isChecked());
        assertFalse(menu.findItem(R.id.sort_recommendation).isChecked());
        assertEquals(53, count(a));
        // Lowest-price order puts 49.700 €, 53.500 € and 63.700 € first.
        assertEquals("49.700 €", text(row(a, 0), R.id.price_text));
        assertEquals("53.500 €", text(row(a, 1), R.id.price_text));
        assertEquals("63.700 €", text(row(a, 2), R.id.price_text));
    }

    @Test
    public void scrollingNearTheEndAppendsTheNextPage() throws Exception {
        Activity a = open(R.id.latest);
        scrollPastTheFirstPage(a);

        // The next page adds rows 53 to 73, 21 rows in all. One of them is the repeating ad at 57,
        // 21 rows after the one at 36.
        assertEquals(74, count(a));
        assertEquals("Dvoiposoban stan, Zvezdara", text(row(a, 52), R.id.title_text));
        assertEquals("Četvorosoban stan, Dorćol", text(row(a, 53), R.id.title_text));
        assertEquals("Jednoiposoban stan, Vračar", text(row(a, 55), R.id.title_text));
        assertEquals("/21800000/evvalix_list_repeat", adUnit(a, 57));
        assertEquals("Trosoban stan, Liman", text(row(a, 58), R.id.title_text));
        assertEquals("Vila sa pogledom na more, Bečići", text(row(a, 73), R.id.title_text));
    }

    @Test
    public void afterSortsOneScrollToTheEndAsksForTheNextPageOnce() throws Exception {
        Activity a = search();
        MenuBuilder menu = menu(a);
        // Sorting twice before scrolling is the case under test: after it, one scroll must ask for
        // the next page only once.
        for (int sort : new int[] {R.id.sort_lowest_price, R.id.sort_recommendation}) {
            a.onOptionsItemSelected(menu.findItem(sort));
            loaded(a);
        }
        ShadowLog.clear();
        scrollPastTheFirstPage(a);
        // Gives any extra request time to finish, so a second load would be seen here.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(55, count(a));
        // Logs were cleared before the scroll, so exactly one FirebasePerformance line means one
        // next-page request.
        assertEquals(1, ShadowLog.getLogsForTag("FirebasePerformance").size());
    }

    @Test
    public void reusedCardsShowTheNoPhotoBackgroundOnlyForOffersWithoutPhotos() throws Exception {
        Activity a = search();
        // Scrolling through every position reuses card views. A background left over from another
        // offer would break the check that a card has a background only when its counter is
        // hidden. Rows without a counter are skipped.
        for (int p = 0; p < count(a); p++) {
            View card = row(a, p);
            View counter = card.findViewById(R.id.gallery_item_page_counter);
            if (counter != null) {
                assertEquals("row " + p, counter.getVisibility() == View.GONE, card.getBackground() != null);
            }
        }
    }

    @Test
    public void tapsOnCardsPagesAndRowsOpenTheOffer() throws Exception {
        Activity a = search();
        View card = row(a, 0);
        card.performClick();
        Intent fromCard = shadowOf(a).getNextStartedActivity();
        assertEquals(SingleActivity.class.getName(), fromCard.getComponent().getClassName());
        assertEquals("1001", fromCard.getStringExtra("id"));
        assertEquals("Četvorosoban stan, Vračar", fromCard.getStringExtra("preloadTitle"));
        // Preload extras carry the raw values: 316300 and 102, not the formatted 316.300 € and 102
        // m².
        assertEquals("316300", fromCard.getStringExtra("preloadPrice"));
        assertEquals("102", fromCard.getStringExtra("preloadArea"));
        assertTrue(fromCard.getBooleanExtra("preloadTop", false));

        ViewPager pager = card.findViewById(R.id.gallery_item_pager);
        // A tap on a gallery page opens the same offer and adds the first image URL and the image
        // count.
        pager.getChildAt(0).performClick();
        Intent fromPage = shadowOf(a).getNextStartedActivity();
        assertEquals("1001", fromPage.getStringExtra("id"));
        assertEquals("https://img.listings.example/1001-1.jpg", fromPage.getStringExtra("preloadImageUrl"));
        assertEquals(2, fromPage.getIntExtra("preloadImageCount", 0));
        assertTrue(fromPage.getBooleanExtra("preloadTop", false));

        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(1).select();
        row(a, 5).performClick();
        Intent fromRow = shadowOf(a).getNextStartedActivity();
        assertEquals("1002", fromRow.getStringExtra("id"));
        assertEquals("Garsonjera, Novi Beograd", fromRow.getStringExtra("preloadTitle"));
        assertEquals("63700", fromRow.getStringExtra("preloadPrice"));
        assertEquals("28", fromRow.getStringExtra("preloadArea"));
        assertEquals("https://img.listings.example/1002-1.jpg", fromRow.getStringExtra("preloadImageUrl"));
        assertEquals(1, fromRow.getIntExtra("preloadImageCount", 0));
        // Defaults to true, so a false result proves the extra was set to false for this non-top
        // offer.
        assertFalse(fromRow.getBooleanExtra("preloadTop", true));

        // Starts the offer screen for real, to check it shows the title for offer 1002.
        row(a, 5).performClick();
        Activity single = AppHost.follow(a);
        assertEquals("Garsonjera, Novi Beograd", ((TextView) single.findViewById(R.id.single_title)).getText().toString());
    }

    @Test
    public void noOffersShowTheEmptyNoticeAndAFailedLoadTheErrorNoticeThatCloses() throws Exception {
        // A minimum price of 90000000 leaves no offers, so the empty-list notice must show.
        Activity empty = search(form -> ((EditText) form.findViewById(R.id.priceFrom)).setText("90000000"));
        assertEquals(0, count(empty));
        assertEquals(empty.getString(R.string.text_empty_list), snackbar(empty).getText().toString());

        // Home was already launched by the search, so only the latest list hits the refused port.
        APIClient.BASE_URL = "http://127.0.0.1:1/";
        Activity failed = open(R.id.latest);
        assertEquals(failed.getString(R.string.offer_load_error), snackbar(failed).getText().toString());
        failed.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertTrue(failed.isFinishing());
    }
}
