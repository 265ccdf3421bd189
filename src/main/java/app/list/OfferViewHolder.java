/*
 * Shows one offer as a gallery card whose ViewPager swipes through the offer's images with a page
 * counter such as "2/5". bind sets the text fields, badges and placeholder background, builds a
 * new GalleryPagerAdapter for the item and replaces the pager's page listener, so a recycled card
 * reflects only its current offer. Tapping the card opens SingleActivity much as page taps in
 * GalleryPagerAdapter do, but without image data.
 */
package app.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import common.Analytics;

import rs.evvalix.app.R;
import rs.evvalix.app.models.list.ListItemModel;
import rs.evvalix.app.models.single.SingleOfferInitialData;
import rs.evvalix.app.single.SingleActivity;

class OfferViewHolder extends RecyclerView.ViewHolder {

    private final AppCompatTextView titleView;
    private final AppCompatTextView cityView;
    private final AppCompatTextView priceView;
    private final AppCompatTextView areaView;
    private final AppCompatTextView pageCounter;
    private final ViewPager pager;

    // Top badge visibility follows the promoted offer status.
    private final ImageView virtualTourIcon;
    private final AppCompatTextView topBadge;

    // Number of images to show in gallery.
    private int imageCount;

    OfferViewHolder(View view) {
        super(view);

        titleView = view.findViewById(R.id.title_text);
        cityView = view.findViewById(R.id.city_text);
        priceView = view.findViewById(R.id.price_text);
        areaView = view.findViewById(R.id.area_text);
        pageCounter = view.findViewById(R.id.gallery_item_page_counter);
        pager = view.findViewById(R.id.gallery_item_pager);

        virtualTourIcon = view.findViewById(R.id.virtual_tour_icon);
        topBadge = view.findViewById(R.id.top_badge);
    }

    private static void openOffer(Context c, int position, ListItemModel item, View v) {

        // Logs the gallery click with a 1-based index, position 0 giving 1.
        Analytics.trackClick(c, "Gallery", position + 1);

        SingleOfferInitialData initialData = new SingleOfferInitialData();
        initialData.setId(item.id);
        // Boolean.TRUE.equals turns a missing flag into false without unboxing.
        initialData.setNewConstructionProject(Boolean.TRUE.equals(item.isNewConstructionProject));
        initialData.setPrice(item.price);
        initialData.setPricePerSquareMeterRange(item.pricePerSquareMeterRange);
        initialData.setArea(item.area);
        initialData.setTitle(item.title);
        initialData.setTop(item.top);
        // No image URL and a count of 0 are sent from this path, unlike the page taps.
        initialData.setImageCount(0);

        c.startActivity(SingleActivity.createIntent(c, initialData));
    }

    @SuppressLint("DefaultLocale")
    private void updatePageCounter(int page) {
        // Shows the 0-based page as 1-based over the total: page 1 of 5 images reads "2/5".
        this.pageCounter.setText(String.format("%d/%d", page + 1, imageCount));
    }

    /**
     * Binds offer to view.
     */
    void bind(Context context, ListItemModel item, int position) {

        String cityPart = (item.cityPart == null || item.cityPart.equals("") ? item.city : item.cityPart + ", " + item.city);
        titleView.setText(item.title);
        cityView.setText(cityPart);
        priceView.setText(item.priceFormatted);

        areaView.setText(item.areaFormatted);

        // imageCount must be set before updatePageCounter runs below, since the counter text reads
        // it.
        this.imageCount = item.images.size();
        // With no images the counter is hidden and the card background shows the placeholder;
        // a reused card of an offer with images drops it.
        if (this.imageCount == 0) {
            // Without images the counter would read "1/0", so it is hidden.
            this.pageCounter.setVisibility(View.GONE);
            this.itemView.setBackgroundResource(R.drawable.no_image_big);
        } else {
            this.pageCounter.setVisibility(View.VISIBLE);
            this.itemView.setBackgroundResource(0);
        }

        if (item.virtualTour) {
            virtualTourIcon.setVisibility(View.VISIBLE);
        } else {
            virtualTourIcon.setVisibility(View.GONE);
        }

        if (item.top) {
            topBadge.setVisibility(View.VISIBLE);
        } else {
            topBadge.setVisibility(View.INVISIBLE);
        }

        // Resets the counter to "1/N" for the newly bound offer.
        updatePageCounter(0);

        // The adapter gets the item's image list directly, so its page count equals imageCount.
        GalleryPagerAdapter adapter = new GalleryPagerAdapter(context, item.images, item.id, position, item.price, item.pricePerSquareMeterRange, item.area, item.title, item.top, item.isNewConstructionProject, item.image);
        // Keeps one page on each side of the current one instantiated.
        this.pager.setOffscreenPageLimit(1);
        this.pager.setAdapter(adapter);
        // A reused holder drops the listener of its earlier bind.
        this.pager.clearOnPageChangeListeners();
        this.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int offsetPixels) {
                // Do nothing.
            }

            @Override
            public void onPageScrollStateChanged(int page) {
                // Do nothing.
            }

            @Override
            public void onPageSelected(int page) {
                // Only selection changes matter; the counter follows the selected page.
                updatePageCounter(page);
            }
        });
  
        // The lambda captures this bind's context, position and item.
        this.itemView.setOnClickListener(v -> OfferViewHolder.openOffer(context, position, item, v));
    }
}
