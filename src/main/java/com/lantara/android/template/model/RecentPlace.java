package com.lantara.android.template.model;

import com.google.android.gms.maps.model.LatLng;

/**
 * A place the rider picked: a name, its address and coordinates. It is stored as Gson JSON in the
 * recent-places list and travels between screens the same way; two places are equal when all
 * three values are, so the recent list holds each place once.
 */
public class RecentPlace {

    private String name;
    private String address;
    private LatLng latLng;

    public RecentPlace(String name, String address, LatLng latLng) {
        this.name = name;
        this.address = address;
        this.latLng = latLng;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RecentPlace)) {
            return false;
        }
        RecentPlace other = (RecentPlace) o;
        // same() treats two null values as equal. The coordinates must match too, so one name at
        // two points gives two places.
        return same(name, other.name) && same(address, other.address) && same(latLng, other.latLng);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal places hash alike in sets and maps. A
        // null field counts as 0.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (latLng != null ? latLng.hashCode() : 0);
        return result;
    }

    /**
     * Null-safe equality: true for two nulls, false when only one value is null.
     */
    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
