/*
 * Fills the header of a microblog item. User info goes through UserContainerViewManager, while
 * time, source and circle text views come from a MicroblogUserInfoExtendView. setData stores the
 * item, binds the user part, then chooses a path by mid. A zero mid takes the local path, which
 * can only show a send-failed state. Any other mid shows relative time, source and circle
 * according to the global flag and the ViewConfig. updateHeaderUserInfoView rebinds the user part
 * with the last stored item, so it relies on setData having run.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.AutoPostWeiboManager;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.userConfig.UserContainerViewManager;
import com.nd.weibo.WeiboComponent;

public class UserHeaderView {
	
	private Context mContext;
	private MicroblogInfoExt mMicroblogInfo;
	private ViewConfig mViewConfig;
	public  UserContainerViewManager mUserContainerViewManager;
	public MicroblogUserInfoExtendView mExtendContainer;
	public TextView mTvPostTime;
    public TextView mTvPostFrom;
    public TextView mTvCircleFrom;
    
	public UserHeaderView(Context context, ViewGroup userInfoContainer,ViewConfig viewConfig) {
		this.mContext = context;
		
		mViewConfig = viewConfig;
		// The extend view is created once here and handed to the manager on every bind; the three
		// public text views below are that view's own fields, so setting them changes it directly.
		mUserContainerViewManager = new UserContainerViewManager(userInfoContainer);
		mExtendContainer = new MicroblogUserInfoExtendView(mContext);
		mTvPostTime = mExtendContainer.mTvTime;
        mTvPostFrom =  mExtendContainer.mTvFrom;
        mTvCircleFrom =  mExtendContainer.mTvCircle;
	}

	public void setData(MicroblogInfoExt microblogInfo) {
        mMicroblogInfo = microblogInfo;
		mUserContainerViewManager.bindMicroblogInfo(mContext,mMicroblogInfo,mViewConfig, mExtendContainer);
        if(microblogInfo.getMid() == 0){
            // 微博本地未发布成功，不需要显示其他数据
            handleLocalMicroblogHeader();
        }else{
            handleMicroblogHeader();
        }
	}
	
	/**
     * 处理本地未发布成功的微博的头部，包括本地发布失败后的View状态
     */
    protected void handleLocalMicroblogHeader() {

        // In detail mode the time text is not touched on this path.
        if(!mViewConfig.isMicroblogDetail){
            PostParam paramInfo = mMicroblogInfo.getPostParam();
            if (paramInfo != null && paramInfo.isFailToSend()) {
                // A failed post that is being resent right now shows a blank time instead of the
                // failure text.
                if (!AutoPostWeiboManager.getInstantce().isPosting(paramInfo.getLocalCreateAt())) {
                    mTvPostTime.setText(R.string.weibo_send_failed);
                } else {
                    mTvPostTime.setText("");
                }
            } else {
                mTvPostTime.setText("");
            }
        }
        // Source and circle are hidden on local posts; the posted path shows them again only when
        // the flag, config and item data allow it.
        mTvPostFrom.setVisibility(View.GONE);
        mTvCircleFrom.setVisibility(View.GONE);
    }
    
  
    /**
     * 处理已发布微博的头部：发布时间、来源和所属互动圈
     */
    protected void handleMicroblogHeader() {
    	
        if (mMicroblogInfo != null) {
            mTvPostTime.setText(WeiboUtil.format2HumanTime(mContext, mMicroblogInfo.getLTimestamp()));
        }

        // When the flag is off, the source view keeps whatever visibility it had, so a view hidden
        // by an earlier local bind stays hidden.
        if (WeiboComponent.PROPERTY_SOURCE_SHOW) {
        	mTvPostFrom.setVisibility(View.VISIBLE);
            if (mMicroblogInfo != null && !TextUtils.isEmpty(mMicroblogInfo.getSource())) {
            	mTvPostFrom.setText(String.format(mContext.getString(R.string.weibo_source_from), mMicroblogInfo.getSource()));
            } else {
            	mTvPostFrom.setText("");
            }
        } 

        // The circle line shows only when the config asks for it and the item has a non-empty
        // scope name.
        if (mViewConfig.isNeedShowCircle) {
            if (mMicroblogInfo == null || TextUtils.isEmpty(mMicroblogInfo.getScopeName())) {
            	mTvCircleFrom.setVisibility(View.GONE);
            } else {
            	mTvCircleFrom.setVisibility(View.VISIBLE);
            	mTvCircleFrom.setText(mMicroblogInfo.getScopeName());
            }
        } else {
        	mTvCircleFrom.setVisibility(View.GONE);
        }
    }
    
    
    public void updateHeaderUserInfoView() {
    	// 都绑带一次
    	mUserContainerViewManager.bindMicroblogInfo(mContext, mMicroblogInfo, mViewConfig, mExtendContainer);
    }
}
