package com.nd.sdp.social3.activitypro.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ActionProvider;

import com.nd.sdp.social3.activitypro.R;

/**
 * 消息提醒
 */
public class ActMsgActionProvider extends ActionProvider {

    private ImageView mIvIcon;
    private TextView mTvCount;
    private View.OnClickListener mClickListener;
    /**
     * -1 means no count has been set yet. Negative counts are never displayed.
     */
    private int mMsgCount = -1;

    public ActMsgActionProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.act_msg_action_provider, null, false);
        mIvIcon = (ImageView) view.findViewById(R.id.iv_main_mine);
        mTvCount = (TextView) view.findViewById(R.id.tv_main_msg_count);
        // The listener is read at click time, so setOnClickListener works before or after the view
        // exists.
        view.setOnClickListener((View v) -> {
            if (mClickListener != null) {
                mClickListener.onClick(v);
            }
        });
        // A count set before the view existed is applied here.
        if (mMsgCount >= 0) {
            bindMsgCount(mMsgCount);
        }
        return view;
    }

    public View getView() {
        // This returns the icon, not the whole action view. It is null until onCreateActionView
        // runs.
        return mIvIcon;
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        mClickListener = clickListener;
    }

    public void setMsgCount(int msgCount) {
        mMsgCount = msgCount;
        bindMsgCount(msgCount);
    }

    private void bindMsgCount(int msgCount) {
        if (mTvCount == null) {
            return;
        }
        if (msgCount < 0) {
            return;
        }
        // Zero hides the count view. Any positive count is shown as its plain number.
        if (msgCount == 0) {
            mTvCount.setVisibility(View.GONE);
        } else {
            mTvCount.setText(String.valueOf(msgCount));
            mTvCount.setVisibility(View.VISIBLE);
        }
    }
}
