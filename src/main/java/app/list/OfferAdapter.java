/*
 * Feeds a RecyclerView of offers and ads, showing real-estate items either as list rows or as
 * gallery cards depending on the mode given at construction. The activity is held weakly, and
 * binding and ad loading are skipped when it is gone. Ad rows get their ad unit at bind time and
 * load the banner only when the row is attached to the window.
 */
package app.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

import rs.evvalix.app.R;
import rs.evvalix.app.models.list.ListItemModel;

public class OfferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static int VIEW_ITEM_LIST = 1;
    private final static int VIEW_ITEM_GALLERY = 2;
    private final static int VIEW_AD = 3;

    private final WeakReference<Activity> activityRef;

    private List<ListItemModel> items;
    private int imageHeight;
    private int galleryMode;

    public OfferAdapter(Activity activity, List<ListItemModel> items, int galleryMode) {

        // A weak reference lets the activity be collected while the adapter still exists.
        this.activityRef = new WeakReference<>(activity);

        Activity a = activityRef.get();
        if (a != null) {
            this.items = items;
            this.galleryMode = galleryMode;

            // Max image height is 400px.
            int resizedHeight = activity.getResources().getDimensionPixelSize(R.dimen.list_resize_image_height);
            // Caps the list thumbnail size: a 480 px dimension becomes 400, while 300 stays 300.
            imageHeight = resizedHeight > 400 ? 400 : resizedHeight;
        }
    }

    /**
     * Returns number of items.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns array index as id.
     */
    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items move.
        return position;
    }

    /**
     * Returns view type.
     */
    @Override
    public int getItemViewType(int position) {
        switch (items.get(position).itemType) {
            case ListItemModel.ITEM_TYPE_REALESTATE:
                // Mode 1 selects list rows; any other mode gives gallery cards.
                return this.galleryMode == 1 ? VIEW_ITEM_LIST : VIEW_ITEM_GALLERY;
            case ListItemModel.ITEM_TYPE_DFP_AD:
                return VIEW_AD;
            default:
                return -1;
        }
    }

    /**
     * Binds array item to view.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Activity a = activityRef.get();

        if (a != null) {
            // Anything that is not real estate is treated as an ad row and only receives its ad
            // unit; the banner loads on attach.
            if (items.get(position).itemType == ListItemModel.ITEM_TYPE_REALESTATE) {
                // The holder class is chosen by galleryMode here, so it must match the view type
                // getItemViewType returned for this position.
                if (this.galleryMode == 2) {
                    ((OfferViewHolder) holder).bind(a, items.get(position), position);
                } else {
                    ((ListItemViewHolder) holder).bind(a, imageHeight, items.get(position), position);
                }
            } else {
                ((AdViewHolder) holder).setAdUnit(items.get(position).dfpAdUnit);
            }
        }
    }

    /**
     * Creates layout for different view types.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;

        switch (viewType) {
            case VIEW_ITEM_LIST:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_item, parent, false);
                return new ListItemViewHolder(v);
            case VIEW_ITEM_GALLERY:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_gallery_item, parent, false);
                return new OfferViewHolder(v);
            case VIEW_AD:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_list_item, parent, false);
                return new AdViewHolder(v);
            default:
                return null;
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {

        Activity a = activityRef.get();

        if (a != null) {
            // Loading the banner on attach rather than on bind means it happens once the ad row is
            // about to show, after onBindViewHolder has set its unit.
            if (holder.getItemViewType() == VIEW_AD) {
                ((AdViewHolder) holder).bindAd(a);
            }
            super.onViewAttachedToWindow(holder);
        }
    }
}
