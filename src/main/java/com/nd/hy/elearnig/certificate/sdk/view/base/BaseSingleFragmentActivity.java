package com.nd.hy.elearnig.certificate.sdk.view.base;

import androidx.fragment.app.Fragment;

import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;

/**
 * Base of the certificate activities that show one fragment.
 */
public abstract class BaseSingleFragmentActivity<T extends Fragment> extends BaseEleSingleFragmentActivity<T> {
}
