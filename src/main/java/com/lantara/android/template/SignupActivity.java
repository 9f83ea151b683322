/*
 * Collects email, password, name and phone for a rider sign-up, checks them in a fixed order and
 * sends the sign-up request through Volley. onCreate wires the submit and terms views to onClick;
 * submitSignup validates the fields and calls requestEmailSignup, whose success and error listener
 * classes reach the progress dialog through getProgressDialog. The country button callbacks keep
 * the phone field's formatting and hint in step with the chosen country. onStop cancels the
 * request and dismisses the dialog.
 */
package com.lantara.android.template;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.AccountUtils;
import com.lantara.android.shared.util.DialogUtils;
import com.lantara.android.shared.util.PushUtils;
import com.lantara.android.shared.widget.LantaraCountryButton;
import com.lantara.android.shared.widget.LantaraPhoneNumberView;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import unnamed.SignupSuccessListener;
import unnamed.SignupErrorListener;

public class SignupActivity extends BaseActivity implements View.OnClickListener, LantaraCountryButton.Callback {

    private EditText emailField;
    private EditText passwordField;
    private EditText firstNameField;
    private EditText lastNameField;
    private LantaraPhoneNumberView phoneView;

    private ProgressDialog progressDialog;
    private TextView emailNoticeView;
    /**
     * Held so onCountrySelected can remove the previous watcher before adding a new one; it is
     * null before the first selection.
     */
    private PhoneNumberFormattingTextWatcher phoneWatcher;

    // Accessor used by the listener classes
    public static ProgressDialog getProgressDialog(SignupActivity activity) {
        return activity.progressDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        emailNoticeView = (TextView) findViewById(R.id.tv_signup_email_notice);
        emailNoticeView.setVisibility(View.GONE);

        emailField = (EditText) findViewById(R.id.et_signup_email);
        passwordField = (EditText) findViewById(R.id.et_signup_password);

        firstNameField = (EditText) findViewById(R.id.et_signup_first_name);
        lastNameField = (EditText) findViewById(R.id.et_signup_last_name);
        phoneView = (LantaraPhoneNumberView) findViewById(R.id.dr_signup_phone_number_view);
        phoneView.mCountryButton.setDefaultLocale();

        Button submitButton = (Button) findViewById(R.id.b_signup_submit);
        submitButton.setOnClickListener(this);
        TextView termsButton = (TextView) findViewById(R.id.tv_signup_terms_conditions);
        termsButton.setOnClickListener(this);
        setToolbarBack();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.b_signup_submit) {
            submitSignup();
        } else if(viewId == R.id.tv_signup_terms_conditions) {
            openTermsLink();
        }
    }

    private void openTermsLink() {
        Uri termsUrl = Uri.parse(getString(R.string.url_terms));
        Intent termsLink = new Intent(Intent.ACTION_VIEW, termsUrl);
        // The link opens only when some app can handle it, because startActivity would otherwise
        // throw ActivityNotFoundException.
        if (termsLink.resolveActivity(getPackageManager()) != null) {
            startActivity(termsLink);
        }
    }

    private void submitSignup() {
        // Validate the form fields and submit the rider sign up
        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();
        String firstName = firstNameField.getText().toString();
        String lastName = lastNameField.getText().toString();
        String phone = phoneView.getPhone();
        // An empty phone field leaves phoneNumber null, which the last check reports as an invalid
        // phone number.
        Phonenumber.PhoneNumber phoneNumber = null;
        if(phone.length() > 0) phoneNumber = AccountUtils.createPhoneNumber(phone, phoneView.mCountryButton.getISO());

        // The checks run in this order and stop at the first failure, each with its own dialog:
        // email, a password of at least six characters, first name, last name, then phone. For
        // example, a five-character password together with an empty first name reports only the
        // password.
        if(AccountUtils.isEmailValid(email)) {
            if(password.length() >= 6) {
                if(firstName.length() > 0) {
                    if(lastName.length() > 0) {
                        if(phoneNumber != null && AccountUtils.isPhoneValid(phoneNumber)) {
                            // The phone is sent as formatted by AccountUtils.formatPhoneNumber,
                            // not as typed.
                            String formattedPhone = AccountUtils.formatPhoneNumber(phoneNumber);
                            requestEmailSignup(email, password, firstName, lastName, formattedPhone);
                        } else {
                            DialogUtils.ShowSimpleDialog(this, getString(R.string.invalid_phone_number), getString(R.string.invalid_phone_number_text));
                        }
                    } else {
                        DialogUtils.ShowSimpleDialog(this, getString(R.string.invalid_last_name), getString(R.string.invalid_name_text));
                    }
                } else {
                    DialogUtils.ShowSimpleDialog(this, getString(R.string.invalid_first_name), getString(R.string.invalid_name_text));
                }
            } else {
                DialogUtils.ShowSimpleDialog(this, getString(R.string.invalid_password), getString(R.string.invalid_password_text));
            }
        } else {
            DialogUtils.ShowSimpleDialog(this, getString(R.string.invalid_email), getString(R.string.invalid_email_text));
        }
    }

    private void requestEmailSignup(String email, String password, String firstName, String lastName, String phone) {
        // The dialog is kept in a field so the listener classes and onStop can reach it.
        progressDialog = DialogUtils.BuildProgressDialog(this);
        progressDialog.show();
        String channelId = PushUtils.getChannelId();
        // The request is tagged with this activity so onStop can cancel it with cancelAll(this).
        VolleyHelper.getInstance(this).addToRequestQueue(
                RequestHelper.getInstance(this).BuildEmailSignupRequest(email, password, firstName, lastName,
                        phone, channelId, new SignupSuccessListener(this), new SignupErrorListener(this))
                        .setTag(this));
    }

    @Override
    public void onPhoneNumberRetrieved(String phone) {
        // Setting the retrieved number as the field's text lets the current watcher format it.
        phoneView.mEditText.setText(phone);
    }

    @Override
    public void onCountrySelected(String country) {
        // The previous country's watcher is removed, so only the chosen country formats.
        phoneView.mEditText.removeTextChangedListener(phoneWatcher);
        // The constructor that takes a country exists only from Lollipop; older versions use the
        // no-argument constructor, which formats for the device's default locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            phoneWatcher = new PhoneNumberFormattingTextWatcher(country);
        } else {
            phoneWatcher = new PhoneNumberFormattingTextWatcher();
        }
        phoneView.mEditText.addTextChangedListener(phoneWatcher);
        Phonenumber.PhoneNumber exampleNumber = PhoneNumberUtil.getInstance().getExampleNumber(country);
        // The hint shows the library's example number for the country, and only when one exists
        // and a country code was given.
        if (exampleNumber != null && exampleNumber.hasNationalNumber() && !TextUtils.isEmpty(country)) {
            phoneView.mEditText.setHint(
                    PhoneNumberUtil.getInstance().formatInOriginalFormat(exampleNumber, country));
        }
        // Setting the text to its own value makes the newly added watcher reformat digits already
        // typed; an empty field is left alone.
        if (!TextUtils.isEmpty(phoneView.mEditText.getText().toString())) {
            phoneView.mEditText.setText(phoneView.mEditText.getText().toString());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(VolleyHelper.getInstance(this).getRequestQueue() != null) {
            VolleyHelper.getInstance(this).getRequestQueue().cancelAll(this);
        }
        // A cancelled request calls no listener, so its progress dialog is dismissed here.
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
