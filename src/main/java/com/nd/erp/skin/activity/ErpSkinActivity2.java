/*
 * Empty subclass; all behaviour comes unchanged from BaseActivity.
 */
package com.nd.erp.skin.activity;

import com.nd.android.skin.base.BaseActivity;

public class ErpSkinActivity2 extends BaseActivity {
}
