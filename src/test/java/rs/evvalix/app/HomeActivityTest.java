/*
 * Drives the app through its launcher intent under Robolectric and checks the Home screen it lands
 * on: the labelled buttons and version text, the screens and browser intent each button starts,
 * and the minimum-version dialog driven by Remote Config. setUp clears shared singletons and sets
 * up Picasso's provider. remoteMinimum writes a properties file and points the remoteconfig.file
 * system property at it, so it must run before launch; tearDown clears that property. launch idles
 * the main looper after reaching Home, and logged reads HomeActivity's log lines to tell which
 * branch of the version check ran.
 */
package rs.evvalix.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.PackageInfo;
import android.graphics.Paint;
import android.os.*;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;

import com.squareup.picasso.PicassoProvider;

import java.io.*;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import rs.evvalix.app.favorites.FavoritesActivity;
import rs.evvalix.app.list.ListActivity;
import rs.evvalix.app.search.SearchActivity;

/** The app's start, the Home screen, the terms page and the minimum-version check. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * remoteMinimum serves this text as version_minimal_message, so the dialog assertion checks
     * that the served message is the one shown.
     */
    private static final String MESSAGE = "Ova verzija više nije podržana.";
    /**
     * The terms button must pass this asset URL to WebViewActivity, and the WebView must load it.
     */
    private static final String TERMS = "file:///android_asset/terms.html";

    /**
     * Gives each test fresh config files, which are removed when the test ends.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // Empties the instance fields of OfferFilter and FirebaseRemoteConfig, so values fetched
        // by an earlier test can't leak into this one.
        TestSupport.reset();
        // Sets up Picasso's content provider by hand, before any screen asks Picasso for images.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        // Drops the path so no later test reads a file from this test's temporary folder.
        System.clearProperty("remoteconfig.file");
    }

    /** From the launcher activity (SplashActivity) to the Home screen it opens. */
    private static HomeActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        // Builds the intent the launcher would use, so the manifest's launcher entry is what gets
        // tested, not a hand-picked class.
        Activity splash = AppHost.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(splash instanceof SplashActivity);
        assertTrue("the splash closes behind Home", splash.isFinishing());
        Activity home = AppHost.follow(splash);
        assertTrue(home instanceof HomeActivity);
        // Runs work already posted to the main thread, such as results of the version check,
        // before any test asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
        return (HomeActivity) home;
    }

    private static PackageInfo packageInfo() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Flags 0 are enough, since only versionName and versionCode are read.
        return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
    }

    /** Serves the given version_minimal (and the message) as the remote values. */
    private void remoteMinimum(Object minimal) throws Exception {
        File file = folder.newFile();
        // The key=value lines are read as properties. minimal is an Object so that a value that is
        // not a number can be written too.
        Files.writeString(file.toPath(), "version_minimal=" + minimal + "\nversion_minimal_message=" + MESSAGE + "\n");
        System.setProperty("remoteconfig.file", file.getPath());
    }

    private static boolean logged(int type, String start) {
        // ShadowLog keeps every Log call, so this matches on both priority and message prefix
        // under the HomeActivity tag.
        return ShadowLog.getLogsForTag("HomeActivity").stream().anyMatch(l -> l.type == type && l.msg.startsWith(start));
    }

    private static Intent click(Activity activity, int id) {
        // performClick returns true only when a click listener is set. getNextStartedActivity
        // hands back the intent the click started, or null if none.
        assertTrue(activity.findViewById(id).performClick());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theAppStartsOnHomeWithItsButtonsAndVersion() throws Exception {
        HomeActivity home = launch();

        // Each pair is a view id and the string resource its label must show.
        int[][] views = {{R.id.search, R.string.home_search}, {R.id.favorite_button, R.string.home_favorites},
                {R.id.ingress_button, R.string.home_create_ad}, {R.id.latest, R.string.home_latest},
                {R.id.new_additions, R.string.home_new_construction}, {R.id.term, R.string.home_terms}};
        for (int[] view : views) {
            TextView shown = home.findViewById(view[0]);
            assertTrue(shown.isShown());
            assertEquals(home.getString(view[1]), shown.getText().toString());
        }
        TextView version = home.findViewById(R.id.version_text_view);
        assertTrue(version.isShown());
        assertEquals("v" + packageInfo().versionName, version.getText().toString());
    }

    @Test
    public void aMinimumAboveTheInstalledVersionBlocksTheApp() throws Exception {
        // One above the installed code, so the installed version is strictly below the minimum.
        remoteMinimum(packageInfo().versionCode + 1);
        launch();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(MESSAGE, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Not cancelable, and the back press below leaves it open, so the user can't skip the
        // block.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.onBackPressed();
        assertTrue("back does not close it", dialog.isShowing());

        AlertDialog alert = (AlertDialog) dialog;
        // Only the neutral button may show. The positive and negative buttons must stay hidden.
        Button ok = alert.getButton(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("OK", ok.getText().toString());
        assertTrue(ok.isShown());
        assertFalse(alert.getButton(DialogInterface.BUTTON_POSITIVE).isShown());
        assertFalse(alert.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        // OK ends the app (System.exit), so it is not pressed here: its listener is checked instead.
        Field controller = AlertDialog.class.getDeclaredField("mAlert");
        controller.setAccessible(true);
        Field neutral = controller.getType().getDeclaredField("mButtonNeutralMessage");
        neutral.setAccessible(true);
        Message onOk = (Message) neutral.get(controller.get(alert));
        assertTrue(onOk.obj instanceof DialogInterface.OnClickListener);
        // A class name that starts with HomeActivity's name means the listener is declared in
        // HomeActivity, for example as a lambda or inner class.
        assertTrue(onOk.obj.getClass().getName().startsWith(HomeActivity.class.getName()));
    }

    @Test
    public void aMinimumEqualOrBelowShowsNothing() throws Exception {
        int installed = packageInfo().versionCode;
        // Tries the equal and the one-lower value, so the dialog may appear only when the minimum
        // is strictly above the installed code.
        for (int minimal : new int[] {installed, installed - 1}) {
            // launch runs twice in this test, so each pass starts from cleared singletons and
            // logs, and the first pass's lines can't satisfy the second's checks.
            TestSupport.reset();
            ShadowLog.clear();
            remoteMinimum(minimal);
            launch();

            // This debug line proves the fetch finished, so no dialog means the check passed, not
            // that it never ran.
            assertTrue("the check ran", logged(Log.DEBUG, "FirebaseConfig params updated"));
            assertFalse(logged(Log.ERROR, "error in kill switch"));
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void aMinimumThatIsNotANumberIsLoggedAndShowsNothing() throws Exception {
        remoteMinimum("dva");
        launch();

        // The parse failure must be logged and swallowed, not shown to the user.
        assertTrue(logged(Log.ERROR, "error in kill switch"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFailedFetchChecksNothing() throws Exception {
        // This file is never created, so the fetch fails.
        System.setProperty("remoteconfig.file", new File(folder.getRoot(), "missing.properties").getPath());
        launch();

        assertTrue(logged(Log.ERROR, "FirebaseConfig error fetching"));
        // With no value fetched, the parse branch must not run at all.
        assertFalse("no value was read", logged(Log.ERROR, "error in kill switch"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Clicks the button and starts the screen it asks for. */
    private static Activity opens(Activity home, int button, Class<?> screen) {
        // Checks which screen the intent targets, then really starts it through AppHost and checks
        // it stays open. The started activity is returned for further checks.
        Intent intent = click(home, button);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity started = AppHost.start(intent);
        assertEquals(screen, started.getClass());
        assertFalse(started.isFinishing());
        return started;
    }

    @Test
    public void theButtonsOpenTheirScreens() {
        HomeActivity home = launch();
        opens(home, R.id.search, SearchActivity.class);
        opens(home, R.id.favorite_button, FavoritesActivity.class);
        // Latest and new construction share ListActivity and are told apart by boolean extras.
        // Each button sets only its own flag.
        Intent latest = opens(home, R.id.latest, ListActivity.class).getIntent();
        assertTrue(latest.getBooleanExtra("state_is_latest", false));
        assertFalse(latest.getBooleanExtra("state_is_new_construction", false));
        Intent news = opens(home, R.id.new_additions, ListActivity.class).getIntent();
        assertTrue(news.getBooleanExtra("state_is_new_construction", false));
        assertFalse(news.getBooleanExtra("state_is_latest", false));
    }

    @Test
    public void createAdIsLoggedAndOpensTheBrowser() {
        HomeActivity home = launch();
        // Clears earlier logs, so the analytics event found below comes from the click.
        ShadowLog.clear();

        Intent browse = click(home, R.id.ingress_button);

        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.startsWith("create_ad_click")));
        // The create-ad button opens an external page as an ACTION_VIEW intent with this URL.
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("https://www.listings.example/korisnik/kreiraj-oglas", browse.getDataString());
    }

    @Test
    public void theTermsLinkOpensTheShippedTermsPage() throws Exception {
        HomeActivity home = launch();
        // The link look comes from the underline bit in the paint flags, tested with a bitmask.
        assertTrue((((TextView) home.findViewById(R.id.term)).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        try (InputStream page = home.getAssets().open("terms.html")) {
            // read returns -1 only at end of stream, so this proves the shipped asset is not
            // empty.
            assertTrue(page.read() != -1);
        }

        Activity web = opens(home, R.id.term, WebViewActivity.class);

        assertEquals(TERMS, web.getIntent().getStringExtra("url"));
        // The WebView must actually load the URL, not just receive it as an extra.
        assertEquals(TERMS, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void upInTheActionBarClosesFavoritesAndTheTermsPage() {
        HomeActivity home = launch();
        for (int button : new int[] {R.id.favorite_button, R.id.term}) {
            Activity screen = AppHost.start(click(home, button));
            ViewGroup bar = screen.findViewById(androidx.appcompat.R.id.action_bar);
            // The Up arrow is an ImageButton child of AppCompat's action bar view, so every
            // ImageButton child is clicked.
            for (int i = 0; i < bar.getChildCount(); i++) {
                if (bar.getChildAt(i) instanceof ImageButton) {
                    bar.getChildAt(i).performClick();
                }
            }
            // The assertion message is the screen's class name, so a failure says which screen
            // stayed open.
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }

    @Test
    public void theWebPageWithoutExtrasCloses() {
        Intent bare = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        // The intent carries no url extra, so the page must finish during setup.
        assertTrue(Robolectric.buildActivity(WebViewActivity.class, bare).setup().get().isFinishing());
    }
}
