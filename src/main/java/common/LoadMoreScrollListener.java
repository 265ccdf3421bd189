package common;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore when a downward scroll shows one of the last items, once for each list length,
 * so a page is not asked for again while it loads.
 */
public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    private static final int THRESHOLD = 5;

    private int requestedAtCount = -1;

    public abstract void onLoadMore();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (dy <= 0 || layoutManager == null) {
            return;
        }
        int count = layoutManager.getItemCount();
        if (count != requestedAtCount && layoutManager.findLastVisibleItemPosition() >= count - THRESHOLD) {
            requestedAtCount = count;
            onLoadMore();
        }
    }
}
