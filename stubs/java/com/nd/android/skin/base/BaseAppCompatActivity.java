// Stand-in for the maker's skin SDK (com.nd.android.skin): the base activity of its skinned pages.
package com.nd.android.skin.base;

import androidx.appcompat.app.AppCompatActivity;

public class BaseAppCompatActivity extends AppCompatActivity {
}
