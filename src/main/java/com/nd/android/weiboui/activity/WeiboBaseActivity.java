package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the microblog's pages: an activity with the app bar, whose home button goes back. A page that the app
 * opens as a first-grade page (extra "firsPage" = "true") shows no back arrow.
 */
public class WeiboBaseActivity extends AppCompatActivity {
    private static final String FIRST_PAGE = "firsPage";

    /** Whether the page is a first-grade page (one of the app's tabs), which has no back arrow. */
    protected boolean mIsFirstGradePage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initTheme();
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mIsFirstGradePage = savedInstanceState.getBoolean(FIRST_PAGE);
        } else {
            mIsFirstGradePage = "true".equals(getIntent().getStringExtra(FIRST_PAGE));
        }
    }

    /** Sets the page's theme before its views are made; the app's theme by default. */
    protected void initTheme() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(FIRST_PAGE, mIsFirstGradePage);
    }

    /** Gives a menu item its icon. */
    protected void setMenuIconFromSkin(MenuItem item, int iconResId) {
        if (item != null) {
            item.setIcon(iconResId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
