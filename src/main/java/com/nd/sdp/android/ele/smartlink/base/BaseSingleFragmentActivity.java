package com.nd.sdp.android.ele.smartlink.base;

import androidx.fragment.app.Fragment;

import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;

/**
 * 只有一个 Fragment 的 Activity
 */
public abstract class BaseSingleFragmentActivity<T extends Fragment> extends BaseEleSingleFragmentActivity<T> {
}
