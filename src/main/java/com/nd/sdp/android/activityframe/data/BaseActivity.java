/*
 * Base for this framework's activities: the create hook sets the layout named by the subclass, and
 * helpers show short toasts.
 */
package com.nd.sdp.android.activityframe.data;

import android.os.Bundle;
import android.text.TextUtils;

import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.hy.ele.common.widget.util.ToastUtil;

/**
 * Activity框架基类
 */
public abstract class BaseActivity extends BaseEleCompatActivity {
    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
    }

    /**
     * 获取布局layoutid
     *
     * @return layoutid
     */
    protected abstract int getLayoutId();

    /**
     * 以短时长显示Toast，文本为空时不显示
     *
     * @param text 需要提示的文本
     */
    protected void showMessage(CharSequence text) {
        // Null or empty text shows nothing, so callers need not check first.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ToastUtil.showShort(text);
    }

    /**
     * 以短时长显示Toast
     *
     * @param resId 需要提示文本的资源id
     */
    protected void showMessage(int resId) {
        // Unlike the text form, the resource id is passed on without any check.
        ToastUtil.showShort(resId);
    }
}
