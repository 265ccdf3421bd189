/*
 * Shows one offer as a compact list row with a square thumbnail, text fields, a virtual tour icon
 * and a top badge. bind fills the views from a ListItemModel and installs a click listener that
 * logs analytics and opens SingleActivity with data the detail screen can show first. Each bind
 * replaces the listener, so a recycled holder opens the offer last bound to it.
 */
package app.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import common.Analytics;

import rs.evvalix.app.R;
import rs.evvalix.app.models.list.ListItemModel;
import rs.evvalix.app.models.single.SingleOfferInitialData;
import rs.evvalix.app.single.SingleActivity;

class ListItemViewHolder extends RecyclerView.ViewHolder {

    private final AppCompatTextView titleView;
    private final AppCompatTextView cityView;
    private final AppCompatTextView priceView;
    private final AppCompatTextView areaView;
    private final ImageView image;
    private final ImageView virtualTourIcon;
    private final AppCompatTextView topBadge;

    ListItemViewHolder(View view) {
        super(view);

        titleView = view.findViewById(R.id.title_text);
        cityView = view.findViewById(R.id.city_text);
        priceView = view.findViewById(R.id.price_text);
        areaView = view.findViewById(R.id.area_text);
        image = view.findViewById(R.id.image);

        virtualTourIcon = view.findViewById(R.id.virtual_tour_icon);
        topBadge = view.findViewById(R.id.top_badge);
    }

    private static void openOffer(Context context, int position, ListItemModel item, View v) {

        Analytics.trackClick(context, "List", position + 1);

        String imageUrl = null;
        int count = 0;

        // The first image URL and the image count go along only when the offer has images;
        // otherwise they stay null and 0.
        if (item.images != null && item.images.size() > 0) {
            imageUrl = item.images.get(0).image;
            count = item.images.size();
        }

        SingleOfferInitialData initialData = new SingleOfferInitialData();
        initialData.setId(item.id);
        initialData.setImageUrl(imageUrl);
        initialData.setPrice(item.price);
        initialData.setArea(item.area);
        initialData.setTitle(item.title);
        initialData.setTop(item.top);
        initialData.setImageCount(count);
        // The project flag is set only when known, leaving SingleOfferInitialData's own default
        // otherwise.
        if (item.isNewConstructionProject != null) initialData.setNewConstructionProject(item.isNewConstructionProject);

        context.startActivity(SingleActivity.createIntent(context, initialData));
    }

    /**
     * Binds offer to view.
     */
    void bind(Context context, int imageSize, ListItemModel item, int position) {

        this.titleView.setText(item.title);
        // The city part comes first when present: "Old Town" and "Springfield" give "Old Town,
        // Springfield", while a null or empty part shows just the city.
        String cityPart = (item.cityPart == null || item.cityPart.equals("") ? item.city : item.cityPart + ", " + item.city);
        cityView.setText(cityPart);

        this.priceView.setText(item.priceFormatted);
        areaView.setText(item.areaFormatted);

        if (item.virtualTour) {
            virtualTourIcon.setVisibility(View.VISIBLE);
        } else {
            virtualTourIcon.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the badge's space in the layout, so rows line up
        // whether promoted or not.
        this.topBadge.setVisibility(item.top ? View.VISIBLE : View.INVISIBLE);

        // Bind image and resize it.
        if (item.image != null && !item.image.equals("")) {
            // imageSize comes from OfferAdapter, capped at 400 px, and gives a square crop.
            Picasso.get().load(item.image)
                    .resize(imageSize, imageSize) // px
                    .placeholder(R.drawable.no_image_small)
                    .error(R.drawable.no_image_small)
                    .centerCrop()
                    .into(this.image);
        } else {
            this.image.setImageResource(R.drawable.no_image_small);
        }

        // The listener captures the position and item of this bind; position 4 is logged as click
        // 5.
        itemView.setOnClickListener(v -> ListItemViewHolder.openOffer(context, position, item, v));
    }
}
