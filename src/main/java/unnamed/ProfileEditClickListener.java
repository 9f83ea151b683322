/*
 * Forwards a tap on the edit control to the profile dialog's static callback as an edit-profile
 * request.
 */
package unnamed;

import android.view.View;

import com.lantara.android.shared.dialog.ProfileDialog;

public class ProfileEditClickListener implements View.OnClickListener {
    final ProfileDialog dialog;
    public ProfileEditClickListener(ProfileDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        ProfileDialog.getCallback().onEditProfile();
    }
}
