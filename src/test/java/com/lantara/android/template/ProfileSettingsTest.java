/*
 * Drives the rider app's profile and settings screens under Robolectric and checks each change
 * twice: on screen, and in what the server returns for the same account. Most tests start from a
 * signed-in session, then open a screen, fill or tap its views, and run the main looper until the
 * screen finishes or a condition holds. After that they read the account back through api calls
 * that carry the rider's token. Activities a screen starts for a result are never really launched:
 * the test reads the intent from the shadow, builds the target activity itself and hands its
 * result back with receiveResult. Fake camera and mail activities are registered in the shadow
 * package manager so that intents needing a handler resolve.
 */
package com.lantara.android.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lantara.android.shared.dialog.ProfileDialog;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.shared.util.UserUtils;
import com.lantara.android.shared.widget.LantaraPhoneNumberView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The profile and its photo, Home and Work, changing the password and the settings links and
 * version, each from MainActivity as the launcher starts it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest extends RiderSteps {

    /**
     * Reaches the edit screen from the rider header and the profile dialog, then checks three
     * saves in turn: text fields, a gallery photo and a camera photo. Each photo part builds a
     * fresh EditProfileActivity, because the earlier one has already finished.
     */
    @Test
    public void editProfileFromTheProfileDialogAndUploadAPhoto() throws Exception {
        String token = signIn("pat25@example.com");
        // The permission is granted before setup(), so it is already held when the main screen is
        // created.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<MainActivity> home = launcher().setup();
        MainActivity main = home.get();
        // The tap adds the profile dialog as a fragment; idle() lets that transaction run so the
        // lookup by ProfileDialog.TAG below finds it.
        main.findViewById(R.id.ll_main_rider).performClick();
        idle();
        DialogFragment profile = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(ProfileDialog.TAG);
        profile.getDialog().findViewById(R.id.b_profile_edit).performClick();
        EditProfileActivity edit = started(EditProfileActivity.class);

        // A changed name is saved; an invalid e-mail is not.
        ((EditText) edit.findViewById(R.id.et_edit_profile_first_name_value)).setText("Patricia");
        ((EditText) edit.findViewById(R.id.et_edit_profile_email_value)).setText("not-an-email");
        // The save goes through even with a malformed e-mail: the toast reports success, the
        // server keeps the new first name, and the e-mail stays the one used to sign in.
        edit.findViewById(R.id.b_edit_profile_save).performClick();
        // Waiting for the screen to finish means the save has completed before the server is
        // queried.
        idleUntil(edit::isFinishing);
        assertEquals(edit.getString(R.string.profile_saved), ShadowToast.getTextOfLatestToast());
        JsonObject user = api("GET", "/user/profile", null, token).getAsJsonObject();
        assertEquals("Patricia", user.get("firstName").getAsString());
        assertEquals("pat25@example.com", user.get("email").getAsString());
        // Back on the main screen, the drawer header shows the saved name.
        home.pause().resume();
        assertEquals("Patricia Rider", ((TextView) main.findViewById(R.id.tv_main_rider_name)).getText().toString());

        // A photo from the gallery is uploaded and the profile reloaded.
        edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        edit.findViewById(R.id.fl_edit_profile_photo_container).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A real JPEG is written so the returned Uri points at decodable image data, as a gallery
        // app would supply.
        File photo = File.createTempFile("gallery", ".jpg");
        writeJpeg(photo);
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The upload runs asynchronously, so the test waits until the locally stored user has a
        // photo, then checks that the server's photo path names a profile image.
        idleUntil(() -> UserUtils.getUser(app()).getPhoto() != null);
        assertTrue(api("GET", "/user/profile", null, token).getAsJsonObject().get("photo").getAsString()
                .contains("/photos/profileimage-"));

        // A photo from the camera, once the camera permission is granted, replaces it.
        String galleryPhoto = UserUtils.getUser(app()).getPhoto();
        // A fake activity with an IMAGE_CAPTURE filter in the DEFAULT category gives the capture
        // intent something to resolve to.
        ComponentName camera = new ComponentName("org.example.camera", "org.example.camera.Capture");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(camera, capturing);
        edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        edit.findViewById(R.id.fl_edit_profile_photo_container).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals(0, shadowOf(edit).getNextStartedActivityForResult().requestCode);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        // The permission answer is delivered by hand with the same code 0; only after it does the
        // screen start the capture, with request code 2000.
        edit.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult capture = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(2000, capture.requestCode);
        // The screen chooses the output file and passes it in EXTRA_OUTPUT. The test writes the
        // JPEG there and returns RESULT_OK with no data intent, as camera apps do when an output
        // is given.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeJpeg(new File(output.getPath()));
        shadowOf(edit).receiveResult(capture.intent, Activity.RESULT_OK, null);
        idleUntil(() -> !galleryPhoto.equals(UserUtils.getUser(app()).getPhoto()));
        // The local user and the server must agree on the new photo URL.
        assertEquals(UserUtils.getUser(app()).getPhoto(),
                api("GET", "/user/profile", null, token).getAsJsonObject().get("photo").getAsString());
    }

    /**
     * A bare sign-up account, holding only e-mail and password, gets a first name and a phone
     * number. The phone is typed as a national number and comes back in international form: 650
     * 253 0000 becomes +16502530000.
     */
    @Test
    public void aRiderWithNoNameOrPhoneYetSavesThem() throws Exception {
        // The sign-up response is passed to keepSession, and its return value serves as the token
        // for the later profile read.
        String token = keepSession(api("POST", "/signup", "{\"email\":\"pat25n@example.com\",\"password\":\"secret1\"}", null).getAsJsonObject());
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.et_edit_profile_first_name_value)).setText("Pam");
        ((LantaraPhoneNumberView) edit.findViewById(R.id.dr_edit_profile_phone_number_view)).mEditText.setText("650 253 0000");
        edit.findViewById(R.id.b_edit_profile_save).performClick();
        idleUntil(edit::isFinishing);
        JsonObject user = api("GET", "/user/profile", null, token).getAsJsonObject();
        assertEquals("Pam", user.get("firstName").getAsString());
        assertEquals("+16502530000", user.get("phone").getAsString());
    }

    /**
     * Writes a 64x64 ARGB bitmap as JPEG at quality 90 so the photo paths have a decodable image;
     * try-with-resources closes the stream even if compress throws.
     */
    private static void writeJpeg(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Home picked through the place search in settings is saved in the rider's metadata with the
     * label Home, appears as the preference summary, and shows up in a fresh place picker's
     * shortcut.
     */
    @Test
    public void homeSavedInSettingsShowsAsSummaryAndShortcut() throws Exception {
        String token = signIn("pat26@example.com");
        SettingsActivityNew settings = openSettings();
        clickPreference(settings, R.string.dr_pref_home_key);
        ShadowActivity.IntentForResult pickHome = shadowOf(settings).getNextStartedActivityForResult();
        // Request code 0 is the settings screen's Home pick.
        assertEquals(0, pickHome.requestCode);
        // The picker is built from the very intent settings started, so its result matches that
        // request when handed back.
        PlacesActivity places = Robolectric.buildActivity(PlacesActivity.class, pickHome.intent).setup().get();
        final AutoCompleteTextView search = (AutoCompleteTextView) places.findViewById(R.id.autocomplete_places);
        search.setText("union station");
        idleUntil(() -> search.getAdapter().getCount() > 0);
        // Calling the item-click listener directly with position 0 picks the first suggestion
        // without needing a drop-down view.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        idleUntil(places::isFinishing);
        shadowOf(settings).receiveResult(pickHome.intent, shadowOf(places).getResultCode(),
                shadowOf(places).getResultIntent());

        String address = "30 W Pershing Rd, Kansas City, MO 64108";
        // The summary is updated asynchronously, so the test waits for it; contentEquals compares
        // the summary's CharSequence with the expected text.
        idleUntil(() -> address.contentEquals(preference(settings, R.string.dr_pref_home_key).getSummary()));
        // The saved place is the first entry of the metadata's locations array.
        JsonObject home = api("GET", "/user/metadata", null, token).getAsJsonObject()
                .getAsJsonArray("locations").get(0).getAsJsonObject();
        assertEquals("Home", home.get("label").getAsString());

        // The booking screen's place picker offers it as a shortcut.
        places = Robolectric.buildActivity(PlacesActivity.class).setup().get();
        final TextView shortcut = (TextView) places.findViewById(R.id.dr_places_home);
        idleUntil(() -> address.contentEquals(shortcut.getText()));
    }

    /**
     * Checks three things in order: a short new password is rejected on the field, a wrong current
     * password is refused by the server, and the right one changes the password so that it works
     * at login.
     */
    @Test
    public void changePasswordRefusesAWrongOneAndTheNewOneLogsIn() throws Exception {
        signIn("pat29@example.com");
        SettingsActivityNew settings = openSettings();
        clickPreference(settings, R.string.dr_pref_change_password_key);
        ChangePasswordActivity change = started(ChangePasswordActivity.class);
        ((EditText) change.findViewById(R.id.et_change_password_current)).setText("wrong");
        // As on sign-up, a new password needs 6 characters.
        EditText newPassword = (EditText) change.findViewById(R.id.et_change_password_new);
        // The new password has three characters, below the six required, so submitting puts
        // invalid_password_text on the new-password field.
        newPassword.setText("ab1");
        change.findViewById(R.id.b_change_password_submit).performClick();
        assertEquals(change.getString(R.string.invalid_password_text), String.valueOf(newPassword.getError()));
        // With a valid and repeated new password, the wrong current password now gets past the
        // form; the server's refusal shows as an AlertDialog whose message is checked below.
        newPassword.setText("secret2");
        ((EditText) change.findViewById(R.id.et_change_password_repeat)).setText("secret2");
        change.findViewById(R.id.b_change_password_submit).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Invalid password", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString());

        ((EditText) change.findViewById(R.id.et_change_password_current)).setText("secret1");
        change.findViewById(R.id.b_change_password_submit).performClick();
        idleUntil(change::isFinishing);
        assertEquals(change.getString(R.string.change_password_done), ShadowToast.getTextOfLatestToast());

        // Logged out, the new password logs in.
        SessionUtils.invalidateAuthData(app());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_email)).setText("pat29@example.com");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("secret2");
        login.findViewById(R.id.b_login_submit).performClick();
        idleUntil(login::isFinishing);
        // A successful login ends with RESULT_OK and leaves an active account.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(SessionUtils.hasActiveAccount(app()));
    }

    /**
     * Checks the About section's title and version summary, then the intents behind the two link
     * preferences.
     */
    @Test
    public void aboutTitleLinksAndVersion() throws Exception {
        signIn("pat30@example.com");
        SettingsActivityNew settings = openSettings();
        assertEquals("About Rider", preference(settings, R.string.dr_pref_about_key).getTitle().toString());
        assertEquals("1.0", preference(settings, R.string.dr_pref_build_version_key).getSummary().toString());

        // The first link opens its URL with ACTION_VIEW.
        clickPreference(settings, R.string.dr_pref_link_one_key);
        Intent web = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(settings.getString(R.string.url_link_one), web.getDataString());

        // A mail app on the phone takes the feedback e-mail.
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        // Registering a fake mail app with a SENDTO filter for the mailto scheme gives the
        // feedback intent an activity to resolve to.
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(mail, mailto);
        clickPreference(settings, R.string.dr_pref_link_two_key);
        Intent feedback = shadowOf(app()).getNextStartedActivity();
        assertNotNull(feedback);
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        // The address goes in as the first element of the EXTRA_EMAIL array, and the subject in
        // EXTRA_SUBJECT.
        assertEquals("feedback@example.com", feedback.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Rider Android", feedback.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
