package com.lantara.android.shared.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.lantara.android.sdk.model.User;

/**
 * The signed-in user, kept as Gson JSON in the default SharedPreferences (as PlacesUtils keeps
 * places).
 */
public final class UserUtils {

    private static final String KEY_USER = "user";

    private UserUtils() {
    }

    /**
     * The stored user; null when nobody is signed in.
     */
    public static User getUser(Context context) {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_USER, null);
        // A user stored as null is written as the JSON "null", which reads back as null.
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    public static void setUser(Context context, User user) {
        // apply() writes in the background; getUser in this process sees the new user at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(KEY_USER, new Gson().toJson(user)).apply();
    }

    public static void invalidateUser(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(KEY_USER).apply();
    }

    /**
     * Whether the id is the stored user's; false when nobody is signed in.
     */
    public static boolean isCurrentUser(Context context, String userId) {
        User user = getUser(context);
        // A null userId never matches, and neither does a stored user without an id.
        return user != null && user.getId() != null && user.getId().equals(userId);
    }
}
