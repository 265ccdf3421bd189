/*
 * Tests the city part search screen opened from the search form, under Robolectric. Each test
 * stores a search with one country and one checked city part, opens the form and waits for
 * countries to load. It then clicks the city parts field and follows the started screen, keeping
 * the form and its request intent in fields. Typed text is searched only after a pause, so tests
 * advance the main looper clock and read the rows, each marked checked or not. Results travel back
 * to the form through receiveResult.
 */
package rs.evvalix.app.search.cityPart;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rs.evvalix.app.AppHost;
import rs.evvalix.app.R;
import rs.evvalix.app.TestSupport;
import rs.evvalix.app.models.SearchState;
import rs.evvalix.app.models.SearchStateFactoryFromStorage;
import rs.evvalix.app.models.location.CityPartLocation;
import rs.evvalix.app.models.location.Country;
import rs.evvalix.app.search.SearchActivity;
import viewmodels.CountriesViewModel;

@RunWith(RobolectricTestRunner.class)
public class CityPartSearchActivityTest {
    /**
     * The form and the intent it started the city part screen with; both are set by open and
     * needed to hand the result back.
     */
    private SearchActivity search;
    private Intent request;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void chosenCityPartsReturnToTheFormAndClear() throws Exception {
        Activity city = open("cgT4m9Qx2LpWe7Ra1Zk", "Crna Gora", new CityPartLocation("p42", "Zabjelo", null, true));
        // The stored part is listed and checked before any search.
        assertEquals(List.of("Zabjelo+"), rows(city));
        type(city, "Cen");
        // After 1900 ms of looper time and half a second of real time no search has answered yet.
        // 100 ms more reaches the 2000 ms pause, and the answer replaces the list.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        Thread.sleep(500);
        assertEquals(List.of("Zabjelo+"), rows(city));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        TestSupport.waitUntil(() -> rows(city).equals(List.of("Centar-")));
        // Ticking the found row and confirming returns both the stored part and the new one.
        click(city, 0);
        city.findViewById(R.id.confirmButton).performClick();

        // Robolectric does not pass the result to the starting activity by itself, so the city
        // screen's result code and intent are handed to the form here.
        shadowOf(search).receiveResult(request, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertEquals("Zabjelo, Centar", ((TextView) search.findViewById(R.id.cityParts)).getText().toString());
        assertEquals(View.VISIBLE, search.findViewById(R.id.clearCityParts).getVisibility());
        // Ids are stored in list order: the kept part first, the new one after it.
        assertEquals(List.of("p42", "p41"), List.of(SearchStateFactoryFromStorage.make(search).getCityPartsIds()));

        search.findViewById(R.id.clearCityParts).performClick();
        assertEquals("", ((TextView) search.findViewById(R.id.cityParts)).getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.clearCityParts).getVisibility());
        assertNull(SearchStateFactoryFromStorage.make(search).getCityParts());
    }

