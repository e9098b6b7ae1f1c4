/*
 * Common base activity that adds nothing to the skin base class.
 */
package com.nd.cloud.base.activity;

import com.nd.android.skin.base.BaseAppCompatActivity;

public class AbstractAppCompatActivity extends BaseAppCompatActivity {

}
