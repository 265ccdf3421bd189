/*
 * Search form screen for offers. onCreate binds the views, starts loading countries, restores the
 * last saved search or falls back to defaults, then styles the buy/rent and category buttons from
 * the restored ids. The form's choices live in fields that the pickers and button handlers change:
 * rentOrSellId, categoryButtonId, the filter objects, cityParts and selectedCountry.
 * collectSearchState turns these fields and the input texts into a SearchState and saves it, and
 * Search hands that state to the shared OfferFilter before opening the list screen. City parts
 * come back from a separate screen as JSON, and each resume refetches remote config for the
 * banner's ad unit.
 */
package rs.evvalix.app.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

import ads.AdBannerLoader;
import common.Analytics;
import common.BaseActivity;
import dialogs.FilterPickerDialog;
import offers.OfferFilter;
import viewmodels.CountriesViewModel;
import rs.evvalix.app.App;
import rs.evvalix.app.R;
import rs.evvalix.app.list.ListActivity;
import rs.evvalix.app.models.SearchState;
import rs.evvalix.app.models.SearchStateFactoryFromForm;
import rs.evvalix.app.models.SearchStateFactoryFromStorage;
import rs.evvalix.app.models.location.CityPartLocation;
import rs.evvalix.app.models.location.Country;
import rs.evvalix.app.models.search.CountryFilter;
import rs.evvalix.app.models.search.floors.FloorsAndPositions;
import rs.evvalix.app.models.search.heatingSystemType.HeatingSystemType;
import rs.evvalix.app.models.search.realEstateState.RealEstateState;
import rs.evvalix.app.models.search.realEstateType.ApartmentType;
import rs.evvalix.app.models.search.realEstateType.HouseType;
import rs.evvalix.app.models.search.realEstateType.OfficeSpaceType;
import rs.evvalix.app.models.search.realEstateType.RealEstateType;
import rs.evvalix.app.search.cityPart.CityPartSearchActivity;

public class SearchActivity extends BaseActivity {

	/**
	 * Set to this in onCreate and used as the Intent context when the city part screen is opened.
	 */
	private Context context;
	private EditText priceFromInput;
	private EditText priceToInput;
	private EditText realEstateStateInput;
	private EditText realEstateTypeInput;
	private EditText heatingSystemInput;
	private EditText floorsInput;
	private EditText squareMetersFromInput;
	private EditText squareMetersToInput;
	private EditText roomsFromInput;
	private EditText roomsToInput;
	private EditText landAreaToInput;
	private EditText landAreaFromInput;
	private EditText countryInput;
	private CheckBox withImagesCheck;
	private CheckBox with3DTourCheck;
	private CheckBox registeredCheck;
	private Button searchButton;
	private LinearLayout roomsLayout;
	private LinearLayout landAreaLayout;
	private FirebaseRemoteConfig remoteConfig;
	/**
	 * The filter objects below are edited by the picker dialogs and passed into SearchState. They
	 * are reset to fresh instances by resetDefaults or taken from the stored state.
	 */
	private RealEstateType realEstateType;
	private RealEstateState realEstateState;
	private HeatingSystemType heatingSystemType;
	private FloorsAndPositions floorsAndPositions;
	/**
	 * Country used for the search; null until it is restored or picked.
	 */
	private Country selectedCountry;
	/**
	 * Built only after the countries have loaded; until then the country picker returns without
	 * showing anything.
	 */
	private CountryFilter countryFilter;
	private List<Country> countries;
	private CountriesViewModel countriesViewModel;
	/**
	 * Null means no city part filter; updateCityParts keeps this field and the input text in step.
	 */
	private List<CityPartLocation> cityParts;
	private EditText cityPartsInput;
	private ImageView clearCityPartsButton;
	/**
	 * Holds a view id, R.id.buy or R.id.rent, rather than an enum; collectSearchState passes it to
	 * the form factory as is.
	 */
	private int rentOrSellId;
	/**
	 * View id of the selected category button: R.id.apartment, R.id.house or R.id.office_space.
	 */
	private int categoryButtonId;
	private RelativeLayout contentLayout;
	private ScrollView formScroll;

	/**
	 * Request code that onActivityResult matches for the city part screen.
	 */
	private static final int REQUEST_CODE_CITY_PARTS = 2;
	/**
	 * Extra key under which the city part screen returns its choice as a JSON list.
	 */
	private static final String RESULT_EXTRA_CITY_PARTS = "RESULT_EXTRA_CITY_PARTS";

