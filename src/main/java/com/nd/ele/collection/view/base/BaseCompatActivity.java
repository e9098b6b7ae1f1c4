/*
 * Base activity for the collection screens. During onBaseCreate it records whether the device is a
 * tablet and inflates the subclass's layout. In afterCreate it asks the shared app component to
 * fill mDataLayer, so getDataLayer returns null until that step has run. It also supplies a lazy
 * page delegate and small toast and view-lookup helpers.
 */
package com.nd.ele.collection.view.base;

import android.os.Bundle;
import android.widget.Toast;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.ele.collection.service.protocol.DataLayer;
import com.nd.ele.collection.view.inject.component.AppComponent;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import javax.inject.Inject;

public abstract class BaseCompatActivity extends BaseEleCompatActivity implements ISkinDelegate {
    /**
     * 是否为平板
     */
    protected boolean mTablet;

    @Inject
    DataLayer mDataLayer;

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        mTablet = AndroidUtil.isTabletDevice(this);
        setContentView(getLayoutId());
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Injection happens here through the static component holder, so the DataLayer every
        // screen receives comes from the same component.
        AppComponent.Instance.get().inject(this);
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    protected void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected <T> T findView(int id) {
        // The cast is unchecked: the caller's target type decides T, so a mismatched view type
        // fails with ClassCastException where the result is assigned, not inside this method.
        return (T) findViewById(id);
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        // The delegate gets this activity in both roles plus a fixed component identifier string.
        return new LazyActivityPageDelegate(this, this, "com.nd.sdp.component.e101-collection");
    }

    protected abstract int getLayoutId();

}
