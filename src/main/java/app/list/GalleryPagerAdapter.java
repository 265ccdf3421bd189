/*
 * Pages through one offer's images inside a gallery card, inflating one image view per page and
 * loading it with Picasso or showing a placeholder. A tap on any page logs an analytics click and
 * opens SingleActivity with the offer fields passed in at construction, so the detail screen can
 * show them before it loads more. One adapter serves one offer; OfferViewHolder builds a new one
 * on every bind.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.List;

import common.Analytics;

import rs.evvalix.app.R;
import rs.evvalix.app.models.list.ListImageModel;
import rs.evvalix.app.models.single.SingleOfferInitialData;
import rs.evvalix.app.single.SingleActivity;

public class GalleryPagerAdapter extends PagerAdapter {
    private final Context context;
    private final LayoutInflater inflater;

    // View state.
    private final List<ListImageModel> items;

    // Used to open SingleActivity.
    private final String id;
    private final String price;
    private final String priceRange;
    private final String area;
    private final String title;
    private final Boolean top;
    private final Boolean newConstruction;
    private final String image;

    // Gallery item number to track the source of the user action.
    private final int position;

    GalleryPagerAdapter(Context context, List<ListImageModel> items, String id, int position, String price, String priceRange, String area, String title, Boolean top, Boolean newConstruction, String image) {
        this.context = context;
        // The inflater is fetched once here and reused by every instantiateItem call.
        this.inflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.items = items;

        this.id = id;
        this.price = price;
        this.priceRange = priceRange;
        this.area = area;
        this.title = title;
        this.top = top;

        this.position = position;

        this.image = image;
        this.newConstruction = newConstruction;
    }

    /**
     * Creates the page for the given position.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View v = inflater.inflate(R.layout.layout_gallery_item_image, container, false);

        // Clicking a page opens the offer.
        v.setOnClickListener(this::openOffer);

        // Bind views.
        ImageView image = v.findViewById(R.id.gallery_image);

        // Null or empty URLs skip Picasso and show the large placeholder directly.
        if (items.get(position).image != null && !items.get(position).image.equals("")) {
            // Sizes are in px. Image aspect ratio is width/height=16/9.
            Picasso.get().load(items.get(position).image)
                    .resize(960, 540)
                    .placeholder(R.drawable.no_image_big)
                    .error(R.drawable.no_image_big)
                    .centerCrop()
                    .into(image);
        } else {
            image.setImageResource(R.drawable.no_image_big);
        }

        // The pager expects the page added to its container and the same view returned as the key,
        // which isViewFromObject then matches by identity.
        container.addView(v);

        return v;
    }

    /**
     * Determines if view is associated with key.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Removes view from pager.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem returned as its key.
        container.removeView((LinearLayout) object);
    }

    /**
     * Returns number of pages.
     */
    @Override
    public int getCount() {
        return this.items.size();
    }

    /**
     * The displayed page is not passed on: the first image and the list size go to the detail
     * screen, and the analytics index is the card's list position plus one, so position 0 logs 1.
     */
    private void openOffer(View v) {

        // Track the gallery click.
        Analytics.trackClick(this.context,"Gallery", this.position + 1);

        String image = null;
        int imageCount = 0;

        // A null or empty image list leaves the URL null and the count 0.
        if (this.items != null && this.items.size() > 0) {
            image = this.items.get(0).image;
            imageCount = this.items.size();
        }

        SingleOfferInitialData initialData = new SingleOfferInitialData();
        initialData.setId(this.id);
        initialData.setImageUrl(image);
        initialData.setPrice(this.price);
        initialData.setPricePerSquareMeterRange(this.priceRange);
        initialData.setArea(this.area);
        initialData.setTitle(this.title);
        initialData.setTop(top);
        initialData.setImageCount(imageCount);
        // A missing new-construction flag is sent as false.
        initialData.setNewConstructionProject(this.newConstruction != null ? this.newConstruction : false);

        // Starts the activity from the context given at construction, which OfferViewHolder
        // supplies from its bind.
        this.context.startActivity(SingleActivity.createIntent(this.context, initialData));
    }
}
