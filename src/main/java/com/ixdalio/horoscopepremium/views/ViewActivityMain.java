/*
 * Acts as the drawer layout at the root of the main screen and wires its inflated children.
 * onFinishInflate looks up the navigation view and toolbar. The activity must then call
 * initiliazeActivityComponents to install the toolbar and the drawer toggle. The other methods
 * pass a listener, resync the toggle, or set the toolbar title.
 */
package com.ixdalio.horoscopepremium.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.ixdalio.horoscopepremium.R;

/**
 * Root of the main screen: the drawer, with the toolbar, the date bar and the navigation view.
 */
public class ViewActivityMain extends DrawerLayout {

    /**
     * Filled in onFinishInflate, so it is null if it is read before inflation finishes.
     */
    public NavigationView navigationView;
    private Toolbar toolbar;
    private ActionBarDrawerToggle toggle;

    public ViewActivityMain(Context context) {
        super(context);
    }

    public ViewActivityMain(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        navigationView = findViewById(R.id.nav_view);
        toolbar = findViewById(R.id.toolbar);
    }

    /**
     * Makes the toolbar the activity's action bar, opened and closed with the drawer toggle.
     */
    public void initiliazeActivityComponents(AppCompatActivity activity) {
        // The toolbar becomes the action bar before the toggle is built, so the toggle's drawer
        // icon goes onto that bar.
        activity.setSupportActionBar(toolbar);
        toggle = new ActionBarDrawerToggle(activity, this, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        addDrawerListener(toggle);
        // Syncing right away shows the icon that matches the drawer's current open or closed
        // state.
        toggle.syncState();
    }

    public void setNavigationListener(NavigationView.OnNavigationItemSelectedListener listener) {
        navigationView.setNavigationItemSelectedListener(listener);
    }

    public void syncToggle() {
        // The guard lets an activity call this before initiliazeActivityComponents, for example
        // from a lifecycle callback.
        if (toggle != null) {
            toggle.syncState();
        }
    }

    public void setDateTopMenuBar(String date) {
        // The date shown in the top bar is the toolbar's title.
        toolbar.setTitle(date);
    }
}
