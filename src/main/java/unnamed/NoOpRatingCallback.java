package unnamed;

import com.lantara.android.template.RatingDialog;

/**
 * A no-op implementation of the RatingDialog callback.
 */
public final class NoOpRatingCallback implements RatingDialog.Callback {
    /**
     * Ignores the rating so callers need no null check.
     */
    @Override
    public void onSubmit(int rating, String feedbackText) {
    }
}
