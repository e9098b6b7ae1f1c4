/*
 * Header row for a group of best-sign posts. It shows the group title and a modify button.
 * setMicroblog must receive a BestSignGroupHeaderInfo, because it casts the post to that type, and
 * it keeps it for the click handler. Clicking modify sends the stored info out through
 * BroadcastHelper.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.BestSignGroupHeaderInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.BestSignUtils;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;

public class BestSignGroupHeaderWeiboView extends LinearLayout implements MicroblogViewFactory.MicroblogViewProxy, View.OnClickListener {

    private ViewConfig mViewConfig;
    private Context mContext;
    private TextView mBtnModify;
    private BestSignGroupHeaderInfo info;
    private TextView mTxtTabDescribe;

    public BestSignGroupHeaderWeiboView(Context context, ViewConfig viewConfig) {
        super(context);
        this.mContext = context;
        this.mViewConfig = viewConfig;
        init();

    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.weibo_best_sign_group_header, this, true);
        mBtnModify = (TextView) findViewById(R.id.btn_modify);
        mTxtTabDescribe = (TextView) findViewById(R.id.txt_tab_describe);
        mBtnModify.setOnClickListener(this);
    }

    /**
     * Does nothing, since this header shows no praise count.
     */
    @Override
    public void notifyChangePraiseCount(int position, int praisCount) {

    }

    @Override
    public void onClick(View v) {
        // Puts the info stored by setMicroblog into the intent under the key "info" before
        // broadcasting.
        if (v.getId() == R.id.btn_modify) {
            Intent intent = new Intent();
            intent.putExtra("info", info);
            BroadcastHelper.sendBestSignBroadcast(mContext, intent);
        }
    }

    @Override
    public void setMicroblog(MicroblogInfoExt mcb) {
        info = (BestSignGroupHeaderInfo) mcb;
        mTxtTabDescribe.setText(info.getTitle());
        // The button is shown only when type equals 2 and the next end time, worked out from the
        // end time and page type, passes BestSignUtils.isTimeValid. In every other case it is
        // hidden, so a reused view never keeps a stale button.
        long nextTime = BestSignUtils.getNextEndTime(info.getEndTime(), info.getPageType());
        if (info.getType() == 2
                && BestSignUtils.isTimeValid(nextTime, info.getPageType())) { // 自己的签名并且签名时间有效
            mBtnModify.setVisibility(View.VISIBLE);
        } else {
            mBtnModify.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
