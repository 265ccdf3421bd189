/*
 * Shows one property offer on a detail screen, first from values passed in the launching intent
 * and then from the full offer loaded through a ViewModel. onCreate reads the extras and looks up
 * every view, and while doing so paints the badge, title, price block and image count from the
 * preload values. It then observes two LiveData streams: the full offer, which onOfferLoaded
 * routes into bindOffer to overwrite the preloaded fields, and a list of similar offers appended
 * to the adapter's list. Binding stores phoneNumber, offerHref, virtualTourUrl and photos, which
 * the call, SMS, share, tour and gallery handlers read later. Each onResume fetches remote config
 * and loads two ad banners.
 */
package rs.evvalix.app.single;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.squareup.picasso.Picasso;

import ads.AdBannerLoader;

import app.list.OfferAdapter;
import app.list.TimedLabels;

import common.Analytics;
import common.BaseActivity;
import util.PriceFormatter;
import common.ViewUtils;

import offer.OfferDetailViewModel;

import listmodel.SingleOfferViewModel;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rs.evvalix.app.App;
import rs.evvalix.app.R;
import rs.evvalix.app.gallery.GalleryActivity;
import rs.evvalix.app.models.list.ListItemModel;
import rs.evvalix.app.models.single.SingleAddressModel;
import rs.evvalix.app.models.single.SingleAttributesModel;
import rs.evvalix.app.models.single.SingleContactModel;
import rs.evvalix.app.models.single.SingleImageModel;
import rs.evvalix.app.models.single.SingleOffer;
import rs.evvalix.app.models.single.SingleOfferInitialData;

public class SingleActivity extends BaseActivity {

    /**
     * Log tag for every Log call in this activity.
     */
    private static final String TAG = "SingleActivity";

    /**
     * Assigned in initSimilarRow and again in onCreate. ViewModelProvider returns the same
     * instance for the same owner and class, so both assignments refer to one model.
     */
    private SingleOfferViewModel offerViewModel;
    private RelativeLayout rootLayout;
    /**
     * Set by bindContact from the first non-null contact phone, trimmed. dialPhone and sendSms
     * read it and do not check it for null themselves.
     */
    private String phoneNumber;
    /**
     * Copied from the loaded offer in onOfferLoaded. shareOffer does nothing while it is null,
     * which is the case until the offer arrives.
     */
    private String offerHref;
    /**
     * Filled by bindVirtualTour just before it attaches the click listener that leads to
     * openInBrowser.
     */
    private String virtualTourUrl;
    private FloatingActionButton callFab;
    private FrameLayout contactFrame;
    private ImageView mainImage;
    private ProgressBar loadingSpinner;
    private LinearLayoutManager layoutManager;
    private AppCompatTextView topBadge;
    private TextView headerTitle;
    private TextView pricePerAreaText;
    private TextView headerAreaText;
    private TextView headerPriceText;
    private TextView imageCountText;
    private TextView headerPriceRangeText;
    private TextView roomsText;
    private TextView heatingTypeText;
    private TextView equipmentStatusText;
    private TextView landAreaText;
    private TextView landAreaUnitText;
    private TextView registrationText;
    private TextView objectEquipmentText;
    private TextView headerPriceUnitText;
    private TableRow similarAdsRow;
    private RecyclerView similarAdsRecyclerView;
    private OfferAdapter similarAdsAdapter;
    /**
     * Backing list handed to similarAdsAdapter in createAdapter. onSimilarLoaded appends to this
     * same list in place and then notifies the adapter.
     */
    private List<ListItemModel> similarAds;
    private ImageView equipmentIcon;
    private ImageView registrationIcon;
    private ImageView landIcon;
    private ScrollView scrollView;
    private Button virtualTourButton;
    private TableRow groundTypeRow;
    private TextView groundTypeText;
    /**
     * Set in onOfferLoaded before bindOffer runs, because bindImage reads the first photo and
     * openGallery reads all of them.
     */
    private List<SingleImageModel> photos;
    private String offerId;
    private TextView heatingText;
    private TextView equipmentText;
    private TextView hallEquipmentText;
    private TextView communalText;
    private TextView roadText;
    private TextView roomCountText;
    private TextView ownershipText;
    private TextView offerTypeText;
    private TextView floorText;
    private TextView bathroomCountText;
    private TextView constructionYearText;
    private TextView conditionText;
    private TextView realEstateTypeText;
    private TextView addressText;
    private TextView cityText;
    private TextView structureText;
    private TextView countryText;
    private TextView zipCodeText;
    private TextView descriptionText;
    private Button shareButton;
    private Button sendMessageButton;
    private TextView agencyNameText;
    private ImageView agencyLogo;
    private TextView offerNumText;
    private TextView postDateText;
    private TextView updateDateText;

    /**
     * Copied from intent extras by readIntent. The header views are painted from these before the
     * network offer exists.
     */
    private String preloadImageUrl;
    private String preloadPrice;
    private String preloadPriceRange;
    private String preloadArea;
    private String preloadTitle;
    /**
     * Filled with getBoolean, which yields false when the extra is absent. initImageViews unboxes
     * it to choose the badge visibility.
     */
    private Boolean preloadTop;
    /**
     * Becomes 0 when the extra is absent, and initHeaderViews then leaves the image count text as
     * the layout defines it.
     */
    private int preloadImageCount;
    private FirebaseRemoteConfig remoteConfig;
    private Boolean isNewConstruction;

