/*
 * Receives the driver ratings response for the profile dialog and hands the rating list to the
 * dialog for display.
 */
package unnamed;

import com.android.volley.Response;
import com.lantara.android.sdk.model.Rating;
import com.lantara.android.shared.dialog.ProfileDialog;

import java.util.List;

class DriverRatingsResponseListener implements Response.Listener {
    final ProfileDriverRatingsCallback parent;
    DriverRatingsResponseListener(ProfileDriverRatingsCallback parent)
    {
        this.parent = parent;
    }

    @Override
    public void onResponse(Object listObject) {
        // The raw Listener delivers an Object; the cast assumes the request parses the body into a
        // List of Rating.
        updateRatings((List<Rating>)listObject);
    }

    public void updateRatings(List<Rating> ratings)
    {
        ProfileDialog.showRatings(parent.dialog, ratings);
    }
}
