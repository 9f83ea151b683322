package unnamed;

import android.view.ViewTreeObserver;

/**
 * Delegates each pre-draw pass to its owner.
 */
class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final PreDrawHandler owner;

    PreDrawListener(PreDrawHandler owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreDraw() {
        owner.handlePreDraw();
        // True lets the current frame draw.
        return true;
    }
}
