package com.nd.module_im.common.activity_skin;

import android.os.Bundle;

import com.nd.module_im.common.activity.BaseIMCompatActivity;

/**
 * The base of the chat pages: sets the page's theme before its views are made; the streams bound to it end when it
 * closes, as on every IM page.
 */
public abstract class BaseChatSkinActivity extends BaseIMCompatActivity {

    /** Sets the page's theme (before its views are made). */
    protected abstract void initTheme();

    /** Whether the page shows the birthday skin on the user's birthday. */
    public boolean needBirthdayTheme() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initTheme();
        super.onCreate(savedInstanceState);
    }
}
