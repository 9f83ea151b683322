package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Play Services' PlaceBuffer: the places of one lookup; they must be used before
 * release.
 */
public final class PlaceBuffer implements Result {

    private final Status status;
    private List<Place> places;

    public PlaceBuffer(Status status, List<Place> places) {
        this.status = status;
        this.places = new ArrayList<>(places);
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public Place get(int index) {
        return places.get(index);
    }

    public void release() {
        places = Collections.emptyList();
    }
}
