package com.lantara.android.sdk.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Gson model of the user's metadata: saved places and the drivers the user prefers or rejects.
 */
public class UserMetadata {

    /**
     * Body of a metadata update. A null field means that value is left out and stays as it is on
     * the server; a list that is set replaces the whole stored list.
     */
    public static class UserMetadataUpdateParams {
        /**
         * Public fields that start null, so an update sends only the lists a caller assigns.
         */
        @Expose
        public List<User> preferredDrivers = null;
        @Expose
        public List<User> rejectedDrivers = null;
        @Expose
        public List<Location> locations = null;
    }

    /**
     * Any of these lists is null when the server leaves it out, so check before iterating.
     */
    @Expose
    private List<Location> locations;
    @Expose
    private List<User> preferredDrivers;
    @Expose
    private List<User> rejectedDrivers;

    /**
     * The getters return the live lists, so changes made by a caller alter this object.
     */
    public List<Location> getLocations() {
        return locations;
    }

    public List<User> getPreferredDrivers() {
        return preferredDrivers;
    }

    public List<User> getRejectedDrivers() {
        return rejectedDrivers;
    }
}
