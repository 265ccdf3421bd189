/*
 * Tests the offer loaders and repositories against the local listings server; each call fills a
 * MutableLiveData asynchronously. The load helper observes the data, waits for the first value and
 * returns it, so a result list, an empty list on an HTTP error and null on a connection failure
 * can be told apart. Offer pages use the query map of the OfferFilter singleton, and TimedLabels
 * decide where ads go between offers.
 */
package offers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static rs.evvalix.app.models.list.ListItemModel.*;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import app.list.TimedLabels;

import com.google.firebase.perf.metrics.Trace;

import okhttp3.OkHttpClient;

import java.net.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Consumer;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import rs.evvalix.app.*;
import rs.evvalix.app.api.APIClient;
import rs.evvalix.app.models.SearchState.*;
import rs.evvalix.app.models.favorites.FavoriteOffer;
import rs.evvalix.app.models.list.ListItemModel;
import rs.evvalix.app.models.location.*;
import rs.evvalix.app.models.search.floors.FloorsAndPositions;
import rs.evvalix.app.models.single.SingleOffer;

/** The loaders and repositories against the stand-in listings server. */
@RunWith(RobolectricTestRunner.class)
public class LoadersTest {
    /**
     * Zero positions and empty ad units, so pages come back as offers only.
     */
    private static final TimedLabels NO_ADS = new TimedLabels(0, 0, 0, "", "", "");

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /** The first value the call gives its observed data, null included. */
    private static <T> T load(Consumer<MutableLiveData<T>> call) {
        MutableLiveData<T> data = new MutableLiveData<>();
        List<T> seen = new ArrayList<>();
        // observeForever makes the LiveData active without a lifecycle owner. The list records
        // every value, null included, so a null answer also ends the wait.
        data.observeForever(seen::add);
        call.accept(data);
        // Waits until at least one value has arrived.
        TestSupport.waitUntil(() -> !seen.isEmpty());
        return seen.get(0);
    }

    private static List<ListItemModel> items(Consumer<MutableLiveData<List<ListItemModel>>> call) {
        return load(call);
    }

    private static OfferListLoader loader(int page, TimedLabels labels) {
        return new OfferListLoader(new Trace("test"), page, labels);
    }

    /** Offers by id, ads as "ad:" + their ad unit. */
    private static List<String> describe(List<ListItemModel> items) {
        // Anything that is neither an ad nor an offer shows as "?" plus its id, so an unexpected
        // item type visibly fails the comparison.
        return items.stream().map(i -> i.itemType == ITEM_TYPE_DFP_AD ? "ad:" + i.dfpAdUnit
                : i.itemType == ITEM_TYPE_REALESTATE ? i.id : "?" + i.id).collect(Collectors.toList());
    }

    private static List<ListItemModel> offers(int page, TimedLabels labels) {
        // assertSame also checks that loadOffers returns the very LiveData it was handed.
        return items(d -> assertSame(d, loader(page, labels).loadOffers(OfferFilter.getInstance().toQueryMap(page), d)));
    }

    @Test
    public void aFilteredPageComesWithAdsWhereTheLabelsSay() {
        FloorsAndPositions floors = OfferFilterTest.select(new FloorsAndPositions(), true, false, true, false, true);
        OfferFilter.getInstance().buildSearch(OfferFilterTest.plain(RentOrSell.SELL, Category.APARTMENTS, 0, 0,
                List.of(new CityPartLocation("p11", "Vračar"), new CityPartLocation("p12", "Novi Beograd"),
                        new CityPartLocation("p21", "Liman")), null, floors));

        // An ad goes before the offer at each position, counted from 1. Position 1 puts "first" at
        // index 0. Position 3 puts "second" before the third offer, at index 3 once the first ad
        // is counted. A repeat of 0 adds no more ads.
        List<ListItemModel> items = offers(1, new TimedLabels(1, 3, 0, "first", "second", ""));

        assertEquals(List.of("ad:first", "1008", "1016", "ad:second", "1002", "1030", "1036", "1043", "1044"),
                describe(items));
        ListItemModel top = items.get(1);
        assertTrue(top.top);
        // Prices come formatted with a dot as the thousands separator, followed by the euro sign.
        assertEquals("194.300 €", top.priceFormatted);
        assertEquals("Novi Sad", top.city);
        assertEquals("Liman", top.cityPart);
    }

