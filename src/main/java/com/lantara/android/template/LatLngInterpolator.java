package com.lantara.android.template;

import com.google.android.gms.maps.model.LatLng;

/**
 * Gives the point a given fraction of the way from one LatLng to another; the driver-marker
 * animation asks it for each frame.
 */
public interface LatLngInterpolator {

    LatLng interpolate(float fraction, LatLng a, LatLng b);

    /**
     * Straight-line interpolation of latitude and longitude that takes the short way across the
     * 180th meridian, so a marker moving from 179 to -179 does not sweep round the globe.
     */
    class LinearFixed implements LatLngInterpolator {

        @Override
        public LatLng interpolate(float fraction, LatLng a, LatLng b) {
            double lat = (b.latitude - a.latitude) * fraction + a.latitude;
            double lngDelta = b.longitude - a.longitude;
            if (Math.abs(lngDelta) > 180) {
                lngDelta -= Math.signum(lngDelta) * 360;
            }
            double lng = lngDelta * fraction + a.longitude;
            return new LatLng(lat, lng);
        }
    }
}
