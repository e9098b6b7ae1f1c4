/*
 * Shows a placeholder with a main and a secondary tip line, inflated from a layout resource into
 * this LinearLayout itself. Every constructor funnels into init, which looks up the two text views
 * and the root view and puts a click handler on that root. The handler forwards to whatever
 * listener setListener last stored. Each tip setter overload ignores input it cannot use, so the
 * text already shown stays visible.
 */
package com.nd.social.auction.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.social.auction.R;

/**
 * <p>Description:空视图</p>
 */
public class EmptyView extends LinearLayout {
    private Context mContext;
    private View mRootView;
    private TextView mMainTipTv, mSecondaryTipTv;
    /**
     * Null until setListener is called; clicks on the root view are dropped while it is null.
     */
    private OnEmptyViewClickListener mListener;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // attachToRoot is true, so the inflated views become children of this view and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.auction_general_empty_layout, this, true);
        mRootView = findViewById(R.id.empty_root_view);
        mMainTipTv = findViewById(R.id.empty_main_tip_tv);
        mSecondaryTipTv = findViewById(R.id.empty_secondary_tip_tv);
        mRootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onEmptyViewClick();
                }
            }
        });
    }

    /**
     * 条目点击事件由EmptyView代理
     *
     * @param listener
     */
    public void setListener(OnEmptyViewClickListener listener) {
        mListener = listener;
    }

    /**
     * 设置主提示语
     */
    public void setMainTip(int tipId) {
        // Zero or negative ids are skipped without touching the text, so passing 0 keeps the
        // current main tip; the String overloads do the same for null or empty text.
        if (tipId <= 0) {
            return;
        }
        mMainTipTv.setText(mContext.getString(tipId));
    }

    public void setMainTip(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        mMainTipTv.setText(str);
    }

    /**
     * 设置次提示语
     */
    public void setSecondaryTip(int tipId) {
        if (tipId <= 0) {
            return;
        }
        mSecondaryTipTv.setText(mContext.getString(tipId));
    }

    public void setSecondaryTip(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        mSecondaryTipTv.setText(str);
    }

    /**
     * <p>Description:条目点击事件监听</p>
     */
    public interface OnEmptyViewClickListener {
        void onEmptyViewClick();
    }
}
