package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RiderRatingsErrorListener implements Response.ErrorListener {
    final ProfileRiderRatingsCallback parent;
    RiderRatingsErrorListener(ProfileRiderRatingsCallback parent){
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
