/*
 * Shows city parts as checkable rows while remembering every check across searches. The
 * constructor seeds keptItems and then calls setItems, which copies the new list and gives each
 * shown item the check of the kept item with its id. A tap goes through toggle, which flips the
 * shown item and then adds it to keptItems or copies its state onto the kept twin. getAllItems and
 * getSelectedItems read keptItems, not the shown list, so checks on items outside the current
 * search still count.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import rs.evvalix.app.models.location.CityPartLocation;

/**
 * City part rows with a check. The kept items are those the screen started with and every item
 * checked since; a check survives a new search, since found items take the check of the kept item
 * with the same id.
 */
public class CityPartAdapter extends RecyclerView.Adapter<CityPartAdapter.ViewHolder> {

    /**
     * Only grows: items are added in the constructor and by toggle, and nothing removes them.
     */
    private final List<CityPartLocation> keptItems = new ArrayList<>();
    private List<CityPartLocation> items = new ArrayList<>();

    /**
     * items may be null.
     */
    public CityPartAdapter(List<CityPartLocation> items) {
        if (items != null) {
            keptItems.addAll(items);
        }
        setItems(items);
    }

    /**
     * Shows the given items; null shows none.
     */
    public void setItems(List<CityPartLocation> newItems) {
        // The copy means later changes to the caller's list do not alter the rows.
        items = newItems != null ? new ArrayList<>(newItems) : new ArrayList<>();
        for (CityPartLocation item : items) {
            CityPartLocation kept = findKept(item.getId());
            if (kept != null) {
                // For example, after id "7" was checked, a new search returns a fresh, unchecked
                // "7"; it is shown checked.
                item.setSelected(kept.isSelected());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Includes kept items that the current search does not show.
     */
    public List<CityPartLocation> getAllItems() {
        return new ArrayList<>(keptItems);
    }

    public List<CityPartLocation> getSelectedItems() {
        List<CityPartLocation> selected = new ArrayList<>();
        for (CityPartLocation item : keptItems) {
            if (item.isSelected()) {
                selected.add(item);
            }
        }
        return selected;
    }

    private CityPartLocation findKept(String id) {
        for (CityPartLocation item : keptItems) {
            if (item.getId().equals(id)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Flips the shown item first, then mirrors the new state into keptItems. An item with no kept
     * twin is added itself, so later searches find its state.
     */
    private void toggle(CityPartLocation item) {
        item.setSelected(!item.isSelected());
        CityPartLocation kept = findKept(item.getId());
        if (kept == null) {
            keptItems.add(item);
        } else {
            kept.setSelected(item.isSelected());
        }
        // Redraws only this item's row.
        notifyItemChanged(items.indexOf(item));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CityPartLocation item = items.get(position);
        holder.text.setText(item.getName());
        holder.text.setChecked(item.isSelected());
        // The listener holds the bound item, not its position.
        holder.itemView.setOnClickListener(v -> toggle(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckedTextView text;

        ViewHolder(View view) {
            super(view);
            text = view.findViewById(android.R.id.text1);
        }
    }
}
