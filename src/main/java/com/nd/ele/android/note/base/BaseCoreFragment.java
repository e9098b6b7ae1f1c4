/*
 * Base fragment that builds its view from the layout ID a subclass returns, pages through a
 * lazy-loading delegate, and offers a typed lookup into the inflated view.
 */
package com.nd.ele.android.note.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

/**
 * BaseCoreFragment。<br>
 *     1.根据布局ID创建视图，有具体的布局ID即可<br>
 *     2.使用懒加载的页面代理
 *
 */
public abstract class BaseCoreFragment extends BaseEleFragment {


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means layout params on the layout's root are not resolved against the
        // container.
        return inflater.inflate(getLayoutId(), null);
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "com.nd.sdp.component.ele-note");
    }

    /**
     * 获取布局ID
     *
     * @return 布局ID
     */
    protected abstract int getLayoutId();

    /*
     * 得到主体布局inflate的VIEW
     */
    protected <T> T findView(int id) {
        // Returns null while the fragment has no view, such as before createView or after the view
        // is destroyed.
        if (this.getView() == null) {
            return null;
        }
        // The cast is unchecked, so a wrong T shows up as a ClassCastException at the caller's
        // assignment.
        return (T) this.getView().findViewById(id);
    }
}
