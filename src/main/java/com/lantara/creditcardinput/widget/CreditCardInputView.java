package com.lantara.creditcardinput.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantara.creditcardinput.R;
import com.lantara.creditcardinput.data.CreditCard;
import com.lantara.creditcardinput.data.PartialCard;
import com.lantara.creditcardinput.text.CVVScrubber;
import com.lantara.creditcardinput.text.ExpirationScrubber;
import com.lantara.creditcardinput.text.ScrubbingTextWatcher;
import com.lantara.creditcardinput.util.CardUtils;
import com.lantara.creditcardinput.util.StringUtils;

import unnamed.SubmitClickListener;
import unnamed.NumberEditorActionListener;
import unnamed.ExpiryDeleteKeyListener;
import unnamed.NumberFocusChangeListener;
import unnamed.ExpiryEditorActionListener;
import unnamed.IconToggleClickListener;
import unnamed.CardBrandCallback;
import unnamed.NumberValidateCallback;
import unnamed.NumberDeleteKeyListener;
import unnamed.ExpiryFocusChangeListener;
import unnamed.CvcEditorActionListener;
import unnamed.ExpiryValidateCallback;
import unnamed.CvcDeleteKeyListener;
import unnamed.CvcFocusChangeListener;
import unnamed.BrandIconAnimation;
import unnamed.BrandChangeListener;

/**
 * Composite view for user credit card. See {@link #getCard()}.
 */
public class CreditCardInputView extends LinearLayout implements BrandChangeListener {

    private final PersistentViewAnimator animator;
    private final ImageView brandImage;
    private final TextView lastFourView;
    private final ViewGroup detailsContainer;

    private final CreditCardNumberEditText numberEditText;
    private final CreditCardEditText expirationEditText;
    private final CreditCardEditText cvvEditText;
    private final CreditCardEditText zipEditText;
    private final ScrubbingTextWatcher cvvWatcher;

    private ImageView zipToggle;

    private final CVVScrubber cvvScrubber;

    private final Animation numberInAnimation;
    private final Animation numberOutAnimation;
    private final Animation detailsInAnimation;
    private final Animation detailsOutAnimation;

    private CreditCard.Brand brand = CreditCard.Brand.UNKNOWN;

    private boolean showCardNumber;
    private boolean showCvv;
    private boolean showZip;
    private OnAnimateListener animateListener;