    /**
     * Extra keys must match those read in readIntent. "newConstruction" is read back into
     * isNewConstruction.
     */
    public static Intent createIntent(Context context, SingleOfferInitialData item) {
        Intent i = new Intent(context, SingleActivity.class);
        i.putExtra("id", item.getId());
        i.putExtra("preloadImageUrl", item.getImageUrl());
        i.putExtra("preloadPrice", item.getPrice());
        i.putExtra("preloadArea", item.getArea());
        i.putExtra("preloadTitle", item.getTitle());
        i.putExtra("preloadTop", item.isTop());
        i.putExtra("preloadImageCount", item.getImageCount());
        i.putExtra("newConstruction", item.isNewConstructionProject());
        // The range is stored under preloadPriceRange and reaches bindPrice as rangeString.
        i.putExtra("preloadPriceRange", item.getPricePerSquareMeterRange());
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets content draw behind the system bars. initRootView then applies the bar insets to
        // the root layout so content is not hidden under them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_single);

        // Must run before initViews, because initImageViews and initHeaderViews read the preload
        // fields that readIntent fills.
        readIntent();
        initViews();
        initRootView();

        // Runs after initViews, because mainImage has to be looked up before Picasso can load into
        // it.
        preloadImageData();

        OfferDetailViewModel offerDetailViewModel = new ViewModelProvider(this).get(OfferDetailViewModel.class);
        offerViewModel = new ViewModelProvider(this).get(SingleOfferViewModel.class);
        // The observer is tied to this activity's lifecycle. Each emitted offer, or null, goes to
        // onOfferLoaded.
        offerDetailViewModel.getOffer(offerId).observe(this, this::onOfferLoaded);

        // Runs after initViews, because it may hide sendMessageButton, which initContactButtons
        // looked up.
        initCallFab();
        // Resets the model's timed labels before the similar-offers stream is observed.
        resetSimilarState();
        offerViewModel.getSimilarOffers(offerId).observe(this, this::onSimilarLoaded);
    }

    private void onCallClicked(View view) {
        callPhone();
    }

    private void onVirtualTourClick(View view) {
        openInBrowser();
    }

    private void onSend(View view) {
        Analytics.logSms(getApplicationContext(), offerId);
        sendSms();
    }

    private void onShareClick(View view) {
        Analytics.logShare(getApplicationContext(), offerId);
        shareOffer();
    }

    /**
     * Opens an SMS composer addressed to phoneNumber through an sms: URI. The prefilled body names
     * offerId.
     */
    private void sendSms() {
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.setData(Uri.parse("sms:" + phoneNumber));
        String text = "Poštovanje, na evvalix.rs smo pronašli Vaš oglas: " + offerId + ". Imamo dodatna pitanja u vezi sa oglašenom nekretninom.";
        sendIntent.putExtra("sms_body", text);
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(sendIntent);
    }

    private void onImageClick(View view) {
        openGallery();
    }

    /**
     * Paints the list thumbnail at once so the screen is not blank while the full offer loads.
     * Picasso resizes it to 720x540 and center-crops it, and uses the no-image drawable both while
     * loading and on error. If no URL was passed, the drawable is shown directly.
     */
    private void preloadImageData() {
        if (preloadImageUrl != null) {
            try {
                Picasso.get().load(preloadImageUrl)
                        .resize(720, 540).placeholder(R.drawable.no_image_full)
                        .error(R.drawable.no_image_full)
                        .centerCrop().noFade().into(mainImage);
            }catch (Exception e) { Log.e(TAG,  "error preloading image"); }
        } else {
            mainImage.setImageResource(R.drawable.no_image_full);
        }
    }

    /**
     * The agency logo is made visible only when a non-empty logo URL exists. Otherwise the logo
     * view keeps the visibility set in the layout.
     */
    private void bindAgency(SingleOffer offer) {
        agencyNameText.setText(buildContactText(offer));

        try {
            if (offer.contact != null && offer.contact.agencyLogo != null && !offer.contact.agencyLogo.equals("")) {
                Picasso.get().load(offer.contact.agencyLogo).into(agencyLogo);
                agencyLogo.setVisibility(View.VISIBLE);
            }
        }catch (Exception e) { Log.e(TAG,  "error loading agency logo"); }
    }

    /**
     * Builds multi-line contact text. An agency name replaces the first and last name, and each
     * non-empty address field goes on its own line. Example: agency name "A", city "B" and a
     * mobile phone P give "A\nB\n\nMobilni telefon: P\n". A null contact gives an empty string,
     * which leaves agencyNameText unchanged.
     */
    private String buildContactText(SingleOffer offer) {
        StringBuilder text = new StringBuilder();

        if (offer.contact != null) {
            if (offer.contact.agencyName != null && !offer.contact.agencyName.equals("")) {
                text.append(offer.contact.agencyName).append("\n");
            }
            else {
                if (offer.contact.firstName != null && !offer.contact.firstName.equals("")) {
                    text.append(offer.contact.firstName).append("\n");
                }
                if (offer.contact.lastName != null && !offer.contact.lastName.equals("")) {
                    text.append(offer.contact.lastName).append("\n");
                }
            }

            if (offer.contact.contactStreet != null && !offer.contact.contactStreet.equals("")) {
                text.append(offer.contact.contactStreet).append("\n");
            }

            if (offer.contact.contactQuarter != null && !offer.contact.contactQuarter.equals("")) {
                text.append(offer.contact.contactQuarter).append("\n");
            }

            if (offer.contact.contactZipCode != null && !offer.contact.contactZipCode.equals("")) {
                text.append(offer.contact.contactZipCode).append("\n");
            }

            if (offer.contact.contactCity != null && !offer.contact.contactCity.equals("")) {
                text.append(offer.contact.contactCity).append("\n");
            }

            if (offer.contact.contactCountry != null && !offer.contact.contactCountry.equals("")) {
                text.append(offer.contact.contactCountry).append("\n");
            }

            // The registry number gets an extra blank line before it, setting it apart from the
            // address block.
            if (offer.contact.agencyAdvertId != null && !offer.contact.agencyAdvertId.equals("")) {
                text.append("\n")
                        .append("Broj u registru posrednika: ")
                        .append(offer.contact.agencyAdvertId)
                        .append("\n");
            }

            // Always separates the address block from the phone lines, even when no phone follows.
            text.append("\n");

            if (offer.contact.phoneBusiness != null && !offer.contact.phoneBusiness.equals("")) {
                text.append("Poslovni telefon: ").append(offer.contact.phoneBusiness).append("\n");
            }

            if (offer.contact.phoneMobile != null && !offer.contact.phoneMobile.equals("")) {
                text.append("Mobilni telefon: ").append(offer.contact.phoneMobile).append("\n");
            }

            if (offer.contact.phonePrivate != null && !offer.contact.phonePrivate.equals("")) {
                text.append("Privatni telefon: ").append(offer.contact.phonePrivate).append("\n");
            }

            if (offer.contact.phoneFax != null && !offer.contact.phoneFax.equals("")) {
                text.append("Fax: ").append(offer.contact.phoneFax).append("\n");
            }
        }

        return text.toString();
    }

