package com.nd.module_im.common.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the IM module's pages: an AppCompat page that sets its own tool bar (its theme has no action bar).
 */
public class BaseIMCompatActivity extends AppCompatActivity {
}
