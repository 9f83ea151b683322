package com.lantara.android.template.utils;

import android.content.Context;
import android.content.Intent;

import com.lantara.android.sdk.model.LantaraError;
import com.lantara.android.sdk.util.ErrorUtils;
import com.lantara.android.shared.util.ErrorHelper;
import com.lantara.android.template.PaymentMethodsActivity;

/**
 * Handles the ride request's payment errors: an outstanding balance or a missing, expired,
 * declined or flagged card opens the payment methods screen with the error code, which shows the
 * matching notice. Every other error is left to ErrorHelper.
 */
public class RiderError implements ErrorHelper.ErrorHandler {

    /**
     * The payment methods screen reads the status under this key, so both sides must use the same
     * string.
     */
    private static final String EXTRA_PAYMENT_STATUS = "com.lantara.android.extra.PAYMENT_STATUS";

    @Override
    public boolean handleError(Context context, LantaraError error) {
        // Returning true marks the error as handled here. Returning false leaves it to
        // ErrorHelper, so any code not listed below goes down its usual path.
        switch (error.getStatus()) {
            case ErrorUtils.CODE_OUTSTANDING_BALANCE:
            case ErrorUtils.CODE_NO_CARD:
            case ErrorUtils.CODE_CARD_EXPIRED:
            case ErrorUtils.CODE_CARD_FAILED:
            case ErrorUtils.CODE_CHARGE_FLAGGED:
                Intent intent = new Intent(context, PaymentMethodsActivity.class);
                // The screen is passed the exact error code, so it can pick the matching notice.
                intent.putExtra(EXTRA_PAYMENT_STATUS, error.getStatus());
                context.startActivity(intent);
                return true;
            default:
                return false;
        }
    }
}
