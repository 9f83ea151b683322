package unnamed;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.lantara.android.template.MainActivity;

/**
 * Drawer toggle that rebuilds the options menu whenever the drawer settles open or closed.
 */
public class MainDrawerToggle extends ActionBarDrawerToggle {

    final MainActivity activity;

    /**
     * activity receives the menu invalidation, while hostActivity is only passed to the superclass.
     */
    public MainDrawerToggle(final MainActivity activity, Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar, int openId, int closeId) {
        super(hostActivity, drawerLayout, toolbar, openId, closeId);
        this.activity = activity;
    }

    /**
     * Called when a drawer has settled in a completely closed state.
     *
     * @param drawerView the view that is closed.
     */
    @Override
    public void onDrawerClosed(View drawerView) {
        // Super is called first so the toggle's own state updates before the menu is rebuilt.
        super.onDrawerClosed(drawerView);
        activity.supportInvalidateOptionsMenu();
    }

    /**
     * Called when a drawer has settled in a completely open state.
     * The drawer is interactive at this point.
     *
     * @param drawerView Drawer view that is now open
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        activity.supportInvalidateOptionsMenu();
    }
}
