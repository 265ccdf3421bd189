/*
 * Binds each FavoriteOffer to a layout_list_item row and loads its first image through Picasso. A
 * tap builds SingleOfferInitialData from the offer and starts SingleActivity with it. The list is
 * held by reference, so the caller changes it and notifies the adapter.
 */
package favoritelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import rs.evvalix.app.R;
import rs.evvalix.app.models.favorites.FavoriteOffer;
import rs.evvalix.app.models.single.SingleOfferInitialData;
import rs.evvalix.app.single.SingleActivity;

/**
 * Favorite offers as list rows; a tap opens the offer. An offer that is no longer active is shown
 * faded.
 */
public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.ViewHolder> {

    private final Context context;
    /**
     * Not copied: the adapter shows whatever the caller's list holds.
     */
    private final List<FavoriteOffer> favorites;

    public FavoritesAdapter(Context context, List<FavoriteOffer> favorites) {
        this.context = context;
        this.favorites = favorites;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FavoriteOffer offer = favorites.get(position);
        holder.title.setText(offer.title);
        // For example, "Centar" and "Novi Sad" give "Centar, Novi Sad"; a null or empty city part
        // shows the city alone.
        holder.city.setText(offer.cityPart == null || offer.cityPart.isEmpty() ? offer.city : offer.cityPart + ", " + offer.city);
        holder.price.setText(offer.priceFormatted);
        holder.area.setText(offer.areaFormatted);
        holder.virtualTourIcon.setVisibility(offer.virtualTour ? View.VISIBLE : View.GONE);
        // INVISIBLE keeps the badge's space, so rows keep the same layout; favorites never show
        // it.
        holder.topBadge.setVisibility(View.INVISIBLE);
        // An inactive offer is drawn at 40% opacity but can still be tapped.
        holder.itemView.setAlpha(offer.isActive ? 1f : 0.4f);

        // Only the first image is shown; mapped offers always have a list, possibly empty.
        String imageUrl = offer.images.isEmpty() ? null : offer.images.get(0).image;
        if (imageUrl != null && !imageUrl.isEmpty()) {
            // Square target taken from the list image height; resize then centerCrop fills it
            // without stretching.
            int size = context.getResources().getDimensionPixelSize(R.dimen.list_resize_image_height);
            // The same small drawable shows while the image loads and if it fails.
            Picasso.get().load(imageUrl)
                    .resize(size, size)
                    .placeholder(R.drawable.no_image_small)
                    .error(R.drawable.no_image_small)
                    .centerCrop()
                    .into(holder.image);
        } else {
            // Set explicitly so a recycled row does not keep the previous offer's image.
            holder.image.setImageResource(R.drawable.no_image_small);
        }

        // The URL shown in the row is handed on, so the offer screen opens with the same image.
        holder.itemView.setOnClickListener(v -> openOffer(offer, imageUrl));
    }

    @Override
    public int getItemCount() {
        return favorites.size();
    }

    /**
     * Price and area go as the raw API strings, not the formatted text; top is false, and the
     * price range and project flag keep their defaults.
     */
    private void openOffer(FavoriteOffer offer, String imageUrl) {
        SingleOfferInitialData initialData = new SingleOfferInitialData();
        initialData.setId(offer.id);
        initialData.setImageUrl(imageUrl);
        initialData.setPrice(offer.price);
        initialData.setArea(offer.area);
        initialData.setTitle(offer.title);
        initialData.setTop(false);
        initialData.setImageCount(offer.images.size());
        context.startActivity(SingleActivity.createIntent(context, initialData));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView city;
        final TextView price;
        final TextView area;
        final ImageView image;
        final ImageView virtualTourIcon;
        final TextView topBadge;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title_text);
            city = view.findViewById(R.id.city_text);
            price = view.findViewById(R.id.price_text);
            area = view.findViewById(R.id.area_text);
            image = view.findViewById(R.id.image);
            virtualTourIcon = view.findViewById(R.id.virtual_tour_icon);
            topBadge = view.findViewById(R.id.top_badge);
        }
    }
}
