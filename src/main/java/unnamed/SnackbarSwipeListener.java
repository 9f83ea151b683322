package unnamed;

import android.support.design.widget.Snackbar;
import android.support.design.widget.SwipeDismissBehavior;
import android.support.v4.widget.ViewDragHelper;
import android.view.View;

/**
 * Pauses the snackbar's auto-dismiss timer while the user drags it and restores the timer when
 * dragging stops.
 */
public class SnackbarSwipeListener implements SwipeDismissBehavior.OnDismissListener {
    final Snackbar snackbar;

    public SnackbarSwipeListener(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public void onDismiss(View view) {
        // 8 is View.GONE, so the dismissed view stops taking layout space.
        view.setVisibility(8);
        Snackbar.a(this.snackbar, 0);
    }

    @Override
    public void onDragStateChanged(int i) {
        switch (i) {
            case ViewDragHelper.STATE_IDLE /*0*/:
                // Idle means the drag has ended, so the timeout is restored; without this the
                // snackbar would stay up indefinitely.
                SnackbarTimeoutManager.getInstance().restoreTimeout(Snackbar.a(this.snackbar));
                break;
            case ViewDragHelper.STATE_DRAGGING /*1*/:
            case ViewDragHelper.STATE_SETTLING /*2*/:
                SnackbarTimeoutManager.getInstance().cancelTimeout(Snackbar.a(this.snackbar));
                break;
            default:
                // Other drag states are ignored.
                return;
        }
    }
}
