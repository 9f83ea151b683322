/*
 * Hosts the settings screen. It inflates a layout that holds the settings fragment, sets that
 * layout's toolbar as the action bar with an up arrow, and passes activity results on to the
 * fragment.
 */
package com.lantara.android.template;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import unnamed.FinishOnClickListener;

public class SettingsActivityNew extends AppCompatActivity {

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_new);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        getActionBarToolbar();
    }

    protected Toolbar getActionBarToolbar() {
        // The toolbar is looked up once and cached; later calls return the cached view without
        // searching again.
        if (toolbar == null) {
            toolbar = (Toolbar) findViewById(R.id.tb_lantara);
            if (toolbar != null) {
                try {
                    setSupportActionBar(toolbar);
                } catch (Throwable t) {
                }
            }
        }
        return toolbar;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Toolbar toolbar = getActionBarToolbar();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // This throws if the layout has no tb_lantara view, because the toolbar is not
        // null-checked.
        toolbar.setNavigationOnClickListener(new FinishOnClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded to the fragment with id dr_fragment_settings, which handles
        // request codes 0 and 1. Nothing happens if that fragment is not found.
        Fragment settingsFragment = getFragmentManager().findFragmentById(R.id.dr_fragment_settings);
        if(settingsFragment != null) {
            settingsFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
