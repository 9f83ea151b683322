package com.lantara.android.template;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantara.android.sdk.model.temp.RiderRide;
import com.lantara.android.shared.util.SessionUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.RideHistoryLoadSessionCallback;
import unnamed.RideHistoryRefreshListener;
import unnamed.RideHistoryScrollListener;

/**
 * The rider's completed rides, newest first. Pages are fetched with the number of rides already
 * loaded as the offset: the first when the view is made, the next when the list is scrolled to its
 * last row or pulled. The host activity must implement {@link RideHistoryAdapter.Callbacks}, which
 * gets the tapped ride.
 */
public class RideHistoryFragment extends Fragment {

    /**
     * Kept across view recreation; its size is the offset of the next page, so any ride removed
     * from it would be fetched again.
     */
    private final List<RiderRide> rides = new ArrayList<>();
    /** A page is being fetched; the scroll and pull listeners start no second one meanwhile. */
    private boolean refreshing;
    private SwipeRefreshLayout refreshLayout;
    private ContentLoadingProgressBar progressBar;
    private TextView emptyText;
    private RideHistoryAdapter adapter;

    // Bridges used by the former inner classes in unnamed.

    public static void setRefreshing(RideHistoryFragment fragment, boolean refreshing) {
        fragment.refreshing = refreshing;
    }

    public static boolean isRefreshing(RideHistoryFragment fragment) {
        return fragment.refreshing;
    }

    /**
     * Returns the live list, not a copy; what the callbacks add here is what the next offset and
     * updateRideList see.
     */
    public static List<RiderRide> getRides(RideHistoryFragment fragment) {
        return fragment.rides;
    }

    public static SwipeRefreshLayout getRefreshLayout(RideHistoryFragment fragment) {
        return fragment.refreshLayout;
    }

    public static ContentLoadingProgressBar getProgressBar(RideHistoryFragment fragment) {
        return fragment.progressBar;
    }

    public static void updateRideList(RideHistoryFragment fragment) {
        fragment.updateRideList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ride_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_ride_history);
        progressBar = (ContentLoadingProgressBar) view.findViewById(R.id.pb_ride_history);
        emptyText = (TextView) view.findViewById(R.id.tv_ride_history_empty);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_ride_history);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RideHistoryAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RideHistoryScrollListener(this, layoutManager));
        refreshLayout.setOnRefreshListener(new RideHistoryRefreshListener(this));

        // The scroll listener only asks for more once rides are loaded, so the first page is
        // fetched here; a view made again keeps the pages it has.
        if (rides.isEmpty()) {
            // ContentLoadingProgressBar appears only after a short delay, so a quick first page
            // never flashes it; later pages come from scrolling or pulling instead.
            progressBar.show();
            doGetRideHistory();
        } else {
            updateRideList();
        }
    }

    /**
     * Fetches the next page of completed rides after the ones already loaded.
     */
    public void doGetRideHistory() {
        // getActivity() is null once the fragment is detached; a scroll or pull arriving then
        // fetches nothing and leaves refreshing as it was.
        if (getActivity() != null) {
            SessionUtils.validateSession(getActivity(), new RideHistoryLoadSessionCallback(this));
        }
    }

    /**
     * Needs the views set up in onViewCreated: adapter and emptyText are null before it, so the
     * callbacks must not call this earlier.
     */
    private void updateRideList() {
        adapter.updateData(rides);
        // Also covers a first page that comes back empty, so the rider sees the empty text rather
        // than a blank list.
        emptyText.setVisibility(rides.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
