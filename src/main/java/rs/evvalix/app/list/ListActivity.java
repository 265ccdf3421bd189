/*
 * Shows a paged list of offers in one of three modes taken from the intent extras: saved search,
 * latest, or new construction. onCreate reads the mode, sets up views, tabs and the scroll
 * listener, and loads the saved search state. New-construction lists start loading at once with
 * empty timed labels. Other modes first fetch Firebase Remote Config and build the labels from it.
 * Results go to showItems, which appends them to the list shared with the adapter. Sorting reloads
 * the list, scrolling near the end requests more, and the chosen tab sets the adapter purpose.
 */
package rs.evvalix.app.list;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.WindowCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import common.Analytics;
import common.BaseActivity;
import common.LoadMoreScrollListener;
import common.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import listmodel.SingleOfferViewModel;

import app.list.OfferAdapter;
import app.list.TimedLabels;

import offers.OfferFilter;

import rs.evvalix.app.App;
import rs.evvalix.app.R;
import rs.evvalix.app.models.OfferSearch;
import rs.evvalix.app.models.SearchState;
import rs.evvalix.app.models.SearchStateFactoryFromStorage;
import rs.evvalix.app.models.State.Sort;
import rs.evvalix.app.models.list.ListItemModel;

/**
 * The ListActivity displays list of items.
 *
 * <p>There are three types of the lists:</p>
 * <ol>
 *   <li><b>Search</b>: When <code>state_is_latest</code> and
 *   <code>state_is_new_construction</code> bundle representing starting intent contains "false"</li>
 *
 *   <li><b><i>Latest</i></b>: When <code>state_is_latest</code> bundle representing starting
 *   intent contains "true"</li>
 *
 *   <li><b>New Construction</b>: When <code>state_is_new_construction</code> bundle representing
 *   starting intent contains "true"</li>
 * </ol>
 *
 * The list search parameters can be changed quickly by using sort option menu.
 */
public class ListActivity extends BaseActivity {

  /**
   * tabKey is the preferences key under which the selected tab index, 0 or 1, is saved.
   */
  private final String tabKey = "TAB", tag = ListActivity.class.getSimpleName();

  private CoordinatorLayout rootLayout;
  /**
   * The single list handed to every adapter createAdapter builds; showItems appends to it and
   * applySort clears it, so switching tabs keeps the loaded items.
   */
  private List<ListItemModel> items;
  private LinearLayoutManager layoutManager;
  private ProgressBar progressBar;
  private RecyclerView recyclerView;
  private OfferAdapter adapter;
  private SharedPreferences prefs;
  private FirebaseRemoteConfig remoteConfig;

  /**
   * Mode flags read once from the intent; both false means the saved-search list.
   * isNewConstruction keeps its default false when there are no extras.
   */
  private boolean isLatest, isNewConstruction;
  /**
   * Built from searchState in loadSearchState; stays null in latest and new-construction modes or
   * when no search state is stored.
   */
  private OfferSearch offerSearch;
  private SearchState searchState;

  private SingleOfferViewModel viewModel;

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
    setContentView(R.layout.activity_list);

    // getPreferences returns preferences private to this activity, so the saved tab applies only
    // to this screen.
    prefs = getPreferences(MODE_PRIVATE);
    viewModel = new ViewModelProvider(this).get(SingleOfferViewModel.class);

    items = new ArrayList<>();
    // Purpose 2 belongs to the normal-feed tab and purpose 1 to the other tab, as mapped in the
    // tab listener.
    adapter = createAdapter(2);
    layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

    //
    // Parse bundle (intent) to check for state
    //
    isLatest = false;
    Bundle b = getIntent().getExtras();
    if (b != null) {
      isLatest = b.getBoolean("state_is_latest", false);
      isNewConstruction = b.getBoolean("state_is_new_construction", false);
    }

    // The mode flags must be set first, because setupViews uses them to decide whether to restore
    // the saved tab.
    setupViews();
    loadSearchState();

