package unnamed;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarAttachListener implements Snackbar.SnackbarLayout.a {
  final Snackbar snackbar;

  public SnackbarAttachListener(Snackbar snackbar) {
    this.snackbar = snackbar;
  }

  @Override
  public void a(View v) {}

  @Override
  public void b(View v) {
    // Only schedules the dismiss while the snackbar is still shown or queued, so a detach after it
    // is gone does nothing.
    if (snackbar.isShownOrQueued()) {
      // The dismiss runs later on the handler from Snackbar.b() instead of inside this detach
      // callback.
      Snackbar.b().post(new SnackbarDismissRunnable(this));
    }
  }
}
