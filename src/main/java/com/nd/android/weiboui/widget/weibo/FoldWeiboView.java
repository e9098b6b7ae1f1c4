/*
 * Shows a folded group of microblogs as one row with the author's avatar, the author's name and a
 * count of hidden posts. setMicroblog must run before any click, because onClick reads the stored
 * microblog and fold info. Tapping the avatar opens the author's home page when the config allows
 * it, and tapping the row opens the fold list for the microblog's scope.
 */
package com.nd.android.weiboui.widget.weibo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;

@SuppressLint("ViewConstructor")
public class FoldWeiboView extends RelativeLayout implements MicroblogViewFactory.MicroblogViewProxy, View.OnClickListener {
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvHint;
    private RelativeLayout container;
    MicroblogInfoExt mMicroblog;
    MicroblogFoldInfo mFoldInfo;
    private Context mContext;
    ViewConfig mViewConfig;

    public FoldWeiboView(Context ctx, ViewConfig viewConfig) {
    	super(ctx);
    	mContext = ctx;
    	mViewConfig = viewConfig;
    	init();
    }

    public void init() {
        LayoutInflater.from(mContext).inflate(R.layout.weibo_item_fold_info, this, true);
        ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
        tvName = (TextView) findViewById(R.id.tvName);
        tvHint = (TextView) findViewById(R.id.tvHint);
        container = (RelativeLayout) findViewById(R.id.fold_container);
        ivAvatar.setOnClickListener(this);
        container.setOnClickListener(this);
    }

    @Override
    public void setMicroblog(MicroblogInfoExt microblog) {
        // A null microblog, or one without fold info, leaves the previous content and the stored
        // fields unchanged.
        if (microblog != null && microblog.getFold() != null) {
            mMicroblog = microblog;
            mFoldInfo = mMicroblog.getFold();
            long uid = mFoldInfo.getUid();
            ContentServiceAvatarManager.displayAvatar(uid, ivAvatar);
            UserAdapterHelper.displayUser(uid, tvName);
            // The hint shows one less than the fold count and is capped as text: a count of 5
            // shows 4, while a count of 21 gives 20 and shows "19+".
            int foldCount = mFoldInfo.getCount() - 1;
            if (foldCount > 19) {
                tvHint.setText(mContext.getResources().getString(R.string.weibo_item_fold_hint, "19+"));
            } else {
                tvHint.setText(mContext.getResources().getString(R.string.weibo_item_fold_hint, String.valueOf(foldCount)));
            }

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivAvatar) {
			// The uid is read again from the stored microblog's fold info.
			if (mViewConfig.isCanClickAvatar) {
				WeiboActivityUtils.toMicroblogHomePageActivity(mContext, mMicroblog.getFold().getUid());
			}
        } else if (id == R.id.fold_container) {
            // The fold list opens with the scope taken from the microblog, not from the view
            // config.
            WeiboActivityUtils.toWeiboFoldActivity(mContext, mMicroblog.getCurrentScope(), mFoldInfo);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void notifyChangePraiseCount(int count, int userPraiseState) {
        //do nothing
    }
}
