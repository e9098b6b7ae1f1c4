/*
 * Renders the like control for one comment: an icon and a count bound to the comment's counter
 * object, toggled by tapping the whole item. A tap first checks login. doPraise then flips the
 * praised flag, adjusts the counts locally, refreshes the icon and number with an animation, logs
 * statistics events and starts a background like task. The count before the tap and the count
 * after it are then reported to the footer callback. The counter on the comment is the shared
 * state and is created on first use. setComment must run before any tap, because every path reads
 * mCommentInfo.
 */
package com.nd.android.weiboui.widget.weibo.detailComment;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.business.analyze.EventStatistics;
import com.nd.android.weiboui.task.LikeCommentAsyncTask;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.widget.weibo.PraisePopupView;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.android.blacklistlibrary.aspect.PullBlackActivity;
import com.nd.sdp.android.blacklistlibrary.aspect.PullBlackCheckAsyn;
import com.nd.sdp.android.blacklistlibrary.aspect.PullBlackUid;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

import utils.EventAspect;

/**
 * 功能：微博赞Item封装
 */
public final class ItemPraiseView extends ItemView implements View.OnLongClickListener, PraisePopupView.PraisePopupListener {
    protected LikeCommentAsyncTask mLikeTask;
    private ViewConfig mViewConfig;
    private Context mContext;

    /**
     * Replaces the base layout with the praise layout. setContentView must run before initViews,
     * because initViews looks up the icon and count views inside mContainerView.
     */
    public ItemPraiseView(Context context, ViewConfig config) {
        super(context);
        this.mContext = context;
        this.mViewConfig = config;
        setContentView(View.inflate(context, R.layout.weibo_layout_comment_item_praise_view, null));
        initViews();
    }

