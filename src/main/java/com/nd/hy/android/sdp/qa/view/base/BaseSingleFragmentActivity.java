/*
 * Generic activity base over BaseEleSingleFragmentActivity, parameterised by a Fragment type F and
 * declaring ISkinDelegate. It supplies the page delegate with the same "eqa" tag as the other
 * bases; its create and destroy overrides only defer to the superclass.
 */
package com.nd.hy.android.sdp.qa.view.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

/**
 * 描述：整个应用通用的基类
 */
public abstract class BaseSingleFragmentActivity<F extends Fragment> extends BaseEleSingleFragmentActivity<F> implements ISkinDelegate {

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "eqa");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
