package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DriverRatingsErrorListener implements Response.ErrorListener {
    final ProfileDriverRatingsCallback parent;
    DriverRatingsErrorListener(ProfileDriverRatingsCallback parent){
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
