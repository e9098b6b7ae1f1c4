/*
 * Renders a comment's like and tread controls side by side, each with its own click listener, icon
 * and background task. Taps check login first. doPraise or doTread then flips the matching flag on
 * the comment's counter, adjusts counts locally, refreshes icons, plays an animation, optionally
 * prepares a floating effect through the PrivilegeManager listener, logs statistics, starts a
 * server task and notifies the footer callback. The two actions exclude each other: liking while
 * treaded also runs doTread to cancel the tread, and treading while liked runs doPraise to cancel
 * the like. The counter object on the comment is the shared state and is created on first use.
 */
package com.nd.android.weiboui.widget.weibo.detailComment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.business.analyze.EventStatistics;
import com.nd.android.weiboui.task.LikeCommentAsyncTask;
import com.nd.android.weiboui.task.TreadCommentAsyncTask;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.android.blacklistlibrary.aspect.PullBlackActivity;
import com.nd.sdp.android.blacklistlibrary.aspect.PullBlackCheckAsyn;
import com.nd.sdp.android.blacklistlibrary.aspect.PullBlackUid;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import utils.EventAspect;

/**
 * 包含“赞”、“踩”方式的Item
 */
public final class ItemUpStepView extends ItemView {
	/**
	 * Counts above this limit are shown as 999+.
	 */
	private static final int MAX_UP_NUM = 999;//最多显示上限
	private ImageView mStepIv;
    protected LikeCommentAsyncTask mLikeTask;
    protected TreadCommentAsyncTask mTreadTask;
    private ViewConfig mViewConfig;

    /**
     * 构造函数
     * @param context
     */
    public ItemUpStepView(Context context, ViewConfig viewConfig) {
        super(context);
        // Replaces the base layout before initViews searches it for the icon, count and step
        // views.
        setContentView(View.inflate(context, R.layout.weibo_layout_comment_item_upstep_view, null));
        this.mViewConfig = viewConfig;
        initViews();
    }

    private void initViews() {
        setIconTv((ImageView) mContainerView.findViewById(R.id.iv_footer_icon));
        setNumTv((TextView) mContainerView.findViewById(R.id.tv_footer_count));
        mIconIv.setImageResource(getIconResId());
        mStepIv = (ImageView) mContainerView.findViewById(R.id.iv_footer_icon_step);
        initListeners();
    }

