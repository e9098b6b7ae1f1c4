/*
 * Empty subclass; all behaviour comes unchanged from BaseAppCompatActivity.
 */
package com.nd.erp.skin.activity;

import com.nd.android.skin.base.BaseAppCompatActivity;

public class ErpSkinAppCompatActivity2 extends BaseAppCompatActivity {
}
