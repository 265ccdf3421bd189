/*
 * Lets the user search the city parts held in the locally stored search state and returns the
 * chosen ones to the caller as JSON. The list starts with every stored city part; typing more than
 * two characters schedules a network search through the view model after a two-second pause, and
 * its answer replaces the adapter's items. The pair requestCounter and lastAppliedRequest ensures
 * that only the newest scheduled search may run and update the list. Confirming with the button or
 * the keyboard's done action serializes the adapter's selected items into the result intent and
 * finishes.
 */
package rs.evvalix.app.search.cityPart;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.WindowCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.util.List;

import common.BaseActivity;

import adapters.CityPartAdapter;

import viewmodel.CityPartViewModel;

import rs.evvalix.app.R;
import rs.evvalix.app.models.SearchState;
import rs.evvalix.app.models.SearchStateFactoryFromStorage;
import rs.evvalix.app.models.location.CityPartLocation;

public class CityPartSearchActivity extends BaseActivity {

  private Snackbar snackbar;
  private ProgressBar progressBar;
  private CityPartAdapter adapter;
  private CityPartViewModel viewModel;

  //Used in search text changed
  private int lastAppliedRequest = 0;
  /**
   * requestCounter numbers each scheduled search; lastAppliedRequest is the newest number allowed
   * to run or to deliver results.
   */
  private int requestCounter = 0;
  /**
   * Created with the activity on the main thread, so delayed searches run on the same thread as
   * the text watcher and both counters are read and written on that one thread.
   */
  private Handler handler = new Handler();
  private Runnable pendingSearch;

  private Button confirmButton;
  private EditText searchInput;
  private RecyclerView recyclerView;
  private ConstraintLayout rootLayout;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViews();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Get the list of cityParts from the stored state in the local storage
   */
  private List<CityPartLocation> loadCityParts() {
    SearchState searchState = SearchStateFactoryFromStorage.make(this);
    // With no stored state the adapter is handed null as its initial list.
    if (searchState == null){
      return null;
    }
    return searchState.getCityParts();
  }

  private void initViews() {
    setContentView(R.layout.activity_city_part_search);

    WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
    rootLayout = findViewById(R.id.rootLayout);

    List<CityPartLocation> allCityParts = loadCityParts();
    adapter = new CityPartAdapter(allCityParts);

    recyclerView = findViewById(R.id.recyclerview);
    progressBar = findViewById(R.id.progressBarLabel);
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));

    searchInput = findViewById(R.id.search_city_parts_field);

    snackbar = Snackbar
            .make(rootLayout, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
            .setAction(getString(R.string.no_internet_connection_dismiss), this::onSnackbarAction);

    viewModel = new ViewModelProvider(this).get(CityPartViewModel.class);

    searchInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        int minInputLength = 2;
        int searchIntervalMs = 2000;

        // A search needs at least three characters: "ab" (length 2) falls to the else branch,
        // while "abc" schedules a search.
        if (s.length() > minInputLength) {
          if (isNetworkAvailable()) {
            progressBar.setVisibility(View.VISIBLE);
            requestCounter++;

            final int requestId = requestCounter;

            // Drops the search queued by the previous keystroke if its two seconds have not yet
            // passed, so a request goes out only after a pause in typing.
            handler.removeCallbacks(pendingSearch);

            pendingSearch = () -> {
              // Example: "abc" is scheduled as 1 and runs, then "abcd" is scheduled as 2; once 2
              // runs, lastAppliedRequest becomes 2, and any late answer to search 1 fails the
              // check below.
              if (requestId > lastAppliedRequest) {
                lastAppliedRequest = requestId;

                // s is the live Editable, so the text sent is the field's content at the moment
                // the search runs, not at the moment it was scheduled.
                viewModel.searchCityParts(s.toString())
                        .observe(CityPartSearchActivity.this, list -> {
                          if (requestId == lastAppliedRequest) {
                            adapter.setItems(list);
                            progressBar.setVisibility(View.GONE);
                          }
                        });
              }
            };

            handler.postDelayed(pendingSearch, searchIntervalMs);
          }
          else {
            // Offline, no search is scheduled and the progress bar is left as it was.
            showOfflineNotice();
          }
        } else {
          // A newer id drops the search still waiting for the pause and any answer on its way.
          lastAppliedRequest = ++requestCounter;
          progressBar.setVisibility(View.GONE);
          // Only an empty field restores the full list; one or two characters keep whatever the
          // last search showed.
          if (s.length() == 0)
            adapter.setItems(adapter.getAllItems());
        }
      }
    });

    searchInput.setOnEditorActionListener(this::onEditorAction);

    confirmButton = findViewById(R.id.confirmButton);
    confirmButton.setOnClickListener(this::onConfirmClick);
  }

  private boolean isNetworkAvailable() {
    ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
    return activeNetwork != null && activeNetwork.isConnected();
  }

  private void onSnackbarAction(View view) {
    // Finishes without calling setResult, so the caller does not receive RESULT_OK.
    finish();
  }

  private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Other editor actions return false so that the default handling still runs.
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      finishWithResult();
      return true;
    }
    return false;
  }

  private void onConfirmClick(View view) {
    finishWithResult();
  }

  private void finishWithResult() {
    Intent returnIntent = new Intent();

    // The caller must read this key and parse the value as a JSON list of CityPartLocation.
    returnIntent.putExtra("RESULT_EXTRA_CITY_PARTS", new Moshi.Builder().build()
            .adapter(Types.newParameterizedType(List.class, CityPartLocation.class))
            .toJson(adapter.getSelectedItems()));
    setResult(Activity.RESULT_OK, returnIntent);
    finish();
  }

  public void showOfflineNotice() {
    snackbar.show();
    // INVISIBLE keeps the button's space in the layout while hiding it, so the confirm path
    // through the button is closed while the offline notice shows.
    confirmButton.setVisibility(View.INVISIBLE);
  }
}
