/*
 * Empty subclass; all behaviour comes unchanged from BaseFragmentActivity.
 */
package com.nd.erp.skin.activity;

import com.nd.android.skin.base.BaseFragmentActivity;

public class ErpSkinFragmentActivity2 extends BaseFragmentActivity {
}
