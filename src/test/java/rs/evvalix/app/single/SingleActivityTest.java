/*
 * Drives the offer detail screen as a user would: each test launches home, moves to a list or the
 * favorites screen, opens an offer, and asserts what the views show and which intents, toasts and
 * analytics events follow. The private helpers at the end chain these steps. openFromList and
 * openFavorite hand back the offer screen, and waitLoaded blocks until the full offer has replaced
 * the preloaded fields. Analytics are checked by counting log lines, since each logEvent writes
 * the event name and its parameters under the FirebaseAnalytics tag.
 */
package rs.evvalix.app.single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import offers.FavoritesStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import rs.evvalix.app.App;
import rs.evvalix.app.AppHost;
import rs.evvalix.app.R;
import rs.evvalix.app.TestSupport;
import rs.evvalix.app.api.APIClient;
import rs.evvalix.app.gallery.GalleryActivity;
import rs.evvalix.app.models.single.SingleOfferInitialData;

@RunWith(RobolectricTestRunner.class)
public class SingleActivityTest {
    /**
     * Gives theBannersComeFromTheRemoteValues a file of its own for the remote values, removed
     * when the test ends.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void showsThePreloadThenTheFullOffer() throws Exception {
        // Opens the first offer of the latest list; the asserts up to waitLoaded check what the
        // screen shows from the data carried in from the list, before the full offer arrives.
        Activity single = openFromList(R.id.latest, false);
        assertEquals("Četvorosoban stan, Vračar", text(single, R.id.single_title));
        // The figures agree with each other: 316300 divided by 102 is about 3101, shown rounded as
        // 3.101 €/m².
        assertEquals("316.300 €", text(single, R.id.price_per_area));
        assertEquals("3.101 €/m²", text(single, R.id.area));
        assertEquals("102 m²", text(single, R.id.single_price));
        assertEquals("2", text(single, R.id.image_count));
        assertEquals(View.VISIBLE, single.findViewById(R.id.top_badge).getVisibility());
        // With no photo loaded yet, the main image shows the placeholder drawable, checked by the
        // resource it was created from.
        assertEquals(R.drawable.no_image_full,
                shadowOf(((ImageView) single.findViewById(R.id.single_image)).getDrawable()).getCreatedFromResId());

        // From here the fields come from the full offer, so the offernum field is awaited first.
        waitLoaded(single);
        assertEquals("4", text(single, R.id.roomsText));
        assertEquals("Centralno", text(single, R.id.heatingTypeText));
        assertEquals("Namešten", text(single, R.id.equipmentStatusText));
        assertEquals("Stan u zgradi", text(single, R.id.realestate_type_text));
        assertEquals("Prodaja", text(single, R.id.offer_type_text));
        assertEquals("5 / -", text(single, R.id.floor_text));
        assertEquals("2020", text(single, R.id.construction_year_text));
        assertEquals("Standardno", text(single, R.id.condition_text));
        assertEquals("Uknjižen", text(single, R.id.ownership_text));
        assertEquals("Centralno grejanje", text(single, R.id.heating_text));
        assertEquals("Beograd, 5. sprat.", text(single, R.id.description_text).trim());
        assertEquals("Jurija Gagarina 84", text(single, R.id.address_text));
        assertEquals("Vračar", text(single, R.id.new_structure_text));
        assertEquals("Srbija", text(single, R.id.country_text));
        assertEquals("28.03.2025", text(single, R.id.postdate));
        assertEquals("29.03.2025", text(single, R.id.changedate));
        // The agency block is one text joined by newlines, with an empty line between the address
        // and the phone numbers and a trailing newline after the fax.
        assertEquals("Kvadrat nekretnine\nKralja Milana 20\nVračar\n11000\nBeograd\nSrbija\n\n"
                + "Poslovni telefon: 011 3456 789\nMobilni telefon: 0631234567\nFax: 011 3456 790\n",
                text(single, R.id.agency));
        // This offer has no virtual tour, so its button is gone; the 1007 test shows the case
        // where it is visible.
        assertEquals(View.GONE, single.findViewById(R.id.btn_web).getVisibility());
        // Waited for rather than asserted, because the similar offers arrive after the offer
        // itself; this offer has none, so the row ends up hidden.
        TestSupport.waitUntil(() -> single.findViewById(R.id.single_related_row).getVisibility() == View.GONE);
    }

    @Test
    public void anUnknownOfferShowsTheErrorAndCloses() throws Exception {
        Activity home = AppHost.launch();
        // Opened straight from an intent with an id that no list offered; the load fails, a toast
        // reports the error and the screen finishes itself.
        Activity single = AppHost.start(SingleActivity.createIntent(home, initialData("9999", "100000", "50")));
        TestSupport.waitUntil(single::isFinishing);
        assertEquals("Došlo je do greške.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void plotsHousesAndRentalsFollowTheirRules() throws Exception {
        // Opens three favorites by row; the asserts below pin the plot, house and rental rules by
        // the row each one lands in.
        Activity favorites = openFavorites("1055", "1052", "1050");
        Activity plot = openFavorite(favorites, 0);
        assertEquals("12.5 ar", text(plot, R.id.landAreaText));
        assertEquals("ari", text(plot, R.id.landAreaUnitText));
        // A plot has no floor, so the floor field shows only the slash.
        assertEquals("/", text(plot, R.id.floor_text));
        assertEquals(View.VISIBLE, plot.findViewById(R.id.ground_type_row).getVisibility());
        assertEquals("Građevinsko", text(plot, R.id.ground_type_text));
        assertEquals("Uknjižen", text(plot, R.id.registrationText));
        assertEquals("Nenamešten", text(plot, R.id.equipmentStatusText));
        assertEquals("-", text(plot, R.id.heatingTypeText));
        assertEquals("Struja, Voda", text(plot, R.id.communal_text));
        assertEquals("Asfaltni put, Autobus", text(plot, R.id.road_text));

        Activity house = openFavorite(favorites, 1);
        assertEquals("Porodična kuća", text(house, R.id.realestate_type_text));
        assertEquals("Etažno", text(house, R.id.heatingTypeText));
        assertEquals("Nije uknjižen", text(house, R.id.registrationText));
        assertEquals(View.GONE, house.findViewById(R.id.ground_type_row).getVisibility());
        assertEquals("Nenamešten", text(house, R.id.equipmentStatusText));

        Activity rental = openFavorite(favorites, 2);
        assertEquals("Neuknjižen", text(rental, R.id.registrationText));
        assertEquals("Neuknjižen", text(rental, R.id.ownership_text));
        assertEquals("2 / -", text(rental, R.id.floor_text));
        // The rental's contact frame is invisible but keeps its place in the layout, unlike the
        // rows above that are gone.
        assertEquals(View.INVISIBLE, rental.findViewById(R.id.contact_frame).getVisibility());

        // Opened from an intent with an empty area string; the offer still loads as a plot and
        // keeps the ground type row hidden.
        Activity bare = waitLoaded(AppHost.start(SingleActivity.createIntent(favorites, initialData("1074", "30000", ""))));
        assertEquals("Plac", text(bare, R.id.realestate_type_text));
        assertEquals(View.GONE, bare.findViewById(R.id.ground_type_row).getVisibility());
    }

    @Test
    public void theMainImageOpensTheGalleryWhoseCounterFollowsThePage() throws Exception {
        Activity single = waitLoaded(openFromList(R.id.new_additions, false));
        single.findViewById(R.id.single_image).performClick();
        GalleryActivity gallery = (GalleryActivity) AppHost.follow(single);
        ViewPager pager = gallery.findViewById(R.id.pagerImages);
        // Three images, so the counter runs from 1/3 to 3/3.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("https://img.listings.example/1066-3.jpg", gallery.getIntent().getStringArrayExtra("images")[2]);
        assertEquals("1/3", text(gallery, R.id.text_counter));
        // Pages are zero-based: item 2 is the third image, hence 3/3.
        pager.setCurrentItem(2);
        assertEquals("3/3", text(gallery, R.id.text_counter));

        // A gallery started without the images extra finishes at once.
        Activity bare = AppHost.start(new Intent(gallery, GalleryActivity.class));
        assertTrue(bare.isFinishing());
    }

    @Test
    public void callAsksForThePermissionAndDialsOnceGranted() throws Exception {
        // Without the telephony feature the call button hides (see the next test), so the feature
        // is turned on first.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        Activity single = waitLoaded(openFromList(R.id.latest, false));
        FloatingActionButton call = single.findViewById(R.id.call);
        assertEquals(View.VISIBLE, call.getVisibility());
        call.performClick();
        ShadowActivity shadow = shadowOf(single);
        assertEquals(Manifest.permission.CALL_PHONE, shadow.getLastRequestedPermission().requestedPermissions[0]);
        // Before the permission is granted, the click starts an activity whose intent carries no
        // data, so no number is dialed yet.
        assertNull(shadow.getNextStartedActivity().getData());
        int code = shadow.getLastRequestedPermission().requestCode;
        String[] asked = {Manifest.permission.CALL_PHONE};
        // A denial starts nothing.
        single.onRequestPermissionsResult(code, asked, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadow.getNextStartedActivity());

        // The permission is granted on the application and also reported as granted in the result;
        // the dial then uses the business phone from the agency block, not the mobile one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        single.onRequestPermissionsResult(code, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("tel:011 3456 789", shadow.getNextStartedActivity().getDataString());
        assertEquals(1, events("offer_call"));
    }

    @Test
    public void withoutTelephonyTheCallAndSmsButtonsHide() throws Exception {
        // Telephony is left off here, so both contact buttons hide.
        Activity single = openFavorite(openFavorites("1003"), 0);
        assertFalse(((FloatingActionButton) single.findViewById(R.id.call)).isShown());
        assertEquals(View.INVISIBLE, single.findViewById(R.id.sms_button).getVisibility());
    }

    @Test
    public void smsGoesToMobileNumbersOnlyWithThePreparedText() throws Exception {
        // With telephony on, whether the SMS button shows depends only on the phones each offer
        // has.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        Activity favorites = openFavorites("1003", "1001", "1015");
        Activity mobile = openFavorite(favorites, 0);
        mobile.findViewById(R.id.sms_button).performClick();
        Intent sms = shadowOf(mobile).getNextStartedActivity();
        assertEquals("sms:0641234567", sms.getDataString());
        // The prepared message carries the offer id, 1003 here.
        assertEquals("Poštovanje, na evvalix.rs smo pronašli Vaš oglas: 1003. Imamo dodatna pitanja u vezi sa oglašenom nekretninom.",
                sms.getStringExtra("sms_body"));
        assertEquals(1, events("offer_sms"));

        Activity business = openFavorite(favorites, 1);
        // This row's offer gets no SMS button, while the first row's, which has a mobile number,
        // does.
        assertEquals(View.INVISIBLE, business.findViewById(R.id.sms_button).getVisibility());
        Activity noPhones = openFavorite(favorites, 2);
        // With no phones at all, the whole contact frame is invisible.
        assertEquals(View.INVISIBLE, noPhones.findViewById(R.id.contact_frame).getVisibility());
    }

    @Test
    public void shareSendsTheOffersLink() throws Exception {
        Activity single = waitLoaded(openFromList(R.id.latest, false));
        single.findViewById(R.id.share_button).performClick();
        Intent share = shadowOf(single).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The link ends in the offer id; the first offer of the latest list is 1001.
        assertEquals("https://www.listings.example/oglas/1001", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(1, events("offer_share"));
    }

    @Test
    public void theVirtualTourOpensTheIframesUrlInACustomTab() throws Exception {
        Activity single = openFavorite(openFavorites("1007"), 0);
        View tour = single.findViewById(R.id.btn_web);
        assertEquals(View.VISIBLE, tour.getVisibility());
        tour.performClick();
        Intent tab = shadowOf(single).getNextStartedActivity();
        assertEquals("https://tour.listings.example/1007", tab.getDataString());
        // The session extra marks the intent as a custom tab launch.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
        assertEquals(1, events("offer_virtual_tour"));
    }

    @Test
    public void theBookmarkTogglesTheFavoriteAndRefusesTheThirtyFirst() throws Exception {
        Activity single = waitLoaded(openFromList(R.id.latest, false));
        FavoritesStore store = ((App) single.getApplication()).getFavoritesStore();
        // The options menu is built by hand on a MenuBuilder so that its items can be selected
        // directly.
        MenuBuilder menu = new MenuBuilder(single);
        single.onCreateOptionsMenu(menu);
        MenuItem bookmark = menu.findItem(R.id.action_bookmarks);

        assertTrue(single.onOptionsItemSelected(bookmark));
        assertTrue(store.isFavorite("1001"));
        assertEquals(R.drawable.ic_bookmark, shadowOf(bookmark.getIcon()).getCreatedFromResId());
        assertEquals(1, events("offer_bookmark"));
        // A fresh menu also shows the filled icon, so the icon follows the store and not just the
        // item last clicked.
        MenuBuilder reopened = new MenuBuilder(single);
        single.onCreateOptionsMenu(reopened);
        assertEquals(R.drawable.ic_bookmark,
                shadowOf(reopened.findItem(R.id.action_bookmarks).getIcon()).getCreatedFromResId());

        single.onOptionsItemSelected(bookmark);
        assertFalse(store.isFavorite("1001"));
        assertEquals(R.drawable.ic_bookmark_empty, shadowOf(bookmark.getIcon()).getCreatedFromResId());
        // Still 1, because events matches the name followed by a space, so offer_bookmark_removed
        // is counted on its own.
        assertEquals(1, events("offer_bookmark"));
        assertEquals(1, events("offer_bookmark_removed"));

        // Thirty ids, 1010 to 1039, fill the store while 1001 is out of it; bookmarking 1001 again
        // would be the thirty-first, so it is refused with a toast.
        for (int id = 1010; id < 1040; id++) {
            store.toggleFavorite(String.valueOf(id));
        }
        single.onOptionsItemSelected(bookmark);
        assertFalse(store.isFavorite("1001"));
        assertEquals("Možete sačuvati najviše 30 omiljenih oglasa.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aProjectListsItsOffersAsSimilar() throws Exception {
        Activity single = openFromList(R.id.new_additions, false);
        // A project shows a price range and hides the single price.
        assertEquals("1.800 - 2.600 €", text(single, R.id.price_per_area));
        assertEquals(View.INVISIBLE, single.findViewById(R.id.single_price).getVisibility());
        RecyclerView similar = single.findViewById(R.id.single_related_listview);
        TestSupport.waitUntil(() -> similar.getAdapter().getItemCount() > 0);
        assertEquals(3, similar.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, single.findViewById(R.id.single_related_row).getVisibility());
    }

    @Test
    public void aFailedLoadOfSimilarOffersShowsTheErrorNotice() throws Exception {
        Activity list = openFromList(R.id.latest, true);
        // Port 0 yields a free port, and the socket closes at the end of the try, so requests to
        // that address are refused. The list was already loaded, so only the offer screen's loads
        // fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            APIClient.BASE_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        ((ViewPager) ((RecyclerView) list.findViewById(R.id.list_recycler_view)).getChildAt(0)
                .findViewById(R.id.gallery_item_pager)).getChildAt(0).performClick();
        Activity single = AppHost.follow(list);
        // The error text is searched for anywhere in the offer screen's views, and waited for
        // because the similar offers load after the screen opens.
        TestSupport.waitUntil(() -> TestSupport.find(single.getWindow().getDecorView(), "Došlo je do greške.") != null);
    }

    @Test
    public void theBannersComeFromTheRemoteValues() throws Exception {
        File config = temp.newFile("remote.properties");
        Files.writeString(config.toPath(), "dfp_single_p1=/1/top\ndfp_single_p2=/1/bottom\n");
        // A fetch reads the file named by this property, so its two keys become the unit ids of
        // the two banners.
        System.setProperty("remoteconfig.file", config.getPath());
        Activity single = openFromList(R.id.latest, false);
        assertEquals("/1/top", banner(single, R.id.adView));
        assertEquals("/1/bottom", banner(single, R.id.adView2));
    }

    /** Home, the given list, its first offer's photo; the list itself when asked for. */
    private static Activity openFromList(int button, boolean stayOnList) throws Exception {
        Activity home = AppHost.launch();
        home.findViewById(button).performClick();
        Activity list = AppHost.follow(home);
        RecyclerView rows = list.findViewById(R.id.list_recycler_view);
        // Rows arrive after the list loads, so the first one is awaited before anything is
        // clicked.
        TestSupport.waitUntil(() -> rows.getChildCount() > 0);
        if (stayOnList) {
            return list;
        }
        ((ViewPager) rows.getChildAt(0).findViewById(R.id.gallery_item_pager)).getChildAt(0).performClick();
        return AppHost.follow(list);
    }