	/**
	 * The observer is attached first, so the loaded list reaches onCountriesLoaded.
	 */
	private void initCountries() {
		observeCountries();
		countriesViewModel.getCountries();
	}

	/**
	 * Places a banner in the adHolder view using the given ad unit id.
	 */
	private void loadBanner(String adUnitId) {
		AdBannerLoader.loadBanner(this, findViewById(R.id.adHolder), adUnitId);
	}

	/**
	 * With no stored state, only the choice fields get defaults, and the input texts and
	 * checkboxes keep their layout values. Otherwise each restore step copies one part of the
	 * state into fields and views. The button styling in onCreate runs afterwards and reads the
	 * ids set here.
	 */
	private void restoreSearchState() {
		SearchState state = SearchStateFactoryFromStorage.make(this);

		if (state == null) {
			resetDefaults();
			return;
		}

		restorePrice(state);
		restoreSquareMeters(state);
		restoreRentOrSell(state);
		restoreRooms(state);
		restoreLandArea(state);
		restoreCategory(state);
		restoreProperties(state);
		restoreCityParts(state);
		restoreCountry(state);

		withImagesCheck.setChecked(state.isJustRealEstateWithImagesEnabled());
		with3DTourCheck.setChecked(state.isJustRealEstateWith3DTourEnabled());
		// isRegistered can be null; null leaves the checkbox in its current state.
		if (state.isRegistered() != null)
			registeredCheck.setChecked(state.isRegistered());
	}

	/**
	 * Countries arrive asynchronously through the LiveData; the observer is tied to this
	 * activity's lifecycle.
	 */
	private void observeCountries() {
		countriesViewModel.getCountries().observe(this, this::onCountriesLoaded);
	}

	/**
	 * Reads the current text of each input together with the choice fields, then saves the result,
	 * so every call also overwrites the stored search. Called on Search, when city parts are
	 * cleared, and after a city part result.
	 */
	private SearchState collectSearchState() {
		SearchState state =
				SearchStateFactoryFromForm.make(rentOrSellId, categoryButtonId,
						priceFromInput.getText().toString(),
						priceToInput.getText().toString(),
						squareMetersFromInput.getText().toString(),
						squareMetersToInput.getText().toString(),
						roomsFromInput.getText().toString(),
						roomsToInput.getText().toString(),
						landAreaFromInput.getText().toString(),
						landAreaToInput.getText().toString(),
						realEstateState,
						realEstateType,
						withImagesCheck.isChecked(),
						with3DTourCheck.isChecked(),
						registeredCheck.isChecked(),
						cityParts,
						heatingSystemType,
						floorsAndPositions,
						selectedCountry);
		state.saveSearchStateInstance(this);
		return state;
	}

	/**
	 * Null and empty lists both go to clearCityParts, which also resets the shared filter's ids
	 * and saves the form. A non-empty list is only shown and stored in the field.
	 */
	private void updateCityParts(List<CityPartLocation> cityParts) {
		if (cityParts == null || cityParts.isEmpty())
			clearCityParts();
		else
			showCityParts(cityParts);
	}

