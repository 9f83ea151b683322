package com.lantara.android.template;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.google.gson.Gson;
import com.lantara.android.sdk.model.temp.RiderRide;
import com.lantara.android.shared.util.SessionUtils;

import unnamed.RideRefreshListener;
import unnamed.RiderRideSessionCallback;

/**
 * Base of the screens of one ride (waiting, active, complete). It holds the ride, reloads it on
 * request or on a pull of its swipe refresh ({@code R.id.swipe_refresh_layout} in each subclass's
 * layout), and reports it to the host activity through {@link Callbacks}.
 */
public abstract class BaseRideFragment extends Fragment {

    /** Argument key of the ride, as Gson JSON. */
    public static final String EXTRA_RIDE = "com.lantara.android.extra.RIDE";

    /** The ride shown; replaced by every refresh. */
    public RiderRide mRide;
    /** The host activity. */
    public Callbacks mCallback;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Implemented by the host activity.
     */
    public interface Callbacks {
        /** The rider is done with the ride (cancelled, or finished on the complete screen). */
        void onRideComplete();

        /** A refresh brought a newer state of the ride. */
        void onRideRefreshed(RiderRide ride);
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(BaseRideFragment fragment) {
        return fragment.swipeRefreshLayout;
    }

    /**
     * Gives the fragment its ride as an argument, so that it survives the fragment being recreated.
     */
    public static <T extends BaseRideFragment> T withRide(T fragment, RiderRide ride) {
        Bundle args = new Bundle();
        args.putString(EXTRA_RIDE, new Gson().toJson(ride));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mCallback = (Callbacks) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mRide == null && getArguments() != null) {
            mRide = new Gson().fromJson(getArguments().getString(EXTRA_RIDE), RiderRide.class);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new RideRefreshListener(this));
    }

    /**
     * Reloads the ride. A pull to refresh already shows its spinner; the timers and the screens'
     * own requests refresh without one.
     */
    public void doRefreshRide(boolean pullToRefresh) {
        if (getActivity() != null && mRide != null) {
            SessionUtils.validateSession(getActivity(), new RiderRideSessionCallback(this));
        }
    }

    /** Shows the ride's current state. */
    public abstract void updateRideViews();

    /** Brings the screen's actions in line with the ride after a failed refresh. */
    public abstract void updateRideActions();
}