    @Test
    public void adsArePlacedByPositionAcrossPages() {
        OfferFilter.getInstance().buildSearch(OfferFilterTest.plain(RentOrSell.SELL, Category.APARTMENTS, 0, 0,
                null, null, null));
        // With positions 5 and 12 and a repeat of 20, page 1 gets ads before offers 5, 12 and 32.
        // They land at index 4, at index 12 (11 offers and one ad before it) and at index 33 (31
        // offers and two ads), so 50 offers plus 3 ads make 53 items.
        TimedLabels labels = new TimedLabels(5, 12, 20, "p1", "p2", "rep");

        List<ListItemModel> page1 = offers(1, labels);
        assertEquals(53, page1.size());
        List<String> described = describe(page1);
        assertEquals(List.of("ad:p1", "ad:p2", "ad:rep"), List.of(described.get(4), described.get(12), described.get(33)));

        // Counting continues across pages: offers 51 and 52 are 1046 and 1047, and the repeat
        // lands before offer 52 (32 + 20).
        assertEquals(List.of("1046", "ad:rep", "1047"), describe(offers(2, labels)));
    }

    @Test
    public void anUnobservedListGetsNoValue() throws Exception {
        OfferFilter.getInstance().reset();
        MutableLiveData<List<ListItemModel>> data = new MutableLiveData<>();

        // No observer is attached, so the data stays inactive.
        loader(1, NO_ADS).loadOffers(OfferFilter.getInstance().toQueryMap(1), data);

        // The performance trace's log shows the request has ended. The sleep and the idling of the
        // main looper give any posted value time to arrive before the check that it is still null.
        TestSupport.waitUntil(() -> !ShadowLog.getLogsForTag("FirebasePerformance").isEmpty());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(data.getValue());
    }

    /** The answer waits on the main thread, as on a device, for the observer that comes next. */
    @Test
    public void anAnswerThatComesBeforeAnyObserverIsKeptForIt() throws Exception {
        OfferFilter.getInstance().reset();
        CountDownLatch answered = new CountDownLatch(1);
        Logger okHttp = Logger.getLogger(OkHttpClient.class.getName());
        // The filter sees every record on the OkHttpClient logger and releases the latch on the
        // end-of-response line; returning true keeps each record logged.
        okHttp.setFilter(r -> {
            if (r.getMessage().startsWith("<-- END HTTP")) answered.countDown();
            return true;
        });
        MutableLiveData<List<ListItemModel>> data = new MutableLiveData<>();
        try {
            loader(1, NO_ADS).loadOffers(OfferFilter.getInstance().toQueryMap(1), data);
            assertTrue(answered.await(10, TimeUnit.SECONDS));
        } finally {
            // The filter is removed even if the wait fails, so later tests log normally.
            okHttp.setFilter(null);
        }
        Thread.sleep(200);

        // An observer attaches only now, and the page of 50 offers that was already answered still
        // reaches it.
        data.observeForever(items -> { });
        TestSupport.waitUntil(() -> data.getValue() != null);
        assertEquals(50, data.getValue().size());
    }

    @Test
    public void newConstructionProjectsAndTheirChildren() {
        List<ListItemModel> found = items(d -> loader(1, NO_ADS).loadNewConstructionProjects("1", d));
        assertEquals(List.of("1066", "1067"), describe(found));
        assertTrue(found.get(0).isNewConstructionProject);
        // A project shows its price as a range per square metre.
        assertEquals("1.800 - 2.600 €/m²", found.get(0).priceFormatted);

        // A child list uses the same ad positions: position 2 places the ad before the second
        // child, at index 1.
        assertEquals(List.of("1070", "ad:ad", "1069", "1068"), describe(items(d ->
                loader(1, new TimedLabels(2, 0, 0, "ad", "", "")).loadNewConstructionChildren("1066", d))));
    }