    public CreditCardInputView(Context context, AttributeSet attrs) {
        super(context, attrs);

        cvvScrubber = new CVVScrubber();

        // The styled attributes must be read before the layout is inflated and views looked up;
        // recycle in finally frees the TypedArray even if a read fails.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CreditCardInputView, 0, 0);
        try {
            showCardNumber = typedArray.getBoolean(R.styleable.CreditCardInputView_showNumber, true);
            showCvv = typedArray.getBoolean(R.styleable.CreditCardInputView_showCVV, true);
            showZip = typedArray.getBoolean(R.styleable.CreditCardInputView_showZip, true);
        } finally {
            typedArray.recycle();
        }

        inflate(context, R.layout.dr_credit_card_input_view, this);

        setBackgroundResource(R.drawable.dr_selector_edit_text);
        setGravity(Gravity.CENTER_VERTICAL);
        // Take on the drawable states of the child views.
        setAddStatesFromChildren(true);

        float scale = getResources().getDisplayMetrics().density;
        // 48dp converted to pixels, e.g. density 2.0 gives a minimum height of 96px.
        int minHeight = (int) (48 * scale);
        setMinimumHeight(minHeight);

        brandImage = (ImageView) findViewById(R.id.dr_credit_card_input_view_card_brand);
        SubmitClickListener submitClickListener = new SubmitClickListener(this);
        brandImage.setOnClickListener(submitClickListener);

        numberEditText = (CreditCardNumberEditText) findViewById(R.id.dr_credit_card_input_view_card_number);
        numberEditText.setBrandListener(this);
        numberEditText.setValidationListener(new CardBrandCallback(this));

        lastFourView = (TextView) findViewById(R.id.dr_credit_card_input_view_card_last_four);
        lastFourView.setOnClickListener(submitClickListener);

        detailsContainer = (ViewGroup) findViewById(R.id.dr_credit_card_input_view_card_details_container);
        expirationEditText = (CreditCardEditText) findViewById(R.id.dr_credit_card_input_view_card_expiration);
        cvvEditText = (CreditCardEditText) findViewById(R.id.dr_credit_card_input_view_card_cvv);
        zipEditText = (CreditCardEditText) findViewById(R.id.dr_credit_card_input_view_card_zip);
        zipToggle = (ImageView) findViewById(R.id.dr_credit_card_input_view_zip_toggle);

        ExpirationScrubber expirationScrubber = new ExpirationScrubber();
        expirationScrubber.setOnInvalidContentListener(expirationEditText);

        ScrubbingTextWatcher expirationWatcher = new ScrubbingTextWatcher(
                expirationScrubber, expirationEditText);
        // Five is the length of "MM/YY" with the slash, the full scrubbed output.
        expirationWatcher.setOnValidateCallback(5, new NumberValidateCallback(this));
        expirationEditText.addTextChangedListener(expirationWatcher);
        expirationEditText.setOnDeleteKeyListener(new NumberDeleteKeyListener(this));
        expirationEditText.setOnFocusChangeListener(new ExpiryFocusChangeListener(this));
        expirationEditText.setOnEditorActionListener(new CvcEditorActionListener(this));

        cvvWatcher = new ScrubbingTextWatcher(cvvScrubber, cvvEditText);
        // The CVV watcher starts with the UNKNOWN brand's length; onBrandChanged updates it when a
        // brand is detected.
        cvvWatcher.setOnValidateCallback(CreditCard.Brand.UNKNOWN.getCvvLength(), new ExpiryValidateCallback(this));
        cvvScrubber.setOnInvalidContentListener(cvvEditText);

        cvvEditText.addTextChangedListener(cvvWatcher);
        cvvEditText.setOnDeleteKeyListener(new CvcDeleteKeyListener(this));
        cvvEditText.setOnFocusChangeListener(new CvcFocusChangeListener(this));
        cvvEditText.setOnEditorActionListener(new NumberEditorActionListener(this));

        zipEditText.setOnDeleteKeyListener(new ExpiryDeleteKeyListener(this));
        zipEditText.setOnFocusChangeListener(new NumberFocusChangeListener(this));
        zipEditText.setOnEditorActionListener(new ExpiryEditorActionListener(this));

        zipToggle.setOnClickListener(new IconToggleClickListener(this));

        animator = (PersistentViewAnimator) findViewById(R.id.dr_credit_card_input_view_animator);
        if (!showCardNumber) {
            // With the number hidden, the animator starts on the details page.
            animator.setDisplayedChild(animator.indexOfChild(detailsContainer));
        }

        numberEditText.setVisibility(showCardNumber ? VISIBLE : GONE);
        cvvEditText.setVisibility(showCvv ? VISIBLE : GONE);
        zipEditText.setVisibility(showZip ? VISIBLE : GONE);

        if (!(showCvv || showZip)) {
            // With neither CVV nor ZIP shown, the expiration field is last and its keyboard action
            // becomes Done.
            expirationEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }

        detailsInAnimation = AnimationUtils.loadAnimation(context, R.anim.card_editor_details_in);
        detailsOutAnimation = AnimationUtils.loadAnimation(context, R.anim.card_editor_details_out);
        numberInAnimation = AnimationUtils.loadAnimation(context, R.anim.card_editor_number_in);
        numberOutAnimation = AnimationUtils.loadAnimation(context, R.anim.card_editor_number_out);
        // Re-applying the current setting pushes it down to the child fields through the override.
        setSaveEnabled(isSaveEnabled());
    }

    private static boolean isExpirationLengthValid(String text) {
        // The expiration is checked as four digits after the slash is stripped by
        // getExpirationDigits.
        return text.length() == 4;
    }

    private static boolean isCvvLengthValid(String text, CreditCard.Brand brand) {
        return text.length() == brand.getCvvLength();
    }

    private boolean validateExpiration(String text) {
        boolean valid = false;
        if (!StringUtils.isEmpty(text) && isExpirationLengthValid(text)) {
            valid = true;
        } else {
            expirationEditText.onError();
        }
        return valid;
    }

    private boolean isZipLengthValid(String text) {
        // A ZIP passes with any length of four or more characters.
        return text.length() > 3;
    }

    private boolean validateZip(String text) {
        boolean valid = false;
        if (isZipLengthValid(text)) {
            valid = true;
        } else {
            zipEditText.onError();
        }
        return valid;
    }

