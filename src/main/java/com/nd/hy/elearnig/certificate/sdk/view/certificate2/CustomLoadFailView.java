/*
 * Load-fail view whose retry fires only when its tv_fail text view is clicked, not on a click
 * anywhere on the view.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate2;

import android.content.Context;
import android.view.View;

import com.nd.hy.elearnig.certificate.sdk.R;
import com.nd.sdp.android.ele.state.view.LoadFailView;
import com.nd.sdp.android.ele.state.view.RetryListener;

/**
 * 自定义加载失败view
 */

public class CustomLoadFailView extends LoadFailView {

    public CustomLoadFailView(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void setListener(RetryListener listener) {
        // Stores the listener in the inherited field before binding, so the click handler reads
        // the latest listener at click time.
        mListener = listener;
        /** 在此视图以点击事件的方式重试，而不是默认的点击视图事件重试 **/
        getView().findViewById(R.id.tv_fail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRetry();
                }
            }
        });
    }
}
