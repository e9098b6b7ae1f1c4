/*
 * Dialog fragment base that applies the CommonsDialog style, inflates the subclass's layout into
 * the inherited mRootView, pages through a lazy-loading delegate and supplies no animation style.
 */
package com.nd.ele.android.note.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.note.R;
import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

public abstract class BaseNoteDialogFragment extends BaseEleDialogFragment {

    /**
     * Declared final, so subclasses cannot override onResume.
     */
    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "com.nd.sdp.component.ele-note");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style must be set before super.onCreate so the dialog is built with CommonsDialog.
        setStyle(STYLE_NORMAL, R.style.CommonsDialog);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored in mRootView so base-class code reading that field sees this layout; the null
        // parent skips container layout params.
        mRootView = inflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * 设置提示窗动画
     */
    @Override
    protected int getAnimStyle() {
        // Zero is not a valid resource ID, so no animation style is supplied.
        return 0;
    }

    protected abstract int getLayoutId();


}
