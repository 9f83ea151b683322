package unnamed;

import android.support.design.widget.NavigationView;
import android.support.v7.view.menu.MenuBuilder;
import android.view.MenuItem;

public class NavigationMenuCallback implements MenuBuilder.Callback {
    final NavigationView view;

    public NavigationMenuCallback(NavigationView view) {
        this.view = view;
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // A menu selection is handled only if a listener is set; otherwise false is returned and
        // the item is not consumed.
        return NavigationView.a(view) != null && NavigationView.a(view).onNavigationItemSelected(item);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {

    }
}