    /**
     * An empty or null-brand CVV counts as invalid, and the field shakes.
     */
    private boolean validateCvv(String text, CreditCard.Brand brand) {
        boolean valid = false;
        if (!StringUtils.isEmpty(text)) {
            if (brand != null) {
                if (isCvvLengthValid(text, brand)) {
                    valid = true;
                }
            }
        }
        if (!valid) {
            cvvEditText.onError();
        }
        return valid;
    }

    private String getCardNumberText() {
        return StringUtils.removeSpaces(numberEditText.getText());
    }

    private String getExpirationDigits() {
        return StringUtils.removeNonDigits(expirationEditText.getText());
    }

    private String getCvv() {
        return cvvEditText.getText().toString();
    }

    private String getZip() {
        return zipEditText.getText().toString();
    }

    private String getLastFourDigits() {
        String cardNumber = getCardNumberText();
        // The number must be at least four characters long, or substring throws.
        return cardNumber.substring(cardNumber.length() - 4);
    }

    private void showCardNumber() {
        animator.showChild(numberEditText, numberInAnimation, detailsOutAnimation);
        if (animateListener != null) {
            animateListener.OnShowCardNumber();
        }
    }

    private void focusView(View view) {
        view.requestFocus();
    }

    /**
     * Get the {@link CreditCard} represented by the data entered in this view, or null if user
     * information is invalid.
     *
     * @return The {@link CreditCard} represented by this view.
     */
    public CreditCard getCard() {
        CreditCard card;
        if (showCardNumber) {
            card = numberEditText.getCard();
        } else {
            // With the number hidden a card is built from an empty number and the last known
            // brand, so only the other fields are validated.
            card = new CreditCard("", brand);
        }
        if (showCardNumber && card == null) {
            return null;
        } else {
            String expiration = getExpirationDigits();
            String cvv = getCvv();
            String zip = getZip();

            // The && chain short-circuits, so only the first failing field shakes; hidden fields
            // are skipped entirely.
            if (validateExpiration(expiration) &&
                    (!showCvv || validateCvv(cvv, card.getBrand())) &&
                    (!showZip || validateZip(zip))
                    ) {
                card.setExpiration(expiration);
                card.setCvv(cvv);
                card.setZip(zip);
            } else {
                card = null;
            }
        }
        return card;
    }

    public PartialCard getPartialCard() {
        return new PartialCard(brand,
                numberEditText.getText().toString(),
                cvvEditText.getText().toString(),
                expirationEditText.getText().toString(),
                zipEditText.getText().toString());
    }

    /**
     * Whether this view contains a potentially-valid card number, expiration date, and CVC number.
     * Does not perform any kind of API validation on the data entered.
     *
     * @return true if there is a possibly-card number entered.
     */
    public boolean hasCard() {
        return getCard() != null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An empty number field on attach switches the animator back to the number entry.
        if (showCardNumber && StringUtils.isEmpty(numberEditText.getText())) {
            showCardNumber();
        }
    }

    @Override
    public void onBrandChanged(CreditCard.Brand brand) {
        if (brand != this.brand) {
            // The icon animates only on a real change, but the CVV length and width are refreshed
            // on every call.
            animateBrandIcon(brandImage, brand.getImageResource());
        }
        this.brand = brand;
        cvvScrubber.setBrand(this.brand);
        int cvvLength = this.brand.getCvvLength();
        cvvWatcher.setLength(cvvLength);
        // The minimum width is measured from the widest expected CVV so the field doesn't resize
        // while typing.
        if (cvvLength >= 4) {
            cvvEditText.setMinWidth((int) cvvEditText.getPaint().measureText("0000", 0, 4));
        } else {
            cvvEditText.setMinWidth((int) cvvEditText.getPaint().measureText("000", 0, 3));
        }
    }

    private void animateBrandIcon(ImageView imageView, @DrawableRes int brandResource) {
        Animation animation = new BrandIconAnimation(imageView, brandResource, false);
        imageView.startAnimation(animation);
    }

    @Override
    public void setSaveEnabled(boolean enabled) {
        super.setSaveEnabled(enabled);
        numberEditText.setSaveEnabled(enabled);
        cvvEditText.setSaveEnabled(enabled);
        expirationEditText.setSaveEnabled(enabled);
        zipEditText.setSaveEnabled(enabled);
    }

    public void setNumber(String number) {
        numberEditText.setText(number);
    }

    public void setExpiration(String expiration) {
        expirationEditText.setText(expiration);
    }

    public void setOnAnimateListener(OnAnimateListener listener) {
        animateListener = listener;
    }

