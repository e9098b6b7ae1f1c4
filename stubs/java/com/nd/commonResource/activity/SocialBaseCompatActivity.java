// Stand-in for the maker's common-resource library (not served by any registry): the AppCompat
// base activity of the social components. Only the members that the built code calls.
package com.nd.commonResource.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import utils.StackManager;

public class SocialBaseCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before the window is created; subclasses pick theirs here.
        initTheme();
        super.onCreate(savedInstanceState);
        StackManager.push(this);
    }

    @Override
    protected void onDestroy() {
        StackManager.remove(this);
        super.onDestroy();
    }

    /**
     * Sets the activity theme: the pages draw their own tool bar, so the window has none.
     */
    protected void initTheme() {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
    }

    /** Sets a menu item's icon; the skin library would take it from the current skin. */
    protected void setMenuIconFromSkin(MenuItem item, int drawableRes) {
        if (item != null) {
            item.setIcon(drawableRes);
        }
    }
}