    @Test
    public void oneOfferById() {
        SingleOffer offer = load(d -> new SingleOfferLoader().loadSingleOffer("1004", d));
        assertEquals("1004", offer.id);
        assertEquals("129500", offer.price);
        assertEquals("Beograd", offer.address.city);
        assertEquals("Dorćol", offer.address.quarter);

        offer = load(d -> new SingleOfferLoader().loadSingleOffer("9999", d));
        // An id the server doesn't know yields null, not an empty offer.
        assertNull(offer);
    }

    @Test
    public void offersByIdsKeepTheOrderAndFlagTheInactive() {
        // Results follow the requested id order, and the first id comes back with isActive false.
        List<FavoriteOffer> found = load(d -> new OfferRepository().loadOffersByIds(List.of("1073", "1059", "1002"), d));
        assertEquals(List.of("1073", "1059", "1002"), found.stream().map(o -> o.id).collect(Collectors.toList()));
        assertEquals(List.of(false, true, true), found.stream().map(o -> o.isActive).collect(Collectors.toList()));
        assertEquals("69.700 €", found.get(0).priceFormatted);
    }

    @Test
    public void locationsAndCountries() {
        MutableLiveData<List<CityPartLocation>> locations = new MutableLiveData<>();
        // Within that country, the query "nov" finds one city part and one city, each with its own
        // id.
        new LocationRepository().loadFilteredLocations(locations, "nov", "nqzAYmYBN5vgk7Geu8TB");
        TestSupport.waitUntil(() -> locations.getValue() != null);
        assertEquals(List.of("p12:Novi Beograd", "c2:Novi Sad"), locations.getValue().stream()
                .map(l -> l.getId() + ":" + l.getName()).collect(Collectors.toList()));

        MutableLiveData<List<Country>> countries = new MutableLiveData<>();
        new LocationRepository().loadCountries(countries);
        TestSupport.waitUntil(() -> countries.getValue() != null);
        assertEquals(List.of("nqzAYmYBN5vgk7Geu8TB:Srbija", "cgT4m9Qx2LpWe7Ra1Zk:Crna Gora"), countries.getValue()
                .stream().map(c -> c.getId() + ":" + c.getName()).collect(Collectors.toList()));
    }

    @Test
    public void anHttpErrorGivesAnEmptyList() throws Exception {
        // A base URL under an unknown path makes every request answer with an HTTP error.
        APIClient.BASE_URL = AppHost.startServer() + "missing/";
        OfferFilter.getInstance().reset();

        // On an HTTP error the list loaders answer with an empty list and the single-offer loader
        // with null.
        assertEquals(List.of(), offers(1, NO_ADS));
        assertEquals(List.of(), items(d -> loader(1, NO_ADS).loadNewConstructionProjects("1", d)));
        List<FavoriteOffer> favorites = load(d -> new OfferRepository().loadOffersByIds(List.of("1002"), d));
        assertEquals(List.of(), favorites);
        SingleOffer single = load(d -> new SingleOfferLoader().loadSingleOffer("1002", d));
        assertNull(single);

        List<Country> before = List.of(new Country("x", "kept"));
        MutableLiveData<List<Country>> countries = new MutableLiveData<>(before);
        new LocationRepository().loadCountries(countries);
        // loadCountries sets no value on error. The test waits for its logged 404, then checks
        // that the earlier list is still the same object.
        TestSupport.waitUntil(() -> ShadowLog.getLogsForTag("filterLocations").stream()
                .anyMatch(l -> l.msg.contains("404")));
        assertSame(before, countries.getValue());
    }

    @Test
    public void anUnreachableServerGivesNull() throws Exception {
        int port;
        // Binding to port 0 picks a free port. Closing the socket at once leaves nothing listening
        // there, so connections are refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        APIClient.BASE_URL = "http://127.0.0.1:" + port + "/";
        OfferFilter.getInstance().reset();

        // A failed connection gives null, which keeps it apart from the empty list of an HTTP
        // error.
        assertNull(offers(1, NO_ADS));
        assertNull(items(d -> loader(1, NO_ADS).loadNewConstructionChildren("1066", d)));
        List<FavoriteOffer> favorites = load(d -> new OfferRepository().loadOffersByIds(List.of("1002"), d));
        assertNull(favorites);
    }
}