    @Test
    public void searchShowsTheNewestAnswerKeepsChecksAndDoneReturnsThem() throws Exception {
        Activity city = open("nqzAYmYBN5vgk7Geu8TB", "Srbija", new CityPartLocation("p11", "Vračar", null, true));
        // Two characters start no search: no progress shows, and after 3000 ms the stored row is
        // still alone.
        type(city, "Ce");
        assertEquals(View.GONE, city.findViewById(R.id.progressBarLabel).getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(List.of("Vračar+"), rows(city));
        type(city, "Cen");
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        TestSupport.waitUntil(() -> rows(city).equals(List.of("Centar-")));
        click(city, 0);

        // Holds the answers of two searches and hands them over newest first.
        List<Runnable> answers = new ArrayList<>();
        // Catches every runnable posted to the main thread, such as LiveData posts from background
        // work, instead of running it. This lets the two answers be released in reverse order.
        ArchTaskExecutor.getInstance().setDelegate(new DefaultTaskExecutor() {
            @Override
            public void postToMainThread(Runnable runnable) {
                synchronized (answers) {
                    answers.add(runnable);
                }
            }
        });
        try {
            type(city, "Novi");
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
            TestSupport.waitUntil(() -> answers.size() == 1);
            type(city, "Cent");
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
            TestSupport.waitUntil(() -> answers.size() == 2);
        } finally {
            // Restores the default executor even if a wait fails; the captured runnables are run
            // afterwards, directly on the test thread.
            ArchTaskExecutor.getInstance().setDelegate(null);
        }
        // The newer answer, for Cent, runs before the older one, for Novi, and the list still
        // shows Centar. So the late older answer is not shown, and Centar keeps the tick it got
        // earlier.
        answers.get(1).run();
        answers.get(0).run();
        assertEquals(List.of("Centar+"), rows(city));

        // Emptying the field lists every checked part, the stored one first.
        type(city, "");
        assertEquals(List.of("Vračar+", "Centar+"), rows(city));
        ((EditText) city.findViewById(R.id.search_city_parts_field)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Done on the keyboard finishes with RESULT_OK and the checked ids as JSON, with p11
        // before p31.
        assertTrue(city.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
        String json = shadowOf(city).getResultIntent().getStringExtra("RESULT_EXTRA_CITY_PARTS");
        assertTrue(json, json.matches(".*\"p11\".*\"p31\".*"));
    }

    @Test
    public void textCutBelowThreeCharactersBeforeThePauseSearchesNothing() throws Exception {
        Activity city = open("nqzAYmYBN5vgk7Geu8TB", "Srbija", new CityPartLocation("p11", "Vračar", null, true));
        // For each cut, text of three characters cut to fewer before the pause leaves the stored
        // row and no progress bar, even after the pause.
        for (String cut : new String[] {"Ce", ""}) {
            type(city, "Cen");
            type(city, cut);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
            Thread.sleep(500);
            assertEquals(cut, List.of("Vračar+"), rows(city));
            assertEquals(View.GONE, city.findViewById(R.id.progressBarLabel).getVisibility());
        }
    }

    @Test
    public void offlineShowsTheNoticeAndHidesConfirm() throws Exception {
        Activity city = open("nqzAYmYBN5vgk7Geu8TB", "Srbija", new CityPartLocation("p11", "Vračar", null, true));
        ConnectivityManager cm = (ConnectivityManager) city.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen behaves as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        type(city, "Cen");
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        // Confirm is hidden, the list is unchanged and a notice with the no connection text shows;
        // its dismiss action closes the screen.
        assertEquals(View.INVISIBLE, city.findViewById(R.id.confirmButton).getVisibility());
        assertEquals(List.of("Vračar+"), rows(city));
        View notice = TestSupport.find(city.getWindow().getDecorView(), city.getString(R.string.no_internet_connection));
        assertTrue(notice != null && notice.isShown());
        TestSupport.find(city.getWindow().getDecorView(), city.getString(R.string.no_internet_connection_dismiss)).performClick();
        assertTrue(city.isFinishing());
    }

    /** Stores a search with the country and a city part, opens the form (countries loaded) and the city parts. */
    private Activity open(String countryId, String country, CityPartLocation part) throws Exception {
        new SearchState(SearchState.RentOrSell.SELL, SearchState.Category.APARTMENTS, 0, 0, 0, 0, 0, 0, 0, 0,
                null, null, false, false, false, List.of(part), null, null, new Country(countryId, country))
                .saveSearchStateInstance(RuntimeEnvironment.getApplication());
        Activity home = AppHost.launch();
        home.findViewById(R.id.search).performClick();
        search = (SearchActivity) AppHost.follow(home);
        // City parts is clicked only once the countries LiveData has a value.
        TestSupport.waitUntil(() -> new ViewModelProvider(search).get(CountriesViewModel.class).getCountries().getValue() != null);
        search.findViewById(R.id.cityParts).performClick();
        // Taken before following so the same intent can be matched when the result is handed back.
        request = shadowOf(search).peekNextStartedActivityForResult().intent;
        return AppHost.follow(search);
    }

    /**
     * Setting the text is enough to start the screen's delayed search when three or more
     * characters are given.
     */
    private static void type(Activity city, String text) {
        ((EditText) city.findViewById(R.id.search_city_parts_field)).setText(text);
    }

    /** The shown rows, each name followed by + when checked and - when not. */
    private static List<String> rows(Activity city) {
        // Idles first so pending list updates are drawn; only rows attached to the RecyclerView
        // are read.
        shadowOf(getMainLooper()).idle();
        RecyclerView list = city.findViewById(R.id.recyclerview);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckedTextView row = (CheckedTextView) list.getChildAt(i);
            rows.add(row.getText() + (row.isChecked() ? "+" : "-"));
        }
        return rows;
    }

    /**
     * Clicks the attached child at that position, which ticks an unticked row.
     */
    private static void click(Activity city, int row) {
        ((RecyclerView) city.findViewById(R.id.recyclerview)).getChildAt(row).performClick();
    }
}
