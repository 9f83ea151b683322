package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lantara.android.template.RideHistoryFragment;

/**
 * Loads the next page when the last loaded ride becomes visible.
 */
public class RideHistoryScrollListener extends RecyclerView.OnScrollListener {
    final RideHistoryFragment fragment;
    final LinearLayoutManager manager;

    public RideHistoryScrollListener(RideHistoryFragment fragment, LinearLayoutManager manager) {
        this.fragment = fragment;
        this.manager = manager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) { // Triggered when the user scrolls the history
        super.onScrolled(recyclerView, dx, dy);
        // An empty or null list never starts a load here, so the first page must come from
        // somewhere else. With 20 rides, a load starts once position 19 is visible.
        if (RideHistoryFragment.getRides(fragment) != null && RideHistoryFragment.getRides(fragment).size() > 0
                && manager.findLastVisibleItemPosition() >= RideHistoryFragment.getRides(fragment).size() -1
                && !RideHistoryFragment.isRefreshing(fragment)) { // Load more once the last item is visible and no load is running
            fragment.doGetRideHistory();
        }
    }
}