    /**
     * Only id, price and area are set, all as strings; the tests pass "" for an area that is not
     * known.
     */
    private static SingleOfferInitialData initialData(String id, String price, String area) {
        SingleOfferInitialData data = new SingleOfferInitialData();
        data.setId(id);
        data.setPrice(price);
        data.setArea(area);
        return data;
    }

    private static Activity openFavorites(String... ids) throws Exception {
        // Favorites are put in the store before home opens, so the favorites screen lists them on
        // its first load.
        FavoritesStore store = ((App) RuntimeEnvironment.getApplication()).getFavoritesStore();
        for (String id : ids) {
            store.toggleFavorite(id);
        }
        Activity home = AppHost.launch();
        home.findViewById(R.id.favorite_button).performClick();
        Activity favorites = AppHost.follow(home);
        RecyclerView rows = favorites.findViewById(R.id.favorites_recycler_view);
        // The wait is for exactly ids.length rows, which holds only if the store had none of these
        // ids before.
        TestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == ids.length);
        return favorites;
    }

    private static Activity openFavorite(Activity favorites, int row) {
        RecyclerView rows = favorites.findViewById(R.id.favorites_recycler_view);
        // A RecyclerView binds only rows near the visible range, so the row is scrolled to and its
        // holder awaited before the click.
        rows.scrollToPosition(row);
        TestSupport.waitUntil(() -> rows.findViewHolderForAdapterPosition(row) != null);
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        return waitLoaded(AppHost.follow(favorites));
    }

    private static Activity waitLoaded(Activity single) {
        // offernum stays empty until the full offer is shown, so a non-empty value marks the load
        // as done.
        TestSupport.waitUntil(() -> text(single, R.id.offernum).length() > 0);
        return single;
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the view with this id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String banner(Activity activity, int id) {
        // The banner slot is a FrameLayout whose first child is the ad view; its unit id is the
        // one set from the remote values.
        return ((AdManagerAdView) ((FrameLayout) activity.findViewById(id)).getChildAt(0)).getAdUnitId();
    }

    private static long events(String name) {
        // Matches on the name plus a space, because logEvent writes the name, a space, then the
        // parameters.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .filter(log -> log.msg.startsWith(name + " ")).count();
    }
}