	private void initListeners() {
		// Clearing the container's listener means only the icon, the count and the step icon react
		// to taps.
		mContainerView.setOnClickListener(null);
		mIconIv.setOnClickListener(praiseListener);
		// Tapping the number also likes.
		mNumTv.setOnClickListener(praiseListener);
		mStepIv.setOnClickListener(treadListener);
	}
	/**
	 * Field initializers run right after the base constructor and before this constructor's body,
	 * so both listeners exist when initListeners attaches them.
	 */
	private View.OnClickListener treadListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
	        if (WeiboActivityUtils.toastToLogin(mContext)) {
	            return;
	        }
			doTread();
		}
	};
	private View.OnClickListener praiseListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
	        if (WeiboActivityUtils.toastToLogin(mContext)) {
	            return;
	        }
			doPraise();
		}
	};
    private PrivilegeManager.PraiseEffectListener mActionEffectListener;


    /**
     * 执行Item赞动作
     * @return 操作前的赞数
     */
    protected int doPraise() {
    	CmtIrtObjectCounter objectCount = mCommentInfo.getObjectCount();
		if (objectCount == null) {
			objectCount = new CmtIrtObjectCounter();
			mCommentInfo.setObjectCount(objectCount);
		}
        // Old like count, returned and reported to the callback.
        int preCount = objectCount.getPraise();
        int preStatus = objectCount.isPraised() ? 1 : 0;
        // Flips the flag. preStatus 1 means the comment was praised, so this tap cancels the like.
        objectCount.setPraised((preStatus ^ 1) != 0);

        if (preStatus != 0) {
            EventStatistics.onEventValue(mContext, "microblog_cancel_praise_microblog");
            // Example: praise 5 and praisedAlready 1 become 4 and 0.
            objectCount.setPraise(objectCount.getPraise() - objectCount.getPraisedAlready());
            objectCount.setPraisedAlready(0);
            updatePraiseStatus(false);
    		updateNum(objectCount.getPraise());
            Map map = new MapScriptable();
            map.put("type","normal");
            EventAspect.statisticsEvent(mContext, "social_weibo_action_cancel_praise",map);
        } else {
            EventStatistics.onEventValue(mContext, "microblog_praise_microblog");
            objectCount.setPraised(true);
            objectCount.setPraise(objectCount.getPraise() + 1);
            objectCount.setPraisedAlready(objectCount.getPraisedAlready() + 1);
    		updateNum(objectCount.getPraise());
			updatePraiseStatus(true);
			startAnimation(mIconIv);

            // The effect listener is optional. The drawable list is handed to PrivilegeManager
            // before preparedForAnimation is called with the icon's left edge and a third of its
            // bottom edge.
            if (null != mActionEffectListener) {
                float curX = mIconIv.getLeft() ;
                float curY = mIconIv.getBottom() ;
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.social_weibo_icon_praise_plus);
                List<Drawable> inputs = new ArrayList<>();
                inputs.add(drawable);
                PrivilegeManager.setDrawables(inputs);
                mActionEffectListener.preparedForAnimation(1, curX, curY / 3);
            }

            //如果已踩，点赞时，将踩取消
			if (isStepped()) {
				// Because the tread flag is set, doTread takes its cancel branch. That branch does
				// not call doPraise back, so the calls stop after one level. doTread also runs its
				// own task and notification before this method's.
				doTread();
			}

            EventAspect.statisticsEvent(mContext, "social_weibo_action_praise",null);
        }

        doServiceLike(mCommentInfo.getUser().getUid(),mContext,preStatus,preCount);

        return preCount;
    }

    @PullBlackCheckAsyn
    private void doServiceLike(@PullBlackUid long uid,@PullBlackActivity Context context,int preStatus,int preCount){
        // A new task starts only when none is running.
        if(mLikeTask== null||mLikeTask.getStatus() != AsyncTask.Status.RUNNING){
            mLikeTask = new LikeCommentAsyncTask(mCommentInfo, preStatus, mContext, mViewConfig);
            WbAsyncTask.executeOnExecutor(mLikeTask, new Void[0]);
        }

        // The callback gets the old and new like counts even when no new task was started.
        if(mCallback != null){
            mCallback.notifyChangePraiseCount(preCount, mCommentInfo.getObjectCount().getPraise());
        }
    }

	/**
	 * 执行Item踩动作
	 */
	private int doTread() {
		CmtIrtObjectCounter objectCount = mCommentInfo.getObjectCount();
		if (objectCount == null) {
			objectCount = new CmtIrtObjectCounter();
			mCommentInfo.setObjectCount(objectCount);
		}
		// Old tread count, reported to the callback.
		int preCount = objectCount.getTread();
		int preStatus = objectCount.isTread() ? 1 : 0;
		objectCount.setIsTread((preStatus ^ 1) != 0);

		// Unlike praise, cancelling a tread subtracts exactly one. Example: tread 3 becomes 2.
		if (preStatus != 0) {
			//取消踩
			objectCount.setTread(objectCount.getTread() - 1);
			updateStepStatus(false);

			EventAspect.statisticsEvent(mContext, "social_weibo_action_cancel_tread",null);
		} else {
			//添加踩
			objectCount.setTread(objectCount.getTread() + 1);
			updateStepStatus(true);
			startAnimation(mStepIv);

			if(null != mActionEffectListener)
			{
				float curX = mStepIv.getLeft() ;
				float curY = mStepIv.getBottom() ;
				Drawable drawable = mContext.getResources().getDrawable(R.drawable.social_weibo_icon_step_plus);
				List<Drawable> inputs = new ArrayList<>();
				inputs.add(drawable);
				PrivilegeManager.setDrawables(inputs);
				mActionEffectListener.preparedForAnimation(1,curX,curY/3);
			}

			//如果已赞，踩时，将赞取消
			if (isPraised()) {
				// The praised flag is still true, so doPraise takes its cancel branch. That branch
				// does not call doTread again.
				doPraise();
			}

            EventAspect.statisticsEvent(mContext, "social_weibo_action_tread",null);
		}

		doServiceTread(mCommentInfo.getUser().getUid(),mContext,preStatus,preCount);

		return preCount;
	}

    @PullBlackCheckAsyn
	private void doServiceTread(@PullBlackUid long uid,@PullBlackActivity Context context,int preStatus,int preCount){
        // Same single-running-task rule as doServiceLike, applied to the tread task.
        if(mTreadTask== null||mTreadTask.getStatus() != AsyncTask.Status.RUNNING){
            mTreadTask = new TreadCommentAsyncTask(mCommentInfo, preStatus, mContext, mViewConfig);
            WbAsyncTask.executeOnExecutor(mTreadTask, new Void[0]);
        }

        if(mCallback != null){
            mCallback.notifyChangeTreadCount(preCount, mCommentInfo.getObjectCount().getTread());
        }
	}
    @Override
    public void setComment(MicroblogCommentExt comment) {
        super.setComment(comment);
		// The argument is ignored. updateStatus derives both icons from the counter.
		updateStatus(false);
    }

    @Override
    String getHintText()
    {
        return mContext.getString(R.string.weibo_like);
    }

    @Override
    int getIconResId()
    {
        return R.drawable.social_weibo_icon_praise_normal;
    }

    @Override
    long getNum()
    {
        // Only the like count is shown. Tread changes never call updateNum.
        if (mCommentInfo.getObjectCount() != null) {
            return mCommentInfo.getObjectCount().getPraise();
        }

        return 0L;
    }

	/**
	 * Taps are handled by the icon, count and step listeners instead.
	 */
	@Override
	void onFooterItemClick() {
		//nothing
	}
    @Override
    public void updateNum(long count) {
        // Example: 1000 shows 999+, 999 shows 999, and 0 shows the like hint text. Visibility is
        // left unchanged here.
        if (count > MAX_UP_NUM) {
            mNumTv.setText((MAX_UP_NUM + "+"));
        }else if (count > 0L) {
            mNumTv.setText(Long.toString(count));
        } else {
            mNumTv.setText(getHintText());
        }
    }

	@Override
	public void updateStatus(boolean isSelected) {
		boolean isLike = isPraised();
		updatePraiseStatus(isLike);
		// The tread icon is selected only when the comment is not praised, so if both flags are
		// true the like wins.
		boolean isUnLike = isLike ? false : isStepped();
		updateStepStatus(isUnLike);
	}

	private boolean isStepped() {
		// False when the comment has no counter yet.
		return mCommentInfo.getObjectCount() != null ? mCommentInfo.getObjectCount().isTread() : false;
	}

    private boolean isPraised() {
        return mCommentInfo.getObjectCount() != null ? mCommentInfo.getObjectCount().isPraised() : false;
    }

	private void updatePraiseStatus(boolean isAlreadyLike) {
		if (isAlreadyLike) {
			mIconIv.setImageResource(R.drawable.social_weibo_icon_praise_chose);
		} else {
			mIconIv.setImageResource(R.drawable.social_weibo_icon_praise_normal);
		}
	}

	private void updateStepStatus(boolean isAlreadyStep) {
		if (isAlreadyStep) {
			mStepIv.setImageResource(R.drawable.social_weibo_icon_step_chose);
		} else {
			mStepIv.setImageResource(R.drawable.social_weibo_icon_step_normal);
		}
	}


	private void startAnimation(View view) {
		//播放动画
		view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.weibo_item_praise_anim));
	}

    public void setPraiseEffectListener(PrivilegeManager.PraiseEffectListener praiseEffectListener) {
        // With no listener set, taps skip the floating effect but otherwise behave the same.
        mActionEffectListener = praiseEffectListener;
    }
}