    @Override
    protected void setContentView(View contentView) {
        mContainerView = contentView;
        mContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFooterItemClick();
            }
        });

        // Long presses go to onLongClick, which consumes them.
        mContainerView.setOnLongClickListener(this);
    }

    private void initViews() {
        setIconTv((ImageView) mContainerView.findViewById(R.id.iv_footer_icon));
        setNumTv((TextView) mContainerView.findViewById(R.id.tv_footer_count));
        mIconIv.setImageResource(getIconResId());
    }

    @Override
    public void setComment(MicroblogCommentExt comment) {
        super.setComment(comment);
        // The icon follows the counter's praised flag, or shows the unpraised icon when the
        // comment has no counter yet.
        updateStatus(mCommentInfo.getObjectCount() != null ? mCommentInfo.getObjectCount().isPraised() : false);
    }

    @Override
    String getHintText()
    {
        return mContext.getString(R.string.weibo_like);
    }

    int getIconResId()
    {
        return R.drawable.social_weibo_icon_praise_normal;
    }

    long getNum()
    {
        if (mCommentInfo.getObjectCount() != null) {
            return mCommentInfo.getObjectCount().getPraise();
        }

        return 0L;
    }

    public void updateStatus(boolean isAlreadyLike)
    {
        super.updateStatus(isAlreadyLike);
        if (isAlreadyLike)
        {
            mIconIv.setImageResource(R.drawable.social_weibo_icon_praise_chose);
        }
        else
        {
            mIconIv.setImageResource(R.drawable.social_weibo_icon_praise_normal);
        }
    }


    @Override
    void onFooterItemClick() {
        // When the user must log in first, the helper returns true and the tap changes nothing.
        if (WeiboActivityUtils.toastToLogin(mContext)) {
            return;
        }

        int preCount = doPraise();
        handlePraiseCountChanged(preCount);
    }

    /**
     * Reports the old count and the current count to the footer bridge. It reads getObjectCount
     * without a null check, so the counter must exist, which doPraise ensures for taps.
     */
    protected void handlePraiseCountChanged(int preCount) {
        if (null != mCallback) {
            mCallback.notifyChangePraiseCount(preCount, mCommentInfo.getObjectCount().getPraise());
        }
    }

    /**
     * 執行Item赞動作
     * @return 操作前的赞数
     */
    protected int doPraise() {
        CmtIrtObjectCounter objectCount = mCommentInfo.getObjectCount();
        if (objectCount == null) {
            objectCount = new CmtIrtObjectCounter();
            mCommentInfo.setObjectCount(objectCount);
        }
        // Captured before any change so the caller can report the old count.
        int status = objectCount.getPraise();
        int preStatus = objectCount.isPraised() ? 1 : 0;
        // preStatus ^ 1 turns 0 into 1 and 1 into 0, so the flag becomes the opposite of its old
        // value. The branch below tests the same expression and takes the like path when the
        // comment was not yet praised.
        objectCount.setPraised((preStatus ^ 1) != 0);

        if (((preStatus ^ 1) != 0 ? true : false)) {
            EventStatistics.onEventValue(mContext, "microblog_praise_microblog");
            objectCount.setPraised(true);
            // Example: praise 4 and praisedAlready 0 become praise 5 and praisedAlready 1.
            objectCount.setPraise(objectCount.getPraise() + 1);
            objectCount.setPraisedAlready(objectCount.getPraisedAlready() + 1);
            updateNum(objectCount.getPraise());
            updateStatus(true);
            startAnimation();

            Map map = new MapScriptable();
            map.put("type","normal");
            EventAspect.statisticsEvent(mContext, "social_weibo_action_praise",map);
        } else {
            EventStatistics.onEventValue(mContext, "microblog_cancel_praise_microblog");
            // Cancelling removes all of this user's recorded likes at once. Example: praise 5 with
            // praisedAlready 1 becomes 4, and praisedAlready resets to 0.
            objectCount.setPraise(objectCount.getPraise() - objectCount.getPraisedAlready());
            objectCount.setPraisedAlready(0);
            updateStatus(false);
            startAnimation();
            updateNum(objectCount.getPraise());

            Map map = new MapScriptable();
            map.put("type","normal");
            EventAspect.statisticsEvent(mContext, "social_weibo_action_cancel_praise",map);
        }

        // Runs for both branches and passes the old state, 0 or 1, on to the task.
        doServiceLike(mCommentInfo.getUser().getUid(),mContext,preStatus);

        return status;
    }

    @PullBlackCheckAsyn
    private void doServiceLike(@PullBlackUid long uid,@PullBlackActivity Context context,int preStatus){
        // A new task starts only when none is running. A tap made while one is still running
        // updates the counts locally but starts no task of its own.
        if(mLikeTask== null||mLikeTask.getStatus() != AsyncTask.Status.RUNNING){
            mLikeTask = new LikeCommentAsyncTask(mCommentInfo, preStatus, mContext, mViewConfig);
            WbAsyncTask.executeOnExecutor(mLikeTask, new Void[0]);
        }
    }

    private void startAnimation() {
        //播放动画
        mIconIv.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.weibo_item_praise_anim));
    }

    @Override
    public void onPraiseCancelAll() {

        // Assumes the counter exists. Undoes all of this user's likes in one step, resets the icon
        // without animation, and reports the old and new counts to the callback.
        CmtIrtObjectCounter objectCount = mCommentInfo.getObjectCount();
        int status = objectCount.getPraise();
        objectCount.setPraised(false);
        objectCount.setPraise(objectCount.getPraise() - objectCount.getPraisedAlready());
        objectCount.setPraisedAlready(0);

        updateNum(objectCount.getPraise());
        mIconIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.social_weibo_icon_praise_normal));
        handlePraiseCountChanged(status);
    }

    @Override
    public void updateNum(long count) {
        // Unlike the base class, the count view always stays visible. At zero or below it shows
        // the like hint text instead of a number.
        mNumTv.setVisibility(View.VISIBLE);
        if (count > 0L) {
            mNumTv.setText(Long.toString(count));
        } else {
            mNumTv.setText(getHintText());
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning true consumes the long press, so it triggers no further handling.
        return true;
    }

    @Override
    public void onPraiseEffectInvoke(int count) {

    }
}