    public void setNumberLastDigits(String last4digits) {
        lastFourView.setText(last4digits);
    }

    public void setBrand(String brandKey) {
        onBrandChanged(CardUtils.getBrandFromString(brandKey));
    }

    public boolean isShowCardNumber() {
        return showCardNumber;
    }

    public void setShowCardNumber(boolean showCardNumber) {
        this.showCardNumber = showCardNumber;
        // These setters only store the flag and relayout; field visibility set in the constructor
        // is not changed.
        invalidate();
        requestLayout();
    }

    public boolean isShowCVV() {
        return showCvv;
    }

    public void setShowCVV(boolean showCVV) {
        this.showCvv = showCVV;
        invalidate();
        requestLayout();
    }

    public boolean isShowZip() {
        return showZip;
    }

    public void setShowZip(boolean showZip) {
        this.showZip = showZip;
        invalidate();
        requestLayout();
    }

    // Bridges for the listeners in unnamed/, which reach this view's private state through them.

    public static boolean isShowCardNumberField(CreditCardInputView view) {
        return view.showCardNumber;
    }

    public static boolean isShowCvv(CreditCardInputView view) {
        return view.showCvv;
    }

    public static boolean isShowZip2(CreditCardInputView view) {
        return view.showZip;
    }

    public static PersistentViewAnimator getAnimator(CreditCardInputView view) {
        return view.animator;
    }

    public static CreditCardNumberEditText getNumberEditText(CreditCardInputView view) {
        return view.numberEditText;
    }

    public static CreditCardEditText getExpirationEditText(CreditCardInputView view) {
        return view.expirationEditText;
    }

    public static CreditCardEditText getCvvEditText(CreditCardInputView view) {
        return view.cvvEditText;
    }

    public static CreditCardEditText getZipEditText(CreditCardInputView view) {
        return view.zipEditText;
    }

    public static ImageView getZipToggle(CreditCardInputView view) {
        return view.zipToggle;
    }

    public static ImageView getBrandImage(CreditCardInputView view) {
        return view.brandImage;
    }

    public static TextView getLastFourView(CreditCardInputView view) {
        return view.lastFourView;
    }

    public static ViewGroup getDetailsContainer(CreditCardInputView view) {
        return view.detailsContainer;
    }

    public static Animation getNumberInAnimation(CreditCardInputView view) {
        return view.numberInAnimation;
    }

    public static Animation getNumberOutAnimation(CreditCardInputView view) {
        return view.numberOutAnimation;
    }

    public static Animation getDetailsInAnimation(CreditCardInputView view) {
        return view.detailsInAnimation;
    }

    public static Animation getDetailsOutAnimation(CreditCardInputView view) {
        return view.detailsOutAnimation;
    }

    public static OnAnimateListener getAnimateListener(CreditCardInputView view) {
        return view.animateListener;
    }

    public static CreditCard.Brand getBrand(CreditCardInputView view) {
        return view.brand;
    }

    public static String getLastFourDigits(CreditCardInputView view) {
        return view.getLastFourDigits();
    }

    public static String getExpirationDigits(CreditCardInputView view) {
        return view.getExpirationDigits();
    }

    public static String getCvv(CreditCardInputView view) {
        return view.getCvv();
    }

    public static String getZip(CreditCardInputView view) {
        return view.getZip();
    }

    public static boolean isExpirationLengthOk(String text) {
        return isExpirationLengthValid(text);
    }

    public static boolean isCvvLengthMatch(String text, CreditCard.Brand brand) {
        return isCvvLengthValid(text, brand);
    }

    /** Validates the expiration digits; a refused expiration shakes its field. */
    public static boolean isExpirationValid(CreditCardInputView view, String text) {
        return view.validateExpiration(text);
    }

    /** Validates the CVV for the brand; a refused CVV shakes its field. */
    public static boolean isCvvValid(CreditCardInputView view, String text, CreditCard.Brand brand) {
        return view.validateCvv(text, brand);
    }

    /** Validates the ZIP; a refused ZIP shakes its field. */
    public static boolean isZipValid(CreditCardInputView view, String text) {
        return view.validateZip(text);
    }

    public static void animateBrandIcon(CreditCardInputView view, ImageView imageView, @DrawableRes int brandResource) {
        view.animateBrandIcon(imageView, brandResource);
    }

    public static void focusView(CreditCardInputView view, View target) {
        view.focusView(target);
    }

    public static void showCardNumber(CreditCardInputView view) {
        view.showCardNumber();
    }
}
