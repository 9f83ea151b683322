/*
 * Routes messages handled on the given Looper into a LocationCallback, so the callback methods run
 * on that Looper's thread; the message's what field picks the method and obj carries the payload.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.internal.zzk;

public class CallbackDispatchHandler extends Handler {
    final zzk.a owner;
    final LocationCallback callback;

    public CallbackDispatchHandler(zzk.a owner, Looper looper, LocationCallback callback) {
        super(looper);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message message) {
        // what 0 means obj is a LocationResult and 1 means a LocationAvailability; any other value
        // is ignored, and an obj of the wrong type throws ClassCastException on the Looper thread.
        switch (message.what) {
            case 0:
                this.callback.onLocationResult((LocationResult) message.obj);
                break;
            case 1:
                this.callback.onLocationAvailability((LocationAvailability) message.obj);
                break;
            default:
        }
    }
}
