// Stand-in for the maker's skin SDK (com.nd.android.skin), which no registry serves: the skinnable page base; the
// app has one skin, so it is the plain page.
package com.nd.android.skin.base;

public class BaseActivity extends android.app.Activity {
}