	/**
	 * Selected look: blue background and white text. An icon id of 0 leaves the top drawable
	 * untouched, which is what the buy/rent buttons pass.
	 */
	private void styleSelectedButton(Button button, int resourceIconId) {
		button.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_blue_rounded_corners_60_alpha, null));
		button.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
		if (resourceIconId != 0)
			button.setCompoundDrawablesWithIntrinsicBounds(null,
					ContextCompat.getDrawable(this, resourceIconId), null, null);
	}

	/**
	 * Defaults are buy and apartment with empty filter objects; the type filter is ApartmentType
	 * to match the apartment category.
	 */
	private void resetDefaults() {
		rentOrSellId = R.id.buy;
		categoryButtonId = R.id.apartment;
		realEstateState = new RealEstateState();
		realEstateType = new ApartmentType();
		heatingSystemType = new HeatingSystemType();
		floorsAndPositions = new FloorsAndPositions();
	}

	/**
	 * Grey counterpart of styleSelectedButton, with the same rule for an icon id of 0.
	 */
	private void styleUnselectedButton(Button button, int resourceIconId) {
		button.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_grey_rounded_corners_60_alpha, null));
		button.setTextColor(ResourcesCompat.getColor(getResources(), R.color.grey, null));
		if (resourceIconId != 0)
			button.setCompoundDrawablesWithIntrinsicBounds(null,
					ContextCompat.getDrawable(this, resourceIconId), null, null);
	}

	/**
	 * Styles the three buttons from categoryButtonId, so it has to run after the state is
	 * restored. Only the house case makes the land area row visible; the other cases leave its
	 * visibility as laid out. An id outside the three cases styles nothing but still wires the
	 * listener.
	 */
	private void setupCategoryButtons() {
		Button apartmentButton = findViewById(R.id.apartment);
		Button houseButton = findViewById(R.id.house);
		Button officeSpaceButton = findViewById(R.id.office_space);

		switch (categoryButtonId) {
			case R.id.apartment:
				styleSelectedButton(apartmentButton, R.drawable.ic_apartment);
				styleUnselectedButton(houseButton, R.drawable.ic_house_not_selected);
				styleUnselectedButton(officeSpaceButton, R.drawable.ic_office_space_not_selected);
				break;
			case R.id.house:
				styleUnselectedButton(apartmentButton, R.drawable.ic_apartment_not_selected);
				styleSelectedButton(houseButton, R.drawable.ic_house);
				styleUnselectedButton(officeSpaceButton, R.drawable.ic_office_space_not_selected);
				landAreaLayout.setVisibility(View.VISIBLE);
				break;
			case R.id.office_space:
				styleUnselectedButton(apartmentButton, R.drawable.ic_apartment_not_selected);
				styleUnselectedButton(houseButton, R.drawable.ic_house_not_selected);
				styleSelectedButton(officeSpaceButton, R.drawable.ic_office_space);
				break;
		}

		// One shared listener; onCategoryChanged tells the buttons apart by comparing the clicked
		// view's identity.
		View.OnClickListener listener = v -> onCategoryChanged(apartmentButton, houseButton,
				officeSpaceButton, v);
		apartmentButton.setOnClickListener(listener);
		houseButton.setOnClickListener(listener);
		officeSpaceButton.setOnClickListener(listener);
	}

	/**
	 * Replaces the type filter with a fresh one for the category, which drops earlier type
	 * choices, and clears the type text. An unknown id keeps the old type but still clears the
	 * text.
	 */
	private void selectRealEstateType(int idOfRealEstateTypeButton) {
		switch (idOfRealEstateTypeButton) {
			case R.id.apartment:
				realEstateType = new ApartmentType();
				break;
			case R.id.house:
				realEstateType = new HouseType();
				break;
			case R.id.office_space:
				realEstateType = new OfficeSpaceType();
				break;
		}
		realEstateTypeInput.setText("");
	}

	/**
	 * Any value other than R.id.rent styles buy as selected, which matches the fallback in
	 * restoreRentOrSell.
	 */
	private void setupRentSellButtons() {
		Button buyButton = findViewById(R.id.buy);
		Button rentButton = findViewById(R.id.rent);

		if (rentOrSellId == R.id.rent) {
			styleUnselectedButton(buyButton, 0);
			styleSelectedButton(rentButton, 0);
		} else {
			styleSelectedButton(buyButton, 0);
			styleUnselectedButton(rentButton, 0);
		}

		View.OnClickListener listener = view -> onRentSellChanged(buyButton, rentButton, view);
		buyButton.setOnClickListener(listener);
		rentButton.setOnClickListener(listener);
	}

	/**
	 * Returns silently until onCountriesLoaded has built countryFilter and the countries list.
	 */
	private void openCountryPicker() {
		if (countryFilter == null || countries == null) return;

		OptionPickerDialog dialog = new OptionPickerDialog(
				this,
				"Izaberite dr\u017eavu",
				countryFilter,
				countryInput,
				this::onCountrySelected
		);
		if(selectedCountry != null){
			selectedCountry.setId(countryFilter.getSelectedCountryId());
		}
		dialog.show();
	}

	/**
	 * Each FilterPickerDialog receives the same filter object that collectSearchState later reads,
	 * together with the input whose text it refreshes.
	 */
	private void openFloorsPicker() {
		new FilterPickerDialog(
				this,
				"Spratnost",
				floorsAndPositions,
				floorsInput
		).show();
	}

	private void openHeatingPicker() {
		new FilterPickerDialog(
				this,
				"Vrsta grejanja",
				heatingSystemType,
				heatingSystemInput
		).show();
	}

	private void openRealEstateTypePicker() {
		new FilterPickerDialog(
				this,
				"Tip objekta",
				realEstateType,
				realEstateTypeInput
		).show();
	}

	private void openRealEstateStatePicker() {
		new FilterPickerDialog(
				this,
				"Stanje objekta",
				realEstateState,
				realEstateStateInput
		).show();
	}

	/**
	 * Maps the stored category to a button id; any category other than houses or office space
	 * falls back to apartment.
	 */
	private void restoreCategory(SearchState state) {
		switch (state.getCategory()) {
			case HOUSES:
				categoryButtonId = R.id.house;
				break;
			case OFFICE_SPACE:
				categoryButtonId = R.id.office_space;
				break;
			default:
				categoryButtonId = R.id.apartment;
				break;
		}
	}

	private void restoreCityParts(SearchState state) {
		if (state.getCityParts() != null) {
			updateCityParts(state.getCityParts());
		}
	}

	/**
	 * The restored country goes to three places: the field, the shared OfferFilter and the country
	 * input text.
	 */
	private void restoreCountry(SearchState state) {
		if (state.getCountryOrDefaultSerbia() != null) {
			selectedCountry = state.getCountryOrDefaultSerbia();
			OfferFilter.getInstance().setCountry(state.getCountryOrDefaultSerbia());
			showCountry(state.getCountryOrDefaultSerbia());
		}
	}

	/**
	 * The stored land area is divided by 100 with integer division before it is shown: 250 becomes
	 * 2, and anything below 100 becomes 0 and shows as empty.
	 */
	private void restoreLandArea(SearchState state) {
		int landAreaFrom = state.getLandAreaFrom();
		int landAreaTo = state.getLandAreaTo();
		landAreaFrom /= 100;
		landAreaTo /= 100;
		landAreaFromInput.setText(formatOptionalNumber(landAreaFrom));
		landAreaToInput.setText(formatOptionalNumber(landAreaTo));
	}

	private void restorePrice(SearchState state) {
		priceFromInput.setText(formatOptionalNumber(state.getPriceFrom()));
		priceToInput.setText(formatOptionalNumber(state.getPriceTo()));
	}

	/**
	 * The four filter fields are always replaced, even by null, but the input texts are set only
	 * when all four are non-null.
	 */
	private void restoreProperties(SearchState state) {
		realEstateState = state.getRealEstateStateInstance();
		realEstateType = state.getRealEstateTypeInstance();
		heatingSystemType = state.getHeatingSystemType();
		floorsAndPositions = state.getFloorsAndPositions();
		if (realEstateState != null && realEstateType != null && heatingSystemType !=
				null && floorsAndPositions != null) {
			realEstateStateInput.setText(realEstateState.asString());
			realEstateTypeInput.setText(realEstateType.asString());
			heatingSystemInput.setText(heatingSystemType.asString());
			floorsInput.setText(floorsAndPositions.asString());
		}
	}

	/**
	 * Any value other than RENT maps to buy.
	 */
	private void restoreRentOrSell(SearchState state) {
		rentOrSellId = state.getRentOrSell() == SearchState.RentOrSell.RENT ? R.id.rent : R.id.buy;
	}

	private void restoreRooms(SearchState state) {
		roomsFromInput.setText(formatOptionalNumber(state.getRoomsFrom()));
		roomsToInput.setText(formatOptionalNumber(state.getRoomsTo()));
	}

	private void restoreSquareMeters(SearchState state) {
		squareMetersFromInput.setText(formatOptionalNumber(state.getSquareMetersFrom()));
		squareMetersToInput.setText(formatOptionalNumber(state.getSquareMetersTo()));
	}

	/**
	 * The text joins each city part's toString with ", ", and the clear button appears.
	 */
	private void showCityParts(List<CityPartLocation> cityParts) {
		this.cityParts = cityParts;
		cityPartsInput.setText(TextUtils.join(", ", cityParts));
		clearCityPartsButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Clears the field, the shared filter's ids and the view, then saves the form so that the
	 * stored search also has no city parts.
	 */
	private void clearCityParts() {
		cityParts = null;
		OfferFilter.getInstance().setCityPartIds(null);
		cityPartsInput.setText("");
		clearCityPartsButton.setVisibility(View.GONE);
		collectSearchState();
	}

	private void showCountry(Country country) {
		countryInput.setText(country.getName());
	}

	/**
	 * Zero, negative values and Integer.MAX_VALUE show as an empty field: 0 gives "", 45 gives
	 * "45", and MAX_VALUE gives "".
	 */
	private String formatOptionalNumber(int num) {
		return (num > 0 && num != Integer.MAX_VALUE) ? String.valueOf(num) : "";
	}

	/**
	 * Must run before restoreSearchState, which writes into these views. It also creates the
	 * countries view model that initCountries uses.
	 */
	private void bindViews() {
		priceFromInput = findViewById(R.id.priceFrom);
		priceToInput = findViewById(R.id.priceTo);
		squareMetersFromInput = findViewById(R.id.squareMetersFrom);
		squareMetersToInput = findViewById(R.id.squareMetersTo);
		landAreaToInput = findViewById(R.id.landAreaTo);
		landAreaFromInput = findViewById(R.id.landAreaFrom);
		roomsFromInput = findViewById(R.id.roomsFrom);
		roomsToInput = findViewById(R.id.roomsTo);
		withImagesCheck = findViewById(R.id.withImages);
		with3DTourCheck = findViewById(R.id.with3DTour);
		registeredCheck = findViewById(R.id.registered);
		searchButton = findViewById(R.id.search);
		roomsLayout = findViewById(R.id.roomsLayout);
		landAreaLayout = findViewById(R.id.landAreaLayout);
		realEstateStateInput = findViewById(R.id.realEstateState);
		realEstateTypeInput = findViewById(R.id.realEstateType);
		heatingSystemInput = findViewById(R.id.heatingSystemType);
		floorsInput = findViewById(R.id.floorsAndPositions);
		countryInput = findViewById(R.id.country);
		contentLayout = findViewById(R.id.content);
		formScroll = findViewById(R.id.formScroll);

		searchButton.setOnClickListener(this::onSearchClick);
		realEstateStateInput.setOnClickListener(this::onStateClick);
		realEstateTypeInput.setOnClickListener(this::onTypeClick);
		heatingSystemInput.setOnClickListener(this::onHeatingClick);
		floorsInput.setOnClickListener(this::onFloorsClick);
		countryInput.setOnClickListener(this::onCountryClick);
		cityPartsInput = findViewById(R.id.cityParts);
		cityPartsInput.setOnClickListener(this::onCityPartsClick);
		clearCityPartsButton = findViewById(R.id.clearCityParts);
		clearCityPartsButton.setOnClickListener(this::onClearCityPartsClick);

		countriesViewModel =
				new ViewModelProvider(this).get(CountriesViewModel.class);
	}

	private void onSearchClick(View v) {
		// The country is set before buildSearch; a form without one keeps the filter's default.
		// collectSearchState also saves the form to storage.
		if (selectedCountry != null) OfferFilter.getInstance().setCountry(selectedCountry);
		OfferFilter.getInstance().buildSearch(collectSearchState());
		Intent intent = new Intent(SearchActivity.this, ListActivity.class);
		startActivity(intent);
	}

	private void onStateClick(View v) {
		openRealEstateStatePicker();
	}

	private void onTypeClick(View v) {
		openRealEstateTypePicker();
	}

	private void onHeatingClick(View v) {
		openHeatingPicker();
	}

	private void onFloorsClick(View v) {
		openFloorsPicker();
	}

	private void onCountryClick(View v) {
		openCountryPicker();
	}

	private void onCityPartsClick(View v) {
		// Puts the current country, if the form has one, in the shared filter before the city part
		// screen starts.
		if (selectedCountry != null) OfferFilter.getInstance().setCountry(selectedCountry);
		startActivityForResult(new Intent(context,
				CityPartSearchActivity.class), REQUEST_CODE_CITY_PARTS);
	}

	/**
	 * Passing null takes the clear path in updateCityParts, which also saves the form.
	 */
	private void onClearCityPartsClick(View v) {
		updateCityParts(null);
	}

	/**
	 * On success, the banner's ad unit id is read from the remote config key dfp_search_p1. On
	 * failure, only a log line is written and no banner is loaded.
	 */
	private void onRemoteConfigFetched(Task<Boolean> task) {
		if (task.isSuccessful()) {
			loadBanner(remoteConfig.getString("dfp_search_p1"));
		} else {
			Log.e("SearchActivity", "FirebaseConfig error fetching");
		}
	}

	/**
	 * Receives a raw List from the observer. A null or empty result keeps the earlier countries
	 * and filter, and the new filter is seeded with the shared OfferFilter's current country.
	 */
	private void onCountriesLoaded(List countries) {
		if (countries == null || countries.isEmpty()) return;
		this.countries = countries;
		countryFilter = new CountryFilter(countries, OfferFilter.getInstance().getCountry());
	}

	/**
	 * Restyles the three buttons, then shows the rooms row and clears its inputs for every
	 * category. House also shows land area and returns early; apartment and office space hide land
	 * area and clear its inputs. Both paths store the clicked id and reset the type filter through
	 * selectRealEstateType.
	 */
	private void onCategoryChanged(
			Button apartmentButton,
			Button houseButton,
			Button officeSpaceButton,
			View v
	) {
		if (v == apartmentButton) {
			styleSelectedButton(apartmentButton, R.drawable.ic_apartment);
			styleUnselectedButton(houseButton, R.drawable.ic_house_not_selected);
			styleUnselectedButton(officeSpaceButton,
					R.drawable.ic_office_space_not_selected);
		} else {
			styleUnselectedButton(apartmentButton,
					R.drawable.ic_apartment_not_selected);
			if (v == houseButton) {
				styleSelectedButton(houseButton, R.drawable.ic_house);
				styleUnselectedButton(officeSpaceButton,
						R.drawable.ic_office_space_not_selected);
				landAreaLayout.setVisibility(View.VISIBLE);
				roomsLayout.setVisibility(View.VISIBLE);
				roomsFromInput.setText("");
				roomsToInput.setText("");
				categoryButtonId = v.getId();
				selectRealEstateType(categoryButtonId);
				return;
			} else {
				styleUnselectedButton(houseButton,
						R.drawable.ic_house_not_selected);
				styleSelectedButton(officeSpaceButton,
						R.drawable.ic_office_space);
			}
		}
		// land area applies only to houses
		landAreaLayout.setVisibility(View.GONE);
		landAreaFromInput.setText("");
		landAreaToInput.setText("");
		roomsFromInput.setText("");
		roomsToInput.setText("");
		roomsLayout.setVisibility(View.VISIBLE);
		categoryButtonId = v.getId();
		selectRealEstateType(categoryButtonId);
	}

	/**
	 * Stores the clicked button's own id, so rentOrSellId becomes R.id.buy or R.id.rent.
	 */
	private void onRentSellChanged(Button buyButton, Button rentButton, View view) {
		if (view == buyButton) {
			styleSelectedButton(buyButton, 0);
			styleUnselectedButton(rentButton, 0);
		} else {
			styleUnselectedButton(buyButton, 0);
			styleSelectedButton(rentButton, 0);
		}
		rentOrSellId = view.getId();
	}

	private void onCountrySelected() {
		// prev is kept so the ids can be compared after the dialog has updated the filter's
		// selection.
		Country prev = selectedCountry;
		selectedCountry = countryFilter.getSelectedCountry();
		// Only another country (by id) clears the city parts, which also saves the form.
		if (selectedCountry == null || prev != null && selectedCountry.getId().equals(prev.getId())) return;
		updateCityParts(null);
	}

	/**
	 * The minimum fetch interval comes from App.getCacheExpirationSeconds. Binding the completion
	 * listener to this activity stops callbacks after the activity stops.
	 */
	private void fetchRemoteConfig() {
		remoteConfig = FirebaseRemoteConfig.getInstance();
		FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings
				.Builder()
				.setMinimumFetchIntervalInSeconds(App.getCacheExpirationSeconds())
				.build();
		remoteConfig.setConfigSettingsAsync(configSettings);
		remoteConfig
				.fetchAndActivate()
				.addOnCompleteListener(this, this::onRemoteConfigFetched);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles only an OK result from the city part screen; the extra is decoded from JSON into
		// a list of CityPartLocation.
		if (requestCode == REQUEST_CODE_CITY_PARTS && resultCode == Activity.RESULT_OK) {
			String cityPartsJson = data.getStringExtra(RESULT_EXTRA_CITY_PARTS);

			JsonAdapter<List<CityPartLocation>> jsonAdapter =
					new Moshi.Builder().build().adapter(
							Types.newParameterizedType(
									List.class,
									CityPartLocation.class
							)
					);
			try {
				// A null or empty list clears the city parts, and the form is saved on the next
				// line either way. A parse failure that raises IOException is only printed, and
				// the form stays unchanged.
				List<CityPartLocation> cityParts = jsonAdapter.fromJson(cityPartsJson);
				updateCityParts(cityParts);
				collectSearchState();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The order matters: views are bound before the restore writes into them, and the button
	 * setups read the rentOrSellId and categoryButtonId set by the restore.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		context = this;
		bindViews();
		initCountries();
		restoreSearchState();
		setupRentSellButtons();
		setupCategoryButtons();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The toolbar's home button behaves like Back.
		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		fetchRemoteConfig();
		Analytics.trackScreen(this, "Search");
	}
}