    // New-construction lists skip Remote Config and load immediately; the other modes start
    // loading only once the config fetch completes in onRemoteConfigFetched.
    if (isNewConstruction) {
      loadNewConstructionOffers();
    } else {
      setupRemoteConfig();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // The sort menu is inflated only in search mode, so applySort can be reached only there.
    if (!isLatest && !isNewConstruction) {
      MenuInflater inflater = getMenuInflater();
      inflater.inflate(R.menu.menu_sort, menu);
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    Sort sort;

    switch (menuItem.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;
      case R.id.sort_recommendation:
        sort = Sort.RECOMMENDATION;
        break;
      case R.id.sort_latest:
        sort = Sort.LATEST;
        break;
      case R.id.sort_oldest:
        sort = Sort.OLDEST;
        break;
      case R.id.sort_highest_price:
        sort = Sort.HIGHEST_PRICE;
        break;
      case R.id.sort_lowest_price:
        sort = Sort.LOWEST_PRICE;
        break;
      case R.id.sort_last_modified:
        sort = Sort.LAST_MODIFIED;
        break;
      default:
        sort = null;
    }

    // Home already returned above; an unknown id leaves sort null and returns false so the
    // framework can handle the item.
    if (sort != null) {
      applySort(sort);
      menuItem.setChecked(true);
      return true;
    } else {
      return false;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    Analytics.trackScreen(this, isLatest ? "Latest" : isNewConstruction ? "New construction" : "List");
  }

  /**
   * Creates new instance of OfferAdapter.
   *
   * @param purpose Purpose of the list
   * @return New adapter instance
   */
  private OfferAdapter createAdapter(int purpose) {
    return new OfferAdapter(this, items, purpose);
  }

  /**
   * Places items to adapter and notify listener.
   *
   * @param itemList List of the offer items
   */
  private void showItems(List<ListItemModel> itemList) {
    // A null list means loading failed and shows the error snackbar. An empty result, after
    // appending, shows the empty-list hint. Both snackbars are indefinite, and their dismiss
    // action closes the screen.
    progressBar.setVisibility(View.GONE);
    if (itemList != null) {
      items.addAll(itemList);
      if (items.size() == 0) showSnackbar(R.string.text_empty_list);
      adapter.notifyDataSetChanged();
    } else {
      showSnackbar(R.string.offer_load_error);
    }
  }

  private void showSnackbar(int resourceId) {
    Snackbar.make(rootLayout, resourceId, Snackbar.LENGTH_INDEFINITE)
      .setAction(getString(R.string.action_dismiss), this::onDismissClicked)
      .show();
  }

  /**
   * Creates tab listener.
   *
   * @return tab selection listener
   */
  private TabLayout.OnTabSelectedListener createTabListener() {
    return new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
      }

      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        SharedPreferences.Editor ed = prefs.edit();

        // The tab is identified by comparing its label with the feed_normal string, and any other
        // tab gets purpose 1. The index, 0 or 1, is saved and tracked.
        if (tab.getText().equals(getString(R.string.feed_normal))) {
          adapter = createAdapter(2);
          ed.putInt(tabKey, 0);
          trackTab(0);
        } else {
          adapter = createAdapter(1);
          ed.putInt(tabKey, 1);
          trackTab(1);
        }

        ed.apply();

        // Detaching both the adapter and the layout manager before re-attaching them resets the
        // recycler view around the new adapter.
        recyclerView.setAdapter(null);
        recyclerView.setLayoutManager(null);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        adapter.notifyDataSetChanged();
      }
    };
  }

  /**
   * Fetch NewConstructionOffers from repository.
   */
  private void loadNewConstructionOffers() {
    // Zero positions and empty strings are the labels used whenever no remote values are
    // available: here for new construction, and after a failed config fetch.
    TimedLabels labels = new TimedLabels(0, 0, 0, "", "", "");
    viewModel.setTimedLabels(labels);

    observeOffers();
  }


  /**
   * Setup the remote config
   */
  private void setupRemoteConfig() {
    remoteConfig = FirebaseRemoteConfig.getInstance();

    FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
      .setMinimumFetchIntervalInSeconds(App.getCacheExpirationSeconds())
      .build();

    remoteConfig.setConfigSettingsAsync(configSettings);
    remoteConfig.fetchAndActivate()
      .addOnCompleteListener(this, this::onRemoteConfigFetched);
  }

  /**
   * Loads previously defined search state, i.e. filtration criteria.
   */
  private void loadSearchState() {
    if (isLatest) {
      // Latest mode discards any criteria held by the shared OfferFilter singleton.
      OfferFilter.getInstance().reset();
    } else if (!isNewConstruction) {
      // In search mode the stored state, if one exists, is turned into a search on the shared
      // filter.
      searchState = SearchStateFactoryFromStorage.make(this);
      if (searchState != null) {
        offerSearch = OfferFilter.getInstance().buildSearch(searchState);
      }
    }
  }

  /**
   * Setup and initialize views.
   */
  private void setupViews() {
    TabLayout tabLayout;

    rootLayout = findViewById(R.id.list_root_view);
    progressBar = findViewById(R.id.list_progress_bar);
    recyclerView = findViewById(R.id.list_recycler_view);
    // A maximum of zero for view type 3 means views of that type are never kept in the recycled
    // pool.
    recyclerView.getRecycledViewPool().setMaxRecycledViews(3, 0);
    tabLayout = findViewById(R.id.tab_layout);
    ViewUtils.applySystemBarInsets(rootLayout, true, true);
    tabLayout.addOnTabSelectedListener(createTabListener());

    // Latest and New construction lists don't restore the selected tab
    if (isLatest || isNewConstruction) {
      trackTab(0);
    } else {
      int selectedTab = prefs.getInt(tabKey, 0);
      // The first tab starts selected, so selecting index 0 fires only onTabReselected, hence the
      // explicit trackTab below. Index 1 fires onTabSelected, which swaps in the purpose-1 adapter
      // and tracks the tab.
      tabLayout.getTabAt(selectedTab).select();

      if (selectedTab == 0) trackTab(selectedTab);
    }

    // When tab 1 was restored, the tab listener has already set the layout manager, so it is not
    // set again here.
    if (recyclerView.getLayoutManager() == null) {
      recyclerView.setLayoutManager(layoutManager);
    }
    // adapter is whichever instance the tab restoration above left in place.
    recyclerView.setAdapter(adapter);
    setupScrollListener();
  }

  private void onDismissClicked(View view) {
    finish();
  }

  private void onRemoteConfigFetched(Task<Boolean> task) {
    // On success, the timed-label positions, repeat frequency and strings come from Remote Config
    // keys. On failure the same empty labels as new construction are used, and loading starts in
    // both cases.
    if (task.isSuccessful()) {
      Log.d(tag, "FirebaseConfig params updated: " + task.getResult());
      TimedLabels labels = new TimedLabels(
        remoteConfig.getLong("dfp_list_p1_position"),
        remoteConfig.getLong("dfp_list_p2_position"),
        remoteConfig.getLong("dfp_list_pRepeat_frequency"),
        remoteConfig.getString("dfp_list_p1"),
        remoteConfig.getString("dfp_list_p2"),
        remoteConfig.getString("dfp_list_pRepeat")
      );
      viewModel.setTimedLabels(labels);
    } else {
      Log.e(tag, "FirebaseConfig error fetching");
      TimedLabels labels = new TimedLabels(0, 0, 0, "", "", "");
      viewModel.setTimedLabels(labels);
    }
    observeOffers();
  }

  /**
   * @see #showItems(List)
   */

  private void observeOffers() {
    // reset runs before each new observation, here and in applySort. The mode picks which offer
    // stream is observed, and this first load passes false where applySort passes true.
    viewModel.reset();
    if (!isNewConstruction) viewModel.getOffers(false).observe(this, this::showItems);
    else viewModel.getNewConstructionOffers(false).observe(this, this::showItems);
  }

  /**
   * Load offers again after a sorting criteria was selected.
   */
  private void applySort(Sort sort) {
    // A sort chosen before the view model's repository is ready is ignored, though the caller
    // still marks the menu item as checked.
    if (!viewModel.isRepositoryInitialized()) {
      Log.w(tag, "Repository not initialized yet — skipping applySort()");
      return;
    }
    // With no stored search state, the filter's sort is left as it is and the list is simply
    // reloaded.
    if (searchState != null) {
      searchState.sortBy(sort);
      OfferFilter.getInstance().setSortBy(searchState.getSortAsSerbianString());
    }
    items.clear();
    progressBar.setVisibility(View.VISIBLE);
    adapter.notifyDataSetChanged();

    // a fresh scroll listener replaces the old one
    setupScrollListener();
    viewModel.reset();
    viewModel.getOffers(true).observe(this, this::showItems);
  }

  /**
   * Track the selected tab
   *
   * @param index The index of the tab
   */
  private void trackTab(int index) {
    Analytics.trackTab(this, index);
  }

  /**
   * Setup the scroll listener to load more offers (if available)
   * when the RecyclerView is scrolled near end.
   */
  private void setupScrollListener() {
    // Removing every listener first keeps exactly one load-more listener attached.
    recyclerView.clearOnScrollListeners();
    recyclerView.addOnScrollListener(new LoadMoreScrollListener() {
      @Override
      public void onLoadMore() {
        // New-construction lists request more once over 17 items are shown, and other lists once
        // over 25. For example, 20 new-construction items trigger loadMoreNewConstructionOffers,
        // while 20 search items request nothing.
        if (isNewConstruction && items.size() > 17) {
          // fetch more new construction offers
          viewModel.loadMoreNewConstructionOffers();
        } else if (items.size() > 25) {
          // fetch more offers
          viewModel.loadMoreOffers();
        }
      }
    });
  }
}
