/*
 * Opens this app's store page when a dialog button is tapped, trying one store link first and
 * falling back to a second.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lantara.android.shared.R;

public final class MarketLinkClickListener implements DialogInterface.OnClickListener {

    final Context context;

    public MarketLinkClickListener(final Context context) {
        this.context = context;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        try {
            // Both links are string resources formatted with the app's package name, so each one
            // points at the app that is running.
            context.startActivity(
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse(context.getString(
                                    R.string.url_market,
                                    context.getPackageName()
                            ))));
        } catch (ActivityNotFoundException e) {
            // ActivityNotFoundException means no installed app handles the first link; the second
            // link is tried next, and if it also finds no handler the exception propagates.
            context.startActivity(
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse(context.getString(
                                    R.string.url_play_store,
                                    context.getPackageName()
                            ))));
        }
    }
}
