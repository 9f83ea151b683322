package unnamed;

import android.support.design.widget.Snackbar;

/**
 * Dismisses the listener's snackbar when posted.
 */
class SnackbarDismissRunnable implements Runnable {
  final SnackbarAttachListener outer;

  SnackbarDismissRunnable(SnackbarAttachListener listener) {
    super();
    this.outer = listener;
  }

  @Override
  public void run() {
    // Passes the snackbar with the value 3 to Snackbar.b.
    Snackbar.b (this.outer.snackbar, 3);
  }
}
