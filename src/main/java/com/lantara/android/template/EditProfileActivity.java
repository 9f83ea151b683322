/*
 * Lets the user edit the stored profile's first name, last name, email, phone number and photo.
 * onPostCreate loads the user and fills the fields. Save compares each field with that user and
 * sends the result through a session check, but only when the phone number is valid and something
 * changed. A new photo comes from a camera capture into a file or from a gallery pick copied to a
 * file; it is compressed, shown as a thumbnail, then uploaded from a posted runnable. Helper
 * listener and callback classes get the activity and reach its private state through the static
 * accessors.
 */
package com.lantara.android.template;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.lantara.android.sdk.model.User;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.AccountUtils;
import com.lantara.android.shared.util.DialogUtils;
import com.lantara.android.shared.util.ImageUtils;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.shared.util.UserUtils;
import com.lantara.android.shared.widget.CircleImageView;
import com.lantara.android.shared.widget.LantaraCountryButton;
import com.lantara.android.shared.widget.LantaraPhoneNumberView;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

import unnamed.CameraPermissionClickListener;
import unnamed.PhotoOptionClickListener;
import unnamed.PhotoUploadSessionCallback;
import unnamed.PhotoUploadRunnable;
import unnamed.ProfileLoadSessionCallback;
import unnamed.ProfileUpdateSessionCallback;

public class EditProfileActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener, View.OnTouchListener, LantaraCountryButton.Callback {
    /**
     * Replaced by a new dialog on each upload or save; stays null until the first of these runs.
     */
    private ProgressDialog progressDialog;
    private User user;
    /**
     * Set by launchCamera for a capture or from the returned Intent for a gallery pick;
     * onActivityResult needs both this and photoFile to be non-null before it uploads.
     */
    private Uri photoUri;
    /**
     * Working image file; deletePhotoFile removes it when the user backs out of the screen.
     */
    private File photoFile;
    /**
     * Null until the first country is selected; onCountrySelected swaps it for each new country.
     */
    private PhoneNumberFormattingTextWatcher phoneWatcher;
    /**
     * Never reset to false in this class, so once one save finds a change, later taps count as
     * changed too.
     */
    private boolean changed = false;

    /**
     * Receives the choice made in the dialog that showPhotoOptions builds.
     */
    private DialogInterface.OnClickListener photoOptionListener = new PhotoOptionClickListener(this);

    private CircleImageView photoView;
    private EditText firstNameView;
    private EditText lastNameView;
    private EditText emailView;
    private LantaraPhoneNumberView phoneNumberView;

    // Accessors used by the listener and callback classes
    public static void callUploadProfileImage(EditProfileActivity activity) {
        activity.uploadProfileImage();
    }

    public static File getPhotoFile(EditProfileActivity activity) {
        return activity.photoFile;
    }

    public static void callDeletePhotoFile(EditProfileActivity activity) {
        activity.deletePhotoFile();
    }

    public static void callFetchUpdatedUser(EditProfileActivity activity) {
        activity.fetchUpdatedUser();
    }

    /**
     * Returns whatever dialog the latest upload or save created, or null if neither has run yet.
     */
    public static ProgressDialog getProgressDialog(EditProfileActivity activity) {
        return activity.progressDialog;
    }

    public static CircleImageView getPhotoView(EditProfileActivity activity) {
        return activity.photoView;
    }

