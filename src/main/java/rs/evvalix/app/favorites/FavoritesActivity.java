/*
 * Shows the user's favorite offers in a vertical list, loaded through a view model from the
 * favorite ids JSON kept in the app-wide favorites store. onCreate attaches an adapter over the
 * favorites list, passes the ids to the view model and observes the result with showOffers.
 * showOffers appends the offers and notifies the adapter, or shows an error snackbar whose action
 * closes the screen. loadedIdsJson holds the ids last requested; when onResume finds the store's
 * ids changed, reloadFavorites clears the list and requests the offers again.
 */
package rs.evvalix.app.favorites;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.WindowCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import common.Analytics;
import common.BaseActivity;
import common.ViewUtils;

import favoritelist.FavoritesAdapter;

import favoritemodel.FavoritesViewModel;

import java.util.ArrayList;
import java.util.List;

import offers.FavoritesStore;

import rs.evvalix.app.App;
import rs.evvalix.app.R;
import rs.evvalix.app.models.favorites.FavoriteOffer;

/**
 * FavoritesActivity displays favorite items.
 */
public class FavoritesActivity extends BaseActivity {

  private final String tag = FavoritesActivity.class.getSimpleName();

  private CoordinatorLayout rootLayout;
  private ProgressBar progressBar;

  private List<FavoriteOffer> favorites;
  private FavoritesAdapter adapter;
  private FavoritesViewModel viewModel;

  private FavoritesStore favoritesStore;

  /**
   * JSON of the favorite ids as last requested; onResume compares it with the store's current
   * value to decide whether to reload.
   */
  private String loadedIdsJson;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
    setContentView(R.layout.activity_favorites);

    ViewUtils.setSystemBarsColor(getWindow(), getColor(R.color.color_primary_dark));

    // Setup views
    rootLayout = findViewById(R.id.favorites_root_view);
    progressBar = findViewById(R.id.favorites_progress_bar);
    ViewUtils.applySystemBarInsets(rootLayout, true, true);

    favoritesStore = ((App) getApplication()).getFavoritesStore();
    // Captured before the first request, so a favorites change made while this screen is in the
    // background triggers a reload in onResume.
    loadedIdsJson = favoritesStore.getIdsJson();
    favorites = new ArrayList<>();
    viewModel = new ViewModelProvider(this).get(FavoritesViewModel.class);

    RecyclerView recyclerView = findViewById(R.id.favorites_recycler_view);
    recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);
    // The adapter is given the same favorites list that showOffers and reloadFavorites change in
    // place, which is why each change is followed by notifyDataSetChanged.
    adapter = new FavoritesAdapter(this, favorites);
    recyclerView.setAdapter(adapter);

    // fetch favorites
    viewModel.setFavoriteIds(favoritesStore.getIdsJson());
    // The first load passes false and a reload passes true. Each emitted list goes to showOffers
    // while this activity's lifecycle is active.
    viewModel.getFavorites(false).observe(this, this::showOffers);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Update only if cached list is updated (favorites perhaps changed)
    if (!loadedIdsJson.equals(favoritesStore.getIdsJson())) reloadFavorites();
    Analytics.trackScreen(this, "Favorites");
  }

  /**
   * A null list means the load failed, and an empty one means there are no favorites. Offers are
   * appended rather than replacing the list, so reloadFavorites clears it first.
   */
  private void showOffers(List<FavoriteOffer> offers) {
    progressBar.setVisibility(View.GONE);
    if (offers != null) {
      favorites.addAll(offers);
      // Tests the accumulated list, so the empty hint appears only when nothing is shown at all.
      if (favorites.size() == 0) {
        Snackbar.make(rootLayout, R.string.text_empty_favorites, Snackbar.LENGTH_INDEFINITE).show();
      }
      adapter.notifyDataSetChanged();

    } else {
      // The error snackbar stays until its dismiss action is tapped, and that action finishes the
      // activity.
      Snackbar.make(rootLayout, R.string.offer_load_error, Snackbar.LENGTH_INDEFINITE)
        .setAction(getString(R.string.action_dismiss), this::onDismissClicked)
        .show();
    }
  }

  private void onDismissClicked(View view) {
    finish();
  }

  /**
   * Clears the shown offers and shows the progress bar, then asks the view model again with the
   * store's current ids. It records those ids afterwards so the next onResume does not reload
   * again.
   */
  private void reloadFavorites() {
    favorites.clear();
    progressBar.setVisibility(View.VISIBLE);
    adapter.notifyDataSetChanged();

    viewModel.setFavoriteIds(favoritesStore.getIdsJson());
    viewModel.getFavorites(true).observe(FavoritesActivity.this, this::showOffers);
    loadedIdsJson = favoritesStore.getIdsJson();
  }
}
