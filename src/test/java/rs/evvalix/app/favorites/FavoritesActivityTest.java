/*
 * Tests the favorites screen from end to end. Ids saved in the app's FavoritesStore are loaded
 * through APIClient, listed in the order they were stored, and opened on tap, with snackbar
 * notices for an empty list and for a failed load. openFavorites fills the store, launches Home
 * and taps its favorites button; favorites then polls the main looper until rows or a notice
 * appear. Other tests cover reloading on resume after bookmarks change on the offer screen, an
 * answer posted before the screen starts, and the store's 30-id cap and its persistence.
 */
package rs.evvalix.app.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import offers.FavoritesStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import rs.evvalix.app.App;
import rs.evvalix.app.AppHost;
import rs.evvalix.app.R;
import rs.evvalix.app.TestSupport;
import rs.evvalix.app.api.APIClient;
import rs.evvalix.app.single.SingleActivity;

@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {

    @Before
    public void setUp() throws Exception {
        // Clears shared singletons so ids and config from another test don't carry over.
        TestSupport.reset();
    }

    private static FavoritesStore store() {
        // The store is owned by the App instance, so it is the same store the screens read.
        return ((App) RuntimeEnvironment.getApplication()).getFavoritesStore();
    }

    private static Activity openFavorites(String... ids) throws Exception {
        for (String id : ids) {
            // toggleFavorite adds an id that is absent, so the ids are stored in the order given.
            store().toggleFavorite(id);
        }
        return favorites(AppHost.launch());
    }

    private static Activity favorites(Activity home) {
        home.findViewById(R.id.favorite_button).performClick();
        Activity a = AppHost.follow(home);
        TestSupport.waitUntil(() -> {
            // Each poll moves the clock 50 ms, so delayed work such as a snackbar can run. The
            // wait ends on rows or on a notice, whichever the load produced.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return count(a) > 0 || notice(a) != null;
        });
        return a;
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.favorites_recycler_view);
    }

    private static int count(Activity a) {
        // Counts through the adapter, which includes rows that are not laid out on screen.
        return list(a).getAdapter().getItemCount();
    }

    private static View row(Activity a, int position) {
        // Scrolls first, because findViewHolderForAdapterPosition returns null for a position that
        // has no bound holder.
        list(a).scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list(a).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static TextView notice(Activity a) {
        // Material's snackbar text view. It is null while no snackbar is shown.
        return a.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
    }

    @Test
    public void favoritesAreLoadedByIdAndListedInStoredOrder() throws Exception {
        // Stored order 1073, 1001, 1005 must be kept in the rows, whatever order the answers come
        // back in.
        Activity a = openFavorites("1073", "1001", "1005");

        assertEquals(3, count(a));
        View inactive = row(a, 0);
        assertEquals("Garsonjera, Vračar", text(inactive, R.id.title_text));
        // The row for 1073 keeps its stored place but is drawn at alpha 0.4, while the row below
        // it is fully opaque.
        assertEquals(0.4f, inactive.getAlpha(), 0.001f);
        View first = row(a, 1);
        assertEquals("Četvorosoban stan, Vračar", text(first, R.id.title_text));
        assertEquals("Vračar, Beograd", text(first, R.id.city_text));
        // Prices are grouped with dots and followed by the euro sign: 316300 becomes 316.300 €.
        assertEquals("316.300 €", text(first, R.id.price_text));
        assertEquals("102 m²", text(first, R.id.area_text));
        assertEquals(1f, first.getAlpha(), 0.001f);
        assertEquals("Četvorosoban stan, Čukarica", text(row(a, 2), R.id.title_text));

        // A tap opens SingleActivity with the id plus preload extras: the first image URL and the
        // image count of 2.
        first.performClick();
        Intent offer = shadowOf(a).getNextStartedActivity();
        assertEquals(SingleActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("1001", offer.getStringExtra("id"));
        assertEquals("https://img.listings.example/1001-1.jpg", offer.getStringExtra("preloadImageUrl"));
        assertEquals(2, offer.getIntExtra("preloadImageCount", 0));
    }

    @Test
    public void noFavoritesShowTheEmptyNotice() throws Exception {
        Activity a = openFavorites();

        assertEquals(0, count(a));
        // An empty store loads nothing and shows the empty-favorites text as a snackbar.
        assertEquals(a.getString(R.string.text_empty_favorites), notice(a).getText().toString());
    }

    @Test
    public void aFailedLoadShowsTheErrorNoticeWhoseActionClosesTheScreen() throws Exception {
        store().toggleFavorite("1001");
        Activity home = AppHost.launch();
        // Port 1 on localhost refuses connections. The URL is set only after Home launched, so
        // only the favorites load fails.
        APIClient.BASE_URL = "http://127.0.0.1:1/";
        Activity a = favorites(home);

        assertEquals(0, count(a));
        assertEquals(a.getString(R.string.offer_load_error), notice(a).getText().toString());
        // Tapping the snackbar's action must close the screen.
        a.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void bookmarksChangedOnTheOfferScreenShowWhenFavoritesResume() throws Exception {
        // Two favorites: the row at position 1 is 1066, which opens the offer screen held in
        // project.
        Activity a = openFavorites("1001", "1066");
        assertEquals(2, count(a));

        row(a, 1).performClick();
        Activity project = AppHost.follow(a);
        Instrumentation host = ShadowInstrumentation.getInstrumentation();
        // Favorites is paused by hand, so the later resume is a real pause and resume pair for the
        // screen to react to.
        host.callActivityOnPause(a);
        RecyclerView similar = project.findViewById(R.id.single_related_listview);
        TestSupport.waitUntil(() -> similar.getChildCount() > 0);
        // Bookmarking on the offer screen and then on its first related offer changes the stored
        // ids. After the resume, the second row is the related offer.
        bookmark(project);
        similar.getChildAt(0).performClick();
        Activity child = AppHost.follow(project);
        bookmark(child);
        child.finish();
        project.finish();
        host.callActivityOnResume(a);
        // Resuming must reload the list from the changed store.
        TestSupport.waitUntil(() -> count(a) > 0);

        assertEquals(2, count(a));
        assertEquals("Četvorosoban stan, Vračar", text(row(a, 0), R.id.title_text));
        assertEquals("Dvosoban stan, Novi Beograd", text(row(a, 1), R.id.title_text));
        // A second pause and resume with nothing changed must still show 2 rows, not append the
        // same rows again.
        host.callActivityOnPause(a);
        host.callActivityOnResume(a);
        assertEquals(2, count(a));
    }

    @Test
    public void anAnswerThatComesBeforeTheScreenStartsShowsWhenItStarts() throws Exception {
        store().toggleFavorite("1001");
        Activity home = AppHost.launch();
        home.findViewById(R.id.favorite_button).performClick();
        // Takes the intent without starting it, so startedAfterTheAnswer can control when the
        // screen starts.
        Intent intent = shadowOf(home).getNextStartedActivity();

        // Called once with the working URL, then again with a refused port, checking the success
        // path and the failure path for the same intent.
        assertEquals(1, count(startedAfterTheAnswer(intent)));
        APIClient.BASE_URL = "http://127.0.0.1:1/";
        Activity failed = startedAfterTheAnswer(intent);
        assertEquals(failed.getString(R.string.offer_load_error), notice(failed).getText().toString());
    }

    /** Creates the screen, waits until its answer is posted, then starts it. */
    private static Activity startedAfterTheAnswer(Intent intent) {
        AtomicInteger posted = new AtomicInteger();
        // LiveData posts values through ArchTaskExecutor.postToMainThread. Counting those calls
        // shows when the answer has arrived.
        ArchTaskExecutor.getInstance().setDelegate(new DefaultTaskExecutor() {
            @Override
            public void postToMainThread(Runnable runnable) {
                posted.incrementAndGet();
                super.postToMainThread(runnable);
            }
        });
        try {
            ActivityController<FavoritesActivity> screen = Robolectric.buildActivity(FavoritesActivity.class, intent).create();
            // Only create has run, so the answer is posted before the screen is started and
            // visible.
            TestSupport.waitUntil(() -> posted.get() > 0);
            Activity a = screen.start().postCreate(null).resume().visible().get();
            shadowOf(Looper.getMainLooper()).idle();
            return a;
        } finally {
            // Restores the default executor even if the wait fails, so later tests see normal
            // posting.
            ArchTaskExecutor.getInstance().setDelegate(null);
        }
    }

    private static void bookmark(Activity single) {
        // Inflates the screen's options menu into a fresh MenuBuilder and selects the bookmark
        // item as a tap would.
        MenuBuilder menu = new MenuBuilder(single);
        single.onCreateOptionsMenu(menu);
        single.onOptionsItemSelected(menu.findItem(R.id.action_bookmarks));
    }

    @Test
    public void storeKeepsIdsAcrossRestartsRefusesA31stAndRemovesOne() {
        FavoritesStore store = store();
        for (int i = 1; i <= 30; i++) {
            // Each of the 30 new ids is accepted, so toggleFavorite returns true when it adds.
            assertTrue(store.toggleFavorite(String.valueOf(1000 + i)));
        }
        // The 31st id is refused and not stored, and the user sees the maximum-favorites toast.
        assertFalse(store.toggleFavorite("1031"));
        assertFalse(store.isFavorite("1031"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.advertisement_favorites_maximum),
                ShadowToast.getTextOfLatestToast());
        // Toggling an id already stored removes it and returns false, leaving 29 ids; removing
        // 1002 leaves 28.
        assertFalse(store.toggleFavorite("1030"));
        store.removeFavorite("1002");

        // A new store over the same application must read the saved ids back.
        FavoritesStore restarted = new FavoritesStore(RuntimeEnvironment.getApplication());
        assertTrue(restarted.isFavorite("1001"));
        assertFalse(restarted.isFavorite("1002"));
        assertTrue(restarted.isFavorite("1029"));
        assertFalse(restarted.isFavorite("1030"));
        // With 28 ids stored after the two removals, the once-refused id now fits.
        assertTrue(restarted.toggleFavorite("1031"));
    }
}
