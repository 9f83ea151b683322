/*
 * Builder collects requests; build copies them, so later additions leave built requests unchanged.
 */
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Play Services' LocationSettingsRequest: the location requests whose settings are
 * checked.
 */
public final class LocationSettingsRequest {

    private final List<LocationRequest> requests;

    LocationSettingsRequest(List<LocationRequest> requests) {
        this.requests = Collections.unmodifiableList(requests);
    }

    public List<LocationRequest> getLocationRequests() {
        return requests;
    }

    /** Builds a settings request. */
    public static final class Builder {

        private final List<LocationRequest> requests = new ArrayList<>();

        public Builder addLocationRequest(LocationRequest request) {
            requests.add(request);
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest(new ArrayList<>(requests));
        }
    }
}
