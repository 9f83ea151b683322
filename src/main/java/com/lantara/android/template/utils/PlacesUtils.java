/*
 * Keeps the recent places list as a Gson JSON string under the key "places" in the default shared
 * preferences, and each call builds its own Gson.
 */
package com.lantara.android.template.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lantara.android.template.model.RecentPlace;
import com.google.gson.Gson;

import java.util.List;

import unnamed.RecentPlaceListType;

public class PlacesUtils {

    public static boolean hasRecentPlaces(Context context) {
        // Checks only that the key exists, not that the stored list has entries.
        return PreferenceManager.getDefaultSharedPreferences(context).contains("places");
    }

    public static List<RecentPlace> getRecentPlaces(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        // With no entry, the empty default is parsed, and Gson returns null for it.
        String json = preferences.getString("places", "");
        return gson.fromJson(json, new RecentPlaceListType().getType());
    }

    public static void setRecentPlaces(Context context, List<RecentPlace> places) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = gson.toJson(places);
        // apply writes to disk in the background.
        preferences.edit().putString("places", json).apply();
    }

}
