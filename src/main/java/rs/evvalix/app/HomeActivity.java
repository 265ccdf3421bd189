/*
 * Home screen that wires buttons to search, favorites, the two listing modes, the terms page and
 * an external create-ad page, and shows the installed version name. Each time it resumes it sets
 * the Remote Config fetch interval and fetches and activates the config; when that succeeds, it
 * compares the installed version code with the remote minimum and, if older, shows a dialog whose
 * only button ends the process. Errors during that check are logged and otherwise ignored.
 */
package rs.evvalix.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import common.Analytics;

import rs.evvalix.app.favorites.FavoritesActivity;
import rs.evvalix.app.list.ListActivity;
import rs.evvalix.app.search.SearchActivity;

public class HomeActivity extends AppCompatActivity {
    private FirebaseRemoteConfig remoteConfig;
    private RelativeLayout bannerLayout;

    /**
     * A failed package lookup leaves versionCode at -1, which skips the dialog; for example code
     * 12 against a remote minimum of 15 shows it, while code 15 does not.
     */
    private void checkMinimumVersion() {
        // Throws NumberFormatException when the remote value is not an integer; checkVersionSafely
        // catches it, so no dialog is shown then.
        int minimalVersion = Integer.parseInt(this.remoteConfig.getString("version_minimal"));
        String message = this.remoteConfig.getString("version_minimal_message");
        PackageInfo packageInfo = null;
        int versionCode = -1;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            versionCode = packageInfo.versionCode;
        }
        // Blocks an installed version older than the remote minimal version
        if (versionCode > -1 && versionCode < minimalVersion) {
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setMessage(message);
            // Back presses and outside taps cannot dismiss it, so the OK button, which exits, is
            // the only way out.
            dialog.setCancelable(false);
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", (dialogInterface, which) -> exitApp(dialogInterface, which));
            dialog.show();
        }
    }

    private void checkVersionSafely() {
        try {
            checkMinimumVersion();
        } catch (Exception e) {
            Log.e("HomeActivity", "error in kill switch");
        }
    }

    /**
     * Prefixes versionName with v, so 2.1 becomes v2.1; a failed lookup leaves the label empty.
     */
    private String getVersionLabel() {
        try {
            return "v" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    private void bindViews() {
        findViewById(R.id.search).setOnClickListener(view -> onSearchClick(view));
        findViewById(R.id.favorite_button).setOnClickListener(view -> onFavoritesClick(view));
        findViewById(R.id.ingress_button).setOnClickListener(view -> onCreateAdClick(view));
        TextView termsText = findViewById(R.id.term);
        // Underlines the terms link while keeping the existing flags.
        termsText.setPaintFlags(termsText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        termsText.setOnClickListener(view -> onTermsClick(view));
        findViewById(R.id.latest).setOnClickListener(view -> onLatestClick(view));
        findViewById(R.id.new_additions).setOnClickListener(view -> onNewConstructionClick(view));
        TextView versionText = findViewById(R.id.version_text_view);
        this.bannerLayout = findViewById(R.id.main_adView_layout);
        versionText.setText(getVersionLabel());
    }

    /**
     * Ends the whole process rather than just finishing this activity, so the blocked version
     * cannot continue.
     */
    private static void exitApp(DialogInterface dialog, int which) {
        System.exit(0);
    }

    private void onSearchClick(View view) {
        openSearch();
    }

    private void onFavoritesClick(View view) {
        openFavorites();
    }

    private void onCreateAdClick(View view) {
        openCreateAdPage();
    }

    private void onTermsClick(View view) {
        openTerms();
    }

    private void onLatestClick(View view) {
        openLatestList();
    }

    private void onNewConstructionClick(View view) {
        openNewConstructionList();
    }

    /**
     * Runs once fetchAndActivate completes; its result is true only when freshly fetched values
     * were activated, yet the version check runs on any success, using whatever values are active.
     */
    private void onConfigFetched(Task<Boolean> task) {
        if (task.isSuccessful()) {
            Log.d("HomeActivity", "FirebaseConfig params updated: " + task.getResult());
            checkVersionSafely();
            return;
        }
        Log.e("HomeActivity", "FirebaseConfig error fetching");
    }

    /**
     * Calls the analytics hook first, then hands a fixed web address to whichever app handles
     * ACTION_VIEW, such as a browser.
     */
    private void openCreateAdPage() {
        Analytics.logCreateAdClick(this);
        Intent browse = new Intent(Intent.ACTION_VIEW);
        browse.setData(Uri.parse("https://www.listings.example/korisnik/kreiraj-oglas"));
        startActivity(browse);
    }

    private void openFavorites() {
        startActivity(new Intent(this, FavoritesActivity.class));
    }

    /**
     * Sets only state_is_latest; openNewConstructionList sets state_is_new_construction instead,
     * so the same ListActivity is started with a different flag.
     */
    private void openLatestList() {
        Intent intent = new Intent(this, ListActivity.class);
        intent.putExtra("state_is_latest", true);
        startActivity(intent);
    }

    private void openSearch() {
        startActivity(new Intent(this, SearchActivity.class));
    }

    private void openTerms() {
        startActivity(WebViewActivity.createIntent(this, "file:///android_asset/terms.html"));
    }

    private void openNewConstructionList() {
        Intent intent = new Intent(this, ListActivity.class);
        intent.putExtra("state_is_new_construction", true);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        bindViews();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, not just once, so returning to the screen repeats the fetch and
        // the version check; the listener is bound to this activity, so it is dropped when the
        // activity stops.
        super.onResume();
        Analytics.trackScreen(this, "Home");
        this.remoteConfig = FirebaseRemoteConfig.getInstance();
        this.remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(App.getCacheExpirationSeconds()).build());
        this.remoteConfig.fetchAndActivate().addOnCompleteListener(this, task -> onConfigFetched(task));
    }
}