    /**
     * formatDate returns the not_available string on a parse failure, so an unparsable date still
     * overwrites the view.
     */
    private void bindDates(SingleOffer offer) {
        setTextIfPresent(offerNumText, offer.id);
        setTextIfPresent(postDateText, formatDate(offer.timePosted));
        setTextIfPresent(updateDateText, formatDate(offer.timeChanged));
    }

    /**
     * getString yields null for a missing key, and getInt and getBoolean yield 0 and false.
     * Without any extras the method logs an error and calls finish.
     */
    private void readIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            offerId = extras.getString("id");
            preloadImageUrl = extras.getString("preloadImageUrl");
            preloadPrice = extras.getString("preloadPrice");
            preloadPriceRange = extras.getString("preloadPriceRange");
            preloadArea = extras.getString("preloadArea");
            preloadTitle = extras.getString("preloadTitle");
            preloadTop = extras.getBoolean("preloadTop");
            preloadImageCount = extras.getInt("preloadImageCount");
            isNewConstruction = extras.getBoolean("newConstruction");
        } else {
            Log.e(TAG, "no id");
            finish();
        }
    }

    private void onBackClick(View view) {
        this.finish();
    }

    /**
     * Converts a "yyyy-MM-dd HH:mm:ss" timestamp into day.month.year form, using the device's
     * default locale and time zone. A string that does not match gives the not_available text
     * instead of throwing.
     */
    private String formatDate(String originalString) {
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(originalString);
        } catch (ParseException e) {
            e.printStackTrace();
            return getString(R.string.not_available);
        }
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");

        return format.format(date);
    }

    /**
     * Overwrites the badge and title that were preloaded from the intent. A missing image list
     * counts as zero images.
     */
    private void bindTitleAndImages(SingleOffer offer) {
        if (offer.top != null && offer.top) {
            topBadge.setVisibility(View.VISIBLE);
        } else {
            topBadge.setVisibility(View.GONE);
        }

        setTextIfPresent(headerTitle, offer.title);

        if (offer.images != null) {
            bindImages(offer.images.size());
        } else {
            bindImages(0);
        }
    }

    /**
     * ownershipText is written only when isRegistered is non-null. conditionText shows only the
     * first listed state. floorText uses the joined apartment categories, which become "-" when
     * there are none.
     */
    private void bindAttributes(SingleOffer offer) {
        if (offer.attributes != null) {
            if (offer.attributes.isRegistered != null) {
                if (offer.attributes.isRegistered)
                    setTextIfPresent(ownershipText, getString(R.string.action_registered));
                else
                    setTextIfPresent(ownershipText, getString(R.string.action_unregistered));
            }

            setTextIfPresent(roomCountText, offer.attributes.roomsCount);
            setTextIfPresent(offerTypeText, offer.transaction);

            setTextIfPresent(floorText,buildFloorText(joinList(offer.attributes.typeAppartmentCategories), offer.attributes.floor, offer.attributes.numberOfOverheadFloors, offer.attributes.floorTotal));
            setTextIfPresent(constructionYearText, offer.attributes.yearOfConstruction);
            if (offer.attributes.realEstateStates != null && !offer.attributes.realEstateStates.isEmpty()) {
                setTextIfPresent(conditionText, offer.attributes.realEstateStates.get(0));
            }

            // List.contains needs an exact plot element, unlike buildFloorText, which matches a
            // substring of the joined categories. Houses may have no category list at all.
            if (offer.attributes.typeAppartmentCategories != null && offer.attributes.typeAppartmentCategories.contains(getString(R.string.plot))
                    && offer.groundType != null && !offer.groundType.isEmpty()) {
                groundTypeRow.setVisibility(View.VISIBLE);
                groundTypeText.setText(offer.groundType);
            }
        }
    }

    /**
     * Null or empty text leaves the view's current content, whether a layout default or a
     * preloaded value, untouched. Any other text is trimmed before it is shown.
     */
    private void setTextIfPresent(TextView tv, String text) {
        if (text != null && !text.equals("")) {
            tv.setText(text.trim());
        }
    }

    /**
     * type is the joined category string from joinList. For plots it returns floorTotal, or "/"
     * when that is missing. Otherwise it returns "label / value". Example: floor "3",
     * numberOfOverheadFloors "5" and floorTotal "6" give "3 / 5".
     */
    private String buildFloorText(String type, String floor, String numberOfOverheadFloors, String floorTotal) {
        if (type.contains(getString(R.string.plot))) {
            if (floorTotal != null && !floorTotal.isEmpty()) {
                return floorTotal;
            } else {
                return "/";
            }
        }

        // A category word that appears as a substring (yard, ground, garage) replaces the floor
        // number. The checks run in that order, so the first match wins.
        String fromString = pickFloorLabel(type, floor);

        String tillString = pickFloorValue(type, numberOfOverheadFloors, floorTotal);

        return fromString + " / " + tillString;
    }

    /**
     * A null floor gives "-" before any category is checked, so the category labels only replace a
     * non-null floor.
     */
    private String pickFloorLabel(String type, String floor) {
        if (floor == null) {
            return "-";
        } else if (type.contains(getString(R.string.yard))) {
            return getString(R.string.yard);
        } else if (type.contains(getString(R.string.ground))) {
            return getString(R.string.ground);
        } else if (type.contains(getString(R.string.garage))) {
            return getString(R.string.garage);
        } else {
            return floor;
        }
    }

    /**
     * If either argument is null the result is "-", even when the other one has a value. A
     * non-empty overhead-floor count wins. An empty one falls back to floorTotal, which can itself
     * be empty and give for example "3 / ".
     */
    private String pickFloorValue(String type, String numberOfOverheadFloors, String floorTotal) {
        if (numberOfOverheadFloors == null || floorTotal == null) {
            return "-";
        } else if (!numberOfOverheadFloors.isEmpty()) {
            return numberOfOverheadFloors;
        } else {
            return floorTotal;
        }
    }

    /**
     * The order matters in one place: bindImage reads photos, which onOfferLoaded sets just before
     * this call. bindContact runs last and is where the share button gets its listener.
     */
    private void bindOffer(SingleOffer offer) {
        loadingSpinner.setVisibility(View.GONE);

        bindImage();
        bindTitleAndImages(offer);
        bindDetails(offer);
        bindAttributes(offer);
        bindCategories(offer.attributes);
        bindAgency(offer);
        bindDescription(offer.description);
        bindAddress(offer.address);
        bindDates(offer);
        bindVirtualTour(offer.virtualTourCode);
        bindContact(offer.contact);
    }

    /**
     * Each address field replaces the placeholder text only when it is non-empty.
     */
    private void bindAddress(SingleAddressModel address) {
        setTextIfPresent(addressText, address.street);
        setTextIfPresent(structureText, address.quarter);
        setTextIfPresent(zipCodeText, address.zipcode);
        setTextIfPresent(cityText, address.city);
        setTextIfPresent(countryText, address.country);
    }

    /**
     * Phones are picked in the order business, mobile, private. Only null skips one, so an empty
     * business phone is still chosen. With no contact, or when all are null, the contact frame
     * hides and phoneNumber keeps its previous value.
     */
    private void bindContact(SingleContactModel contact) {
        // The share listener is attached only once an offer has loaded. Before that the button
        // does nothing.
        shareButton.setOnClickListener(this::onShareClick);

        if (contact == null) {
            contactFrame.setVisibility(View.INVISIBLE);
        } else if (contact.phoneBusiness != null) {
            phoneNumber = contact.phoneBusiness.trim();
        } else if (contact.phoneMobile != null) {
            phoneNumber = contact.phoneMobile.trim();
        } else if (contact.phonePrivate != null) {
            phoneNumber = contact.phonePrivate.trim();
        } else {
            contactFrame.setVisibility(View.INVISIBLE); // all phones are empty
        }

        // SMS is offered only for a number that looks like a mobile number. Otherwise the button
        // is hidden, but the call FAB stays available.
        if (phoneNumber != null && isMobileNumber(phoneNumber)) {
            sendMessageButton.setOnClickListener(this::onSend);
        } else {
            sendMessageButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * When the code is empty the button keeps the visibility set in the layout. Otherwise the
     * button is shown and the tour URL is prepared for the click.
     */
    private void bindVirtualTour(String virtualTourCode) {
        if (virtualTourCode == null || virtualTourCode.equals("")) {
            return;
        }

        virtualTourButton.setVisibility(View.VISIBLE);

        virtualTourUrl = extractTourUrl(virtualTourCode);
        virtualTourButton.setOnClickListener(this::onVirtualTourClick);
    }

    /**
     * Extracts the src of an embedded iframe tag. Example: '<iframe src="abc" ...>' finds the tag
     * at 0, so from = 0 + 13 = 13, the closing quote is at 16, and the result is "abc". Code
     * without the tag is returned whole and used as the URL.
     */
    private String extractTourUrl(String virtualTourCode) {
        String findString = "<iframe src=\"";
        int index = virtualTourCode.indexOf(findString);
        int from = index + findString.length();

        if (index == -1) {
            return virtualTourCode;
        }

        // The search for the closing quote starts one character after the start of the URL.
        int till = virtualTourCode.indexOf("\"", from + 1);

        return virtualTourCode.substring(from, till);
    }

    /**
     * Renders the description as styled text from HTML. API 24 and later use the mode-flag
     * overload. Older versions use the single-argument form, the only one they have.
     */
    private void bindDescription(String offerDescription) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            descriptionText.setText(Html.fromHtml(offerDescription, Html.FROM_HTML_MODE_LEGACY));
        } else {
            descriptionText.setText(Html.fromHtml(offerDescription));
        }
    }

    /**
     * realEstateTypeText is written for the apartment, house and business lists in that order.
     * Each later non-empty list overwrites the earlier one, so a business category beats a house
     * category, which beats an apartment category.
     */
    private void bindCategories(SingleAttributesModel attributes) {
        if (attributes != null) {
            if (attributes.typeAppartmentCategories != null && !attributes.typeAppartmentCategories.isEmpty()) {
                setTextIfPresent(realEstateTypeText, attributes.typeAppartmentCategories.get(0));
            }

            if (attributes.typeHouseCategories != null && !attributes.typeHouseCategories.isEmpty()) {
                setTextIfPresent(realEstateTypeText, attributes.typeHouseCategories.get(0));
            }

            if (attributes.typeBusinessCategories != null && !attributes.typeBusinessCategories.isEmpty()) {
                setTextIfPresent(realEstateTypeText, attributes.typeBusinessCategories.get(0));
            }

            setTextIfPresent(bathroomCountText, attributes.numberOfBathrooms); // bathroomcount

            bindJoinedList(equipmentText, attributes.equipment);
            bindJoinedList(heatingText, attributes.heatingSystemValues);
            bindJoinedList(hallEquipmentText, attributes.estateEquipmentValues);
            bindJoinedList(communalText, attributes.utilities);
            bindJoinedList(roadText, attributes.transportAvailabilityValues);
        }
    }

    /**
     * An empty list joins to "", which setTextIfPresent ignores, so the view keeps its previous
     * text.
     */
    private void bindJoinedList(TextView textView, List<String> list) {
        if (list != null) {
            setTextIfPresent(textView, TextUtils.join(", ", list));
        }
    }

    /**
     * Any count of zero or less, negatives included, is shown as "0".
     */
    private void bindImages(int count) {
        if (count > 0) {
            setTextIfPresent(imageCountText, "" + count);
        } else {
            setTextIfPresent(imageCountText, "0");
        }
    }

    /**
     * Called first from initHeaderViews with the intent values, before the views it writes have
     * any other content. priceString must be non-null, because contains is called on it directly.
     * A rangeString containing "-" takes the range path: if it is longer than 15 characters it is
     * formatted itself, otherwise priceString is formatted and "/m²" is appended. Without a range,
     * the per-area price is computed from price and area.
     */
    private void bindPrice(String priceString, String areaString, String rangeString) {
        String areaPrice;
        if (rangeString != null && rangeString.contains("-")) { // range
            if (rangeString.length() > 15) {
                areaPrice = PriceFormatter.formatRange(rangeString);
            } else {
                areaPrice = PriceFormatter.formatRange(priceString) + "/m²";
            }

            // Adds the unit when the formatted value shows neither a range dash nor the unit.
            if (!areaPrice.contains("-") && !areaPrice.contains("/m²")) {
                areaPrice = areaPrice + "/m²";
            }
        } else {
            areaPrice = PriceFormatter.formatPricePerArea(priceString, areaString);
        }

        String eurPrice = PriceFormatter.formatPrice(priceString);
        String formattedArea = PriceFormatter.formatArea(areaString);
        String singleAreaPrice = PriceFormatter.formatRange(priceString);

        // A price written as a range, such as "a - b", is shown through the range formatter
        // instead of the plain price formatter.
        if (priceString.contains(" - ") && priceString.length() > 3) {
            setTextIfPresent(pricePerAreaText, singleAreaPrice);
        } else {
            setTextIfPresent(pricePerAreaText, eurPrice);
        }

        // A null formatted area hides both header price views and leaves headerAreaText as it was.
        if (formattedArea == null) {
            headerPriceText.setVisibility(View.INVISIBLE);
            headerPriceUnitText.setVisibility(View.INVISIBLE);
        } else {
            setTextIfPresent(headerPriceText, formattedArea);
            // Long values shrink to 12sp so they fit. A literal "Cena na upit" price keeps the
            // default size.
            if (formattedArea.length() > 12 && !eurPrice.equals("Cena na upit")) {
                headerPriceText.setTextSize(12);
            }
            setTextIfPresent(headerPriceUnitText, formattedArea);
            setTextIfPresent(headerPriceRangeText, formattedArea);
            headerPriceText.setVisibility(View.VISIBLE);
            headerPriceUnitText.setVisibility(View.VISIBLE);

            if (areaPrice != null) {
                setTextIfPresent(headerAreaText, areaPrice);
                headerAreaText.setVisibility(View.VISIBLE);
            } else {
                headerAreaText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reloads the main image only when the offer's first photo differs from the preloaded URL,
     * which avoids loading the same picture twice. noPlaceholder keeps the preloaded image on
     * screen until the new one arrives.
     */
    private void bindImage() {
        String imageUrl = null;
        if (photos != null && photos.size() > 0) {
            if (photos.get(0).image != null) {
                imageUrl = photos.get(0).image;
            }
        }

        try {
            if (imageUrl != null && !imageUrl.equals(preloadImageUrl))
                Picasso.get().load(imageUrl)
                        .resize(720, 540).error(R.drawable.no_image_full)
                        .centerCrop().noPlaceholder().noFade().into(mainImage);
        }catch (Exception e) { Log.e(TAG,  "error loading image"); }
    }

    /**
     * Every helper below dereferences offer.attributes, which is why a null value returns early
     * here.
     */
    private void bindDetails(SingleOffer offer) {
        if (offer.attributes == null) {
            return;
        }

        bindHeatingTypes(offer);
        bindRegistration(offer);
        bindArea(offer);
        bindEquipmentIcon(offer);
    }

    /**
     * Shortens each heating entry to a keyword, or else to its first word. The entries are joined
     * with ", " and then split on ",", so an entry that contains a comma is split further.
     * Example: ["Centralno grejanje", "Gas kotao"] gives "Centralno, Gas". A null list becomes "-"
     * through joinList and is shown as "-".
     */
    private void bindHeatingTypes(SingleOffer offer) {
        setTextIfPresent(roomsText,offer.attributes.roomsCount);

        String arr[] = joinList(offer.attributes.heatingSystemValues).split(",");
        List<String> heatings = new ArrayList<>();

        for (String a : arr) {
            a = a.trim();
            if (a.contains("Etažno")) {
                heatings.add("Etažno");
            } else if (a.contains("Centralno")) {
                heatings.add("Centralno");
            } else if (a.contains("Klima")) {
                heatings.add("Klima");
            } else if (a.contains("Peć")) {
                heatings.add("Peć");
            } else {
                String[] vals = a.split("\\s+");
                heatings.add(vals[0]);
            }
        }

        String heatingText = TextUtils.join(", ", heatings);
        setTextIfPresent(heatingTypeText,heatingText);
    }

    /**
     * Returns "-" for a null or empty list. Otherwise it adds ", " after every element and then
     * drops the last two characters. Example: ["a", "b"] builds "a, b, " and returns "a, b".
     */
    private static String joinList(List<String> list) {
        if (list == null || list.size() == 0) { return "-"; }

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            sb.append(", ");
        }

        String val = sb.toString();
        return val.substring(0, val.length() - 2);
    }

    /**
     * offer.transaction must be non-null, because equals is called on it. For transactions that
     * are not rentals, registrationText shows objectEquipmentValue. For rentals the icon and text
     * follow isRegistered, and a null value leaves both untouched.
     */
    private void bindRegistration(SingleOffer offer) {
        if (!offer.transaction.equals(getString(R.string.rental))) {
            registrationIcon.setImageDrawable(getDrawable(R.drawable.cert));
            setTextIfPresent(registrationText,offer.objectEquipmentValue);
            setTextIfPresent(objectEquipmentText,getString(2131689556));
        } else if (offer.attributes.isRegistered != null) {
            if (offer.attributes.isRegistered) {
                registrationIcon.setImageDrawable(getDrawable(R.drawable.cert_his));
                setTextIfPresent(registrationText,getString(R.string.action_registered));
            } else {
                registrationIcon.setImageDrawable(getDrawable(R.drawable.cert_not));
                setTextIfPresent(registrationText,getString(R.string.action_unregistered));
            }
        }
    }

    /**
     * A plot needs an exact plot element in the category list. Its landArea is divided by 100 and
     * trailing zeros are dropped. Example: "1250" gives "12.5 ar", and "1000" gives 1E+1, which
     * toPlainString prints as "10". Dividing by 100 always terminates, so BigDecimal.divide needs
     * no rounding mode. For other types the same floor text as floorText is shown.
     */
    private void bindArea(SingleOffer offer) {
        if (offer.attributes.typeAppartmentCategories != null && offer.attributes.typeAppartmentCategories.contains(getString(R.string.plot))) {
            landIcon.setImageDrawable(getDrawable(R.drawable.size));

            if (offer.landArea != null && !offer.landArea.isEmpty()) {
                BigDecimal area = (new BigDecimal(offer.landArea)).divide(new BigDecimal("100")).stripTrailingZeros();
                String text = area.toPlainString() + " ar";
                setTextIfPresent(landAreaText,text);

                setTextIfPresent(landAreaUnitText,getString(R.string.acres));
            } else {
                setTextIfPresent(landAreaText,getString(R.string.action_unregistered));
            }
        } else {
            setTextIfPresent(landAreaText,buildFloorText(joinList(offer.attributes.typeAppartmentCategories), offer.attributes.floor, offer.attributes.numberOfOverheadFloors, offer.attributes.floorTotal));
        }
    }

    /**
     * Needs an exact furnished element in estateEquipmentValues; no list counts as unfurnished.
     */
    private void bindEquipmentIcon(SingleOffer offer) {
        if (offer.attributes.estateEquipmentValues != null && offer.attributes.estateEquipmentValues.contains(getString(R.string.furnished))) {
            equipmentIcon.setImageDrawable(getDrawable(R.drawable.furn_yes));
            setTextIfPresent(equipmentStatusText,getString(R.string.furnished));
        } else {
            equipmentIcon.setImageDrawable(getDrawable(R.drawable.furn_not));
            setTextIfPresent(equipmentStatusText,getString(R.string.action_unfurnished));
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
     */
    @SuppressLint("MissingPermission")
    private void dialPhone() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Accepts numbers longer than 7 characters that start with "06", "+3816" or "3816". A
     * 7-character number with a correct prefix is still rejected.
     */
    private boolean isMobileNumber(String number) {
        return number.length() > 7 && (number.startsWith("06") || number.startsWith("+3816") || number.startsWith("3816"));
    }

    /**
     * Passes every photo URL, in order, to the gallery. It does nothing before the offer has
     * loaded or when the offer has no photos.
     */
    private void openGallery() {
        if (photos != null && !photos.isEmpty()) {
            String[] links = new String[photos.size()];
            for (int i = 0; i < photos.size(); i++) {
                links[i] = photos.get(i).image;
            }
            startActivity(GalleryActivity.createIntent(this, links, offerId));
        }
    }

    /**
     * The call is logged when the FAB is tapped, whether or not the permission is later granted.
     */
    private void callPhone() {
        Analytics.logCall(this, offerId);
        checkAndRequestPermission();
    }

    /**
     * Request code 1 must match the case in onRequestPermissionsResult. Otherwise a permission
     * granted at the prompt would never lead to dialPhone.
     */
    private void checkAndRequestPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                    1);
        } else {
            dialPhone();
        }
    }

    /**
     * Dials only when the first result is a grant. A denial, or an empty result array from a
     * cancelled request, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dialPhone();
                }
                break;
            }
        }
    }

    /**
     * Shares the offer link as plain text through the system chooser flow.
     */
    private void shareOffer() {
        if (offerHref != null) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, offerHref);
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }
    }

    /**
     * Opens the tour in a Custom Tab with the app's toolbar colors. It is reachable only through
     * the listener that bindVirtualTour sets after filling virtualTourUrl.
     */
    private void openInBrowser() {
        Analytics.logVirtualTour(this, offerId);
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .enableUrlBarHiding()
                .setToolbarColor(ContextCompat.getColor(this, R.color.red))
                .setSecondaryToolbarColor(ContextCompat.getColor(this, R.color.light))
                .setShowTitle(false)
                .build();

        customTabsIntent.launchUrl(this, Uri.parse(virtualTourUrl));
    }

    /**
     * Hides the same spinner that bindOffer hides, so whichever result arrives first removes it.
     * Each emission is appended to the existing list, and the row is hidden only when the list is
     * still empty afterwards. A null emission shows a persistent error snackbar.
     */
    private void onSimilarLoaded(List<ListItemModel> list) {
        loadingSpinner.setVisibility(View.GONE);
        if (list != null) {
            similarAds.addAll(list);
            if (similarAds.size() == 0) {
                similarAdsRow.setVisibility(View.GONE);
            }
            similarAdsAdapter.notifyDataSetChanged();
        } else {
            showSnackbar(R.string.error);
        }
    }

    /**
     * LENGTH_INDEFINITE keeps the message on screen until it is acted on or dismissed. Its action
     * finishes the activity through onBackClick.
     */
    private void showSnackbar(int resId) {
        Snackbar.make(rootLayout, resId, Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(R.string.action_back), this::onBackClick)
                .show();
    }

    /**
     * Devices without telephony get no call FAB and no SMS button. bindContact only adds a
     * listener on its mobile-number path and never makes the button visible again, so the SMS
     * button stays hidden on those devices.
     */
    private void initCallFab() {
        callFab = findViewById(R.id.call);
        callFab.setOnClickListener(this::onCallClicked);
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            callFab.hide();
            sendMessageButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * href and photos are stored before bindOffer, which relies on photos. A null offer ends the
     * screen with a toast.
     */
    private void onOfferLoaded(SingleOffer offer) {
        if (offer != null) {
            offerHref = offer.href;
            photos = offer.images;
            bindOffer(offer);
        } else {
            Log.e(TAG, "no data");
            Toast.makeText(this, getString(R.string.error), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * The bookmark icon is switched to the filled version only when the offer is already a
     * favorite. Otherwise the icon from the menu resource stays.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_single_activity, menu);
        if (((App) getApplication()).getFavoritesStore().isFavorite(offerId)) {
            menu.findItem(R.id.action_bookmarks).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_bookmark));
        }
        return true;
    }

    /**
     * A true result from toggleFavorite is treated as newly bookmarked, and the filled icon is
     * set. Unhandled items return false so that the default handling applies.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if(id == R.id.action_bookmarks) {
            int iconRef;
            if (((App)getApplication()).getFavoritesStore().toggleFavorite(offerId)) {
                Analytics.logBookmark(this, offerId);
                iconRef = R.drawable.ic_bookmark;
            } else {
                Analytics.logBookmarkRemoved(this, offerId);
                iconRef = R.drawable.ic_bookmark_empty;
            }
            item.setIcon(ContextCompat.getDrawable(this, iconRef));
            return true;
        }

        return false;
    }

    /**
     * Runs on every return to the foreground, so the remote config fetch, the banner loads and the
     * screen tracking repeat each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initDfp();
        Analytics.trackScreen(this, "Single/"+offerId);
    }

    /**
     * Runs inside initViews, before onCreate observes the similar offers, so similarAds and the
     * adapter exist before the first emission.
     */
    private void initSimilarRow() {
        (layoutManager = new LinearLayoutManager(this)).setOrientation(LinearLayoutManager.VERTICAL);
        offerViewModel = new ViewModelProvider(this).get(SingleOfferViewModel.class);
        similarAds = new ArrayList<>();
        similarAdsAdapter = createAdapter(2);

        similarAdsRow = findViewById(R.id.single_related_row);
        similarAdsRecyclerView = findViewById(R.id.single_related_listview);
        similarAdsRecyclerView.getRecycledViewPool().setMaxRecycledViews(3, 0);

        // Keeps a layout manager that the XML layout already declares. The programmatic one is set
        // only when none is present.
        if (similarAdsRecyclerView.getLayoutManager() == null)
            similarAdsRecyclerView.setLayoutManager(layoutManager);
        similarAdsRecyclerView.setAdapter(similarAdsAdapter);

        // Lets the list scroll together with the surrounding ScrollView instead of handling scroll
        // gestures on its own.
        similarAdsRecyclerView.setNestedScrollingEnabled(false);
    }

    private OfferAdapter createAdapter(int type) {
        return new OfferAdapter(this, similarAds, type);
    }

    /**
     * The minimum fetch interval comes from App. The completion listener is scoped to this
     * activity, so the Tasks API removes it when the activity stops.
     */
    private void initDfp() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(App.getCacheExpirationSeconds())
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, this::onConfigFetched);
    }

    /**
     * On success both banner slots are loaded with unit IDs read from remote config. On failure
     * only an error is logged and the banners stay empty.
     */
    private void onConfigFetched(Task<Boolean> task) {
        if (task.isSuccessful()) {
            Log.d(TAG, "FirebaseConfig params updated: " + task.getResult());
            loadTopAd(remoteConfig.getString("dfp_single_p1"));
            loadBottomAd(remoteConfig.getString("dfp_single_p2"));
        } else {
            Log.e(TAG, "FirebaseConfig error fetching");
        }
    }

    private void loadTopAd(String topAdUnitId) {
        FrameLayout w = findViewById(R.id.adView);
        AdBannerLoader.loadBanner(this, w, topAdUnitId);
    }

    private void loadBottomAd(String bottomAdUnitId) {
        FrameLayout w = findViewById(R.id.adView2);
        AdBannerLoader.loadBanner(this, w, bottomAdUnitId);
    }

    /**
     * Applies the system bar insets to the root view, needed because onCreate turned off decor
     * fitting.
     */
    private void initRootView() {
        rootLayout = findViewById(R.id.root);
        scrollView = findViewById(R.id.single_scrollview);
        ViewUtils.applySystemBarInsets(rootLayout, true, true);
    }

    /**
     * The order inside matters. initImageViews reads preloadTop, and initHeaderViews calls
     * bindPrice and bindImages on views it looks up itself. initSimilarRow assigns offerViewModel,
     * which onCreate uses later.
     */
    private void initViews() {
        initImageViews();
        initHeaderViews();
        initFeatureViews();
        initAttributeViews();
        initDetailViews();
        initLocationViews();
        initDateViews();
        initAgencyViews();
        initActionButtons();
        initContactButtons();
        initSimilarRow();
    }

    private void initImageViews() {
        topBadge = findViewById(R.id.top_badge);
        mainImage = findViewById(R.id.single_image);
        mainImage.setOnClickListener(this::onImageClick);
        loadingSpinner = findViewById(R.id.single_progress_bar);

        if (preloadTop) {
            topBadge.setVisibility(View.VISIBLE);
        } else {
            topBadge.setVisibility(View.GONE);
        }
    }

    /**
     * pricePerAreaText and headerAreaText are looked up before bindPrice writes them, and
     * imageCountText before bindImages.
     */
    private void initHeaderViews() {
        headerTitle = findViewById(R.id.single_title);
        headerPriceUnitText = findViewById(R.id.price_unit);
        headerPriceText = findViewById(R.id.single_price);
        headerPriceRangeText = findViewById(R.id.priceForLease);

        if (preloadTitle != null) headerTitle.setText(preloadTitle);

        pricePerAreaText = findViewById(R.id.price_per_area);
        headerAreaText = findViewById(R.id.area);

        bindPrice(preloadPrice, preloadArea, preloadPriceRange);

        imageCountText = findViewById(R.id.image_count);
        if (preloadImageCount > 0)
            bindImages(preloadImageCount);
    }

    private void initFeatureViews() {
        roomsText = findViewById(R.id.roomsText);
        heatingTypeText = findViewById(R.id.heatingTypeText);
        equipmentStatusText = findViewById(R.id.equipmentStatusText);
        landAreaText = findViewById(R.id.landAreaText);
        landAreaUnitText = findViewById(R.id.landAreaUnitText);
        registrationText = findViewById(R.id.registrationText);
        objectEquipmentText = findViewById(R.id.objectEquipmentText);

        landIcon = findViewById(R.id.land);
        registrationIcon = findViewById(R.id.registration);
        equipmentIcon = findViewById(R.id.equipment);
    }

    private void initAttributeViews() {
        roomCountText = findViewById(R.id.room_text);
        ownershipText = findViewById(R.id.ownership_text);
        offerTypeText = findViewById(R.id.offer_type_text);
        floorText = findViewById(R.id.floor_text);
        bathroomCountText = findViewById(R.id.bathroom_count_text);
        constructionYearText = findViewById(R.id.construction_year_text);
        conditionText = findViewById(R.id.condition_text);
        descriptionText = findViewById(R.id.description_text);
        groundTypeRow = findViewById(R.id.ground_type_row);
        groundTypeText = findViewById(R.id.ground_type_text);
    }

    private void initDetailViews() {
        realEstateTypeText = findViewById(R.id.realestate_type_text);
        equipmentText = findViewById(R.id.equipment_text);
        heatingText = findViewById(R.id.heating_text);
        hallEquipmentText = findViewById(R.id.hall_equipment_text);
        communalText = findViewById(R.id.communal_text);
        roadText = findViewById(R.id.road_text);
    }

    private void initLocationViews() {
        addressText = findViewById(R.id.address_text);
        structureText = findViewById(R.id.new_structure_text);
        cityText = findViewById(R.id.city_text);
        countryText = findViewById(R.id.country_text);
        zipCodeText = findViewById(R.id.zip_code_text);
    }

    private void initDateViews() {
        offerNumText = findViewById(R.id.offernum);
        postDateText = findViewById(R.id.postdate);
        updateDateText = findViewById(R.id.changedate);
    }

    private void initAgencyViews() {
        agencyNameText = findViewById(R.id.agency);
        agencyLogo = findViewById(R.id.agencylogo);
    }

    private void initActionButtons() {
        virtualTourButton = findViewById(R.id.btn_web);
    }

    /**
     * bindContact and initCallFab change these views' visibility and listeners, so this lookup
     * must come before both.
     */
    private void initContactButtons() {
        contactFrame = findViewById(2131231026);
        shareButton = findViewById(2131231042);
        sendMessageButton = findViewById(2131231043);
    }

    /**
     * Gives the similar-offers model fresh timed labels with zero numbers and empty strings.
     */
    private void resetSimilarState() {
        offerViewModel.setTimedLabels(new TimedLabels(0L, 0L, 0L, "", "", ""));
    }

}