    public static void callRequestCameraPermission(EditProfileActivity activity) {
        activity.requestCameraPermission();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super, so the working photo file is removed as the screen closes; a missing
        // file is simply skipped.
        deletePhotoFile();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.et_edit_profile_first_name_value) {
            // Fields start out non-focusable (see onCreate), so a field can take focus only once
            // it has been touched.
            firstNameView.setFocusableInTouchMode(true);
        } else if (id == R.id.et_edit_profile_last_name_value) {
            lastNameView.setFocusableInTouchMode(true);
        } else if (id == R.id.et_edit_profile_email_value) {
            emailView.setFocusableInTouchMode(true);
        } else if (id == R.id.dr_edit_profile_phone_number_view) {
            phoneNumberView.setFocusableInTouchMode(true);
        }
        // Returning false leaves the touch unconsumed, so the view still handles it normally, for
        // example placing the cursor.
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_edit_profile_photo_container) {
            showPhotoOptions();
        } else if (id == R.id.b_edit_profile_save) {
            // Same object as user, not a copy, so each setter below also changes user.
            User updatedUser = user;
            String firstName = "";
            String lastName = "";
            String email = "";
            String phoneNumberString = "";
            Phonenumber.PhoneNumber phoneNumber = null;

            // Empty fields stay "", which fails the checks below and leaves that field unchanged.
            if(firstNameView.length() > 0){
                firstName = firstNameView.getText().toString();
            }
            if(lastNameView.length() > 0){
                lastName = lastNameView.getText().toString();
            }
            if(emailView.length() > 0){
                email = emailView.getText().toString();
            }
            if(phoneNumberView.getPhone().length() > 0){
                // The number is parsed against the ISO code of the country currently shown on the
                // country button.
                phoneNumber = AccountUtils.createPhoneNumber(
                        phoneNumberView.getPhone(),
                        phoneNumberView.mCountryButton.getISO());
                phoneNumberString = AccountUtils.formatPhoneNumber(phoneNumber);

            }

            // Names of one or two characters are skipped without any message; for example "Al"
            // (length 2) is not applied, but "Ann" is.
            if(firstName.length() > 2 && !TextUtils.equals(firstName, user.getFirstName())){
                updatedUser.setFirstName(firstName);
                changed = true;
            }
            if(lastName.length() > 2 && !TextUtils.equals(lastName, user.getLastName())){
                updatedUser.setLastName(lastName);
                changed = true;
            }
            // An invalid email is skipped without any message, and the save still goes ahead.
            if(AccountUtils.isEmailValid(email) && !TextUtils.equals(email, user.getEmail())){
                updatedUser.setEmail(email);
                changed = true;
            }
            // A valid phone is required for any save. An empty phone leaves phoneNumber null, so
            // even a changed name ends in the invalid-phone toast.
            if(phoneNumber != null && AccountUtils.isPhoneValid(phoneNumber)){
                if(!TextUtils.equals(phoneNumberString, user.getPhone())){
                    updatedUser.setPhone(phoneNumberString);
                    changed = true;
                }

                if(changed){
                    saveProfile(updatedUser);
                } else {
                    Toast.makeText(this, getString(R.string.no_changes_made), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, getString(R.string.invalid_phone_number), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        photoView = (CircleImageView) findViewById(R.id.iv_edit_profile_photo);

        firstNameView = (EditText) findViewById(R.id.et_edit_profile_first_name_value);
        firstNameView.setFocusable(false);
        firstNameView.setOnTouchListener(this);

        lastNameView = (EditText) findViewById(R.id.et_edit_profile_last_name_value);
        lastNameView.setFocusable(false);
        lastNameView.setOnTouchListener(this);

        emailView = (EditText) findViewById(R.id.et_edit_profile_email_value);
        emailView.setFocusable(false);
        emailView.setOnTouchListener(this);

        phoneNumberView = (LantaraPhoneNumberView) findViewById(R.id.dr_edit_profile_phone_number_view);
        phoneNumberView.setFocusable(false);
        phoneNumberView.setOnTouchListener(this);

        Button saveButton = (Button) findViewById(R.id.b_edit_profile_save);
        saveButton.setOnClickListener(this);

        FrameLayout photoContainer = (FrameLayout) findViewById(R.id.fl_edit_profile_photo_container);
        photoContainer.setOnClickListener(this);

        setToolbarBack();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Loaded here, after onCreate has bound the views, because populateFields writes straight
        // into them.
        user = UserUtils.getUser(this);
        populateFields();
    }

    private void populateFields(){
        // With no photo URL, the view keeps its layout image; otherwise Picasso shows the
        // placeholder while loading and the same drawable if loading fails.
        if(!TextUtils.isEmpty(user.getPhoto())){
            Picasso.with(this).load(user.getPhoto()).placeholder(R.drawable.ic_profile_big).error(R.drawable.ic_profile_big).into(photoView);
        }

        String firstName = user.getFirstName();
        // A null value is skipped, and text is only set when it differs from what the field
        // already shows.
        if(firstName != null && !firstNameView.getText().toString().contentEquals(firstName)){
            firstNameView.setText(firstName);
        }
        String lastName = user.getLastName();
        if(lastName != null && !lastNameView.getText().toString().contentEquals(lastName)){
            lastNameView.setText(lastName);
        }
        String email = user.getEmail();
        if(email != null && !emailView.getText().toString().contentEquals(email)){
            emailView.setText(email);
        }

        String phone = user.getPhoneFormatted();
        if(!TextUtils.isEmpty(phone)){
            phoneNumberView.mEditText.setText(phone);
        }

        final String localeCode = user.getPhoneCountryCode();
        // Setting the locale is expected to lead to onCountrySelected, which installs the
        // formatter for that country.
        phoneNumberView.mCountryButton.setLocale(localeCode);
    }

    private void showPhotoOptions() {
        String[] options = getResources().getStringArray(R.array.photo_options);
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.select_photo_method))
                .setItems(options, photoOptionListener)
                .show();
    }

    private void launchCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Nothing happens when no app can handle the capture intent.
        if(cameraIntent.resolveActivity(getPackageManager()) != null){
            try {
                // If creation throws, photoFile keeps its earlier value, which may be null; in
                // that case the camera is not started.
                photoFile = ImageUtils.createImageFile(this);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(photoFile != null){
                photoUri = Uri.fromFile(photoFile);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // Request code 2000 marks a camera capture in onActivityResult. The camera writes
                // straight into photoFile through EXTRA_OUTPUT.
                startActivityForResult(cameraIntent, 2000);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2000: camera capture, 2001: gallery pick
        if(requestCode == 2000 || requestCode == 2001){
            if(resultCode == RESULT_OK){
                // A camera result carries no data to read; it relies on photoUri and photoFile
                // from launchCamera. A gallery pick is copied into a file first.
                if(requestCode == 2001 && data != null){
                    photoUri = data.getData();
                    photoFile = ImageUtils.writeUriToFile(this, photoUri);
                }
                if(photoUri != null && photoFile != null){
                    photoFile = ImageUtils.compressImageFile(photoFile);

                    Bitmap photoThumb = ImageUtils.getThumbnailFromFile(photoFile);
                    photoView.setImageBitmap(photoThumb);
                    // The Handler is created on the thread running this callback, so the upload
                    // runs as a later message on that thread, after this method returns.
                    Handler handler = new Handler();
                    handler.post(new PhotoUploadRunnable(this));
                }
            }
        }
    }

    private void uploadProfileImage(){
        progressDialog = DialogUtils.BuildProgressDialog(this);
        progressDialog.show();

        // The name is built from the user's id; for example, id 42 gives "profileimage-42.jpg".
        final String fileName = "profileimage-" + user.getId() + ".jpg";

        // The dialog is passed along so the session check and the upload callback can manage it.
        SessionUtils.validateSession(this, progressDialog, new PhotoUploadSessionCallback(this, fileName));
    }

    private void deletePhotoFile() {
        if(photoFile != null){
            // The boolean returned by delete is ignored, and photoFile still refers to the path
            // afterwards.
            photoFile.delete();
        }
    }

    private void fetchUpdatedUser(){
        // No new dialog is built here; this passes on the one created by the upload or save that
        // came before.
        SessionUtils.validateSession(this,
                progressDialog,
                new ProfileLoadSessionCallback(this));

    }

    private void saveProfile(User updatedUser){
        progressDialog = DialogUtils.BuildProgressDialog(this);
        progressDialog.show();

        // Each save builds a fresh dialog, which the session callback receives.
        SessionUtils.validateSession(this,
                progressDialog,
                new ProfileUpdateSessionCallback(this, updatedUser));
    }

    private void requestCameraPermission(){
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
            // True when the user has denied the permission before; the rationale dialog's OK
            // button goes to CameraPermissionClickListener.
            if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)){
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.camera_requested))
                        .setMessage(getString(R.string.dr_permission_camera_rational))
                        .setPositiveButton(
                                android.R.string.ok,
                                new CameraPermissionClickListener(this))
                        .show();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA },
                        0);
            }
        } else {
            // The permission is already granted, so the camera starts right away.
            launchCamera();
        }
    }

    @Override
    public void onPhoneNumberRetrieved(String phone) {

    }

    @Override
    public void onCountrySelected(String country) {
        // The previous country's watcher is removed, so only the chosen country formats.
        phoneNumberView.mEditText.removeTextChangedListener(phoneWatcher);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // The country-aware watcher needs API 21; older versions format with the device's
            // default locale.
            phoneWatcher = new PhoneNumberFormattingTextWatcher(country);
        } else {
            phoneWatcher = new PhoneNumberFormattingTextWatcher();
        }
        phoneNumberView.mEditText.addTextChangedListener(phoneWatcher);

        // Used only as the input hint, formatted for the selected country.
        Phonenumber.PhoneNumber exampleNum = PhoneNumberUtil.getInstance().getExampleNumber(country);
        if (exampleNum != null
                && exampleNum.hasNationalNumber()
                && !TextUtils.isEmpty(country)){

            String example = PhoneNumberUtil
                    .getInstance()
                    .formatInOriginalFormat(exampleNum, country);

            phoneNumberView.mEditText.setHint(example);
        }

        String phone = phoneNumberView.mEditText.getText().toString();

        if (!TextUtils.isEmpty(phone)) {
            // Setting the text to itself fires the new watcher, so existing digits are reformatted
            // for the new country.
            phoneNumberView.mEditText.setText(phoneNumberView.mEditText.getText().toString());
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode == 0){
            // Only a single granted camera permission starts the camera; anything else shows the
            // denial toast.
            if(permissions.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                launchCamera();
            } else {
                Toast.makeText(this, getString(R.string.dr_permission_camera_profile_denied), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if(VolleyHelper.getInstance(this).getRequestQueue() != null){
            // Cancels queued requests tagged with this activity so none of them completes after
            // the screen stops.
            VolleyHelper.getInstance(this).getRequestQueue().cancelAll(this);
        }
    }
}
