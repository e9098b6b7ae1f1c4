/*
 * Builds and drives a footer item with a praise control and a tread control for one microblog,
 * keeping the shared CmtIrtObjectCounter, both icons and the count text in step with each tap.
 * Taps on the left spacer, praise icon or count go to the praise path, and taps on the tread icon
 * or right spacer go to the tread path. Each path checks login and local-only posts, flips the
 * flag and count on the counter, updates icons, may start a background request, and then
 * broadcasts the new state. Praising while trodden, or treading while praised, first runs the
 * opposite path to clear the other flag. setMicroblog must be called before any tap, since every
 * path reads mMicroblogInfo.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.business.PrivilegeManager.PraiseEffectListener;
import com.nd.android.weiboui.business.analyze.EventStatistics;
import com.nd.android.weiboui.task.LikeAsyncTask;
import com.nd.android.weiboui.task.TreadAsyncTask;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.sdp.android.blacklistlibrary.aspect.PullBlackActivity;
import com.nd.sdp.android.blacklistlibrary.aspect.PullBlackCheckAsyn;
import com.nd.sdp.android.blacklistlibrary.aspect.PullBlackUid;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.social.rbac.aspect.annotation.RbacCheck;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import utils.EventAspect;
import utils.LanguageUtils;

/**
 * 顶踩
 */
public final class FooterItemUpStepView extends FooterItemView
{
    /**
     * These view fields have no initializers on purpose: initViews runs from the superclass
     * constructor, and any initializer here would run afterwards and overwrite the views built
     * there.
     */
    private ImageView mStepIv;
    private View mVpartOne;
    private View mVpartTwo;
    /**
     * Counts above this are shown as "999+" by updateNum.
     */
    private static final int MAX_UP_NUM = 999;
    /**
     * Last like request. A new one starts only when this is null or not RUNNING, so quick repeated
     * taps change local state without starting a second request while one runs.
     */
    protected LikeAsyncTask mLikeTask;
    protected TreadAsyncTask mTreadTask;
    /**
     * Optional effect callback set by setPraiseEffectListener; when null, the floating plus effect
     * is skipped.
     */
    private PraiseEffectListener mActionEffectListener;
    
    public FooterItemUpStepView(Context context)
    {
        super(context);
    }
    
    /**
     * Called from the FooterItemView constructor, so it runs before this class's constructor body.
     * Builds a row of five children: weighted spacer, praise icon, count text (also weighted),
     * tread icon and weighted spacer, so the spacers widen the tap areas at both ends.
     */
    protected void initViews()
    {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        ((LayoutParams) layout.getLayoutParams()).weight = 1.0f;
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        int paddingRL = mContext.getResources().getDimensionPixelSize(R.dimen.weibbo_footer_item_upstep_padding);
        layout.setPadding(paddingRL, 0, paddingRL, 0);
        
        //VPart Start
        //添加左侧空白占位View
        mVpartOne = getPartView();
        layout.addView(mVpartOne); 
        //添加点赞图标
        ImageView iconView = getFooterIconView();
        setIconTv(iconView);
        // setIconTv above must run first, because this writes through mIconIv.
        mIconIv.setImageResource(getIconResId());
        layout.addView(iconView);
        //添加点赞数
        TextView countView = getFooterCountView();
        setNumTv(countView);
        layout.addView(countView);
        //添加点踩图标
        mStepIv = getFooterIconStepView();
        layout.addView(mStepIv);
        //添加右侧空白占位View
        mVpartTwo = getPartView();
        layout.addView(mVpartTwo);
        //VPart End
        
        setContentView(layout);
        initListeners();
    }
    
    /**
     * Empty view with zero width and weight 1 that shares leftover width with the other weighted
     * children; it serves only as a click target.
     */
    private View getPartView()
    {
        View v = new View(mContext);
        LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1.0f;
        v.setLayoutParams(layoutParams);
        return v;
    }
    
    private ImageView getFooterIconView()
    {
        ImageView iconIv = new ImageView(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        iconIv.setLayoutParams(lp);
        iconIv.setImageResource(R.drawable.social_weibo_icon_praise_normal);
        iconIv.setScaleType(ScaleType.FIT_CENTER);
        return iconIv;
    }
    
    /**
     * Count text with weight 1, a right margin (plus an end margin in Arabic layouts) and
     * left-only padding from dimens; setStyle adds the shared colour, font size and single line.
     */
    private TextView getFooterCountView()
    {
        TextView countTv = new TextView(mContext);
        LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.weibo_footer_item_count_margin);
        layoutParams.rightMargin = margin;
        if (LanguageUtils.isArabic()) {
            layoutParams.setMarginEnd(margin);
        }
        layoutParams.weight = 1.0f;
        setNumTv(countTv);
        setStyle(countTv);
        countTv.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.weibo_footer_item_count_padding), 0, 0, 0);
        countTv.setIncludeFontPadding(false);
        countTv.setLayoutParams(layoutParams);
        return countTv;
    }
    
    private ImageView getFooterIconStepView()
    {
        ImageView iconIv = new ImageView(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        iconIv.setLayoutParams(lp);
        iconIv.setImageResource(R.drawable.social_weibo_icon_step_normal);
        iconIv.setScaleType(ScaleType.FIT_CENTER);
        return iconIv;
    }
    
    private void initListeners()
    {
        // Removes the listener from setContentView, so a tap on the row's padding does nothing and
        // only the five children react.
        mContainerView.setOnClickListener(null);
        mVpartOne.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                doPraiseOnclick();
            }
        });
        mIconIv.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                doPraiseOnclick();
            }
        });
        mNumTv.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                doPraiseOnclick();
            }
        });
        mStepIv.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                doTreadOnclick();
            }
        });
        mVpartTwo.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                doTreadOnclick();
            }
        });
    }
    
    /**
     * 点踩点击
     * 
     * @category event handler
     */
    private void doTreadOnclick()
    {
        // Stops when the login prompt is shown, and ignores microblogs that exist only locally,
        // before any counter changes.
        if (WeiboActivityUtils.toastToLogin(mContext))
        {
            return;
        }
        
        if (WeiboUtil.isLocalMicroblog(mMicroblogInfo))
        {
            return;
        }
        // onTread returns the tread count from before the toggle; the broadcast then reads the new
        // state from the counter.
        handleTreadCountChanged(onTread());
    }
    
    /**
     * 点赞点击
     */
    private void doPraiseOnclick()
    {
        if (WeiboActivityUtils.toastToLogin(mContext))
        {
            return;
        }
        
        if (WeiboUtil.isLocalMicroblog(mMicroblogInfo))
        {
            return;
        }
        // onPraise returns the praise count from before the toggle, which the callback receives as
        // the old value.
        handlePraiseCountChanged(onPraise());
    }
    
    @RbacCheck( code = "com.nd.social.weibo_interaction_praise_button", componentId = "com.nd.social.weibo")
    protected int onPraise()
    {
        // Reads the author uid from the microblog's user, so both the microblog and its user must
        // be set.
        return doOnPraise(mMicroblogInfo.getUser().getUid(), mContext);
    }

    /**
     * Toggles praise, creating an empty counter on first use. The uid and context parameters carry
     * the annotations, while the body uses the fields. Cancelling subtracts praisedAlready rather
     * than 1: with praise 10 and praisedAlready 1, praise becomes 9 and praisedAlready 0. Praising
     * adds 1 to both, so 9 becomes 10 and praisedAlready goes from 0 to 1.
     */
    @PullBlackCheckAsyn
    private int doOnPraise(@PullBlackUid long uid, @PullBlackActivity Context context)
    {
        CmtIrtObjectCounter count = mMicroblogInfo.getObjectCount();
        if (count == null)
        {
            count = new CmtIrtObjectCounter();
            mMicroblogInfo.setObjectCount(count);
        }
        int oldPraise = count.getPraise();
        boolean wasPraised = count.isPraised();
        // The flag is flipped before branching; the branch tests wasPraised, which is the value
        // before the flip.
        count.setPraised(!wasPraised);

        if (wasPraised) // 取消赞
        {
            EventStatistics.onEventValue(mContext, "microblog_cancel_praise_microblog");
            
            count.setPraise(oldPraise - count.getPraisedAlready());
            count.setPraisedAlready(0);
            updatePraiseStatus(false);
            updateNum(count.getPraise());

            EventAspect.statisticsEvent(mContext, "social_weibo_action_cancel_praise", null);
        }
        else
        // 点赞
        {
            EventStatistics.onEventValue(mContext, "microblog_praise_microblog");  

            count.setPraised(true);
            count.setPraise(count.getPraise() + 1);
            count.setPraisedAlready(count.getPraisedAlready() + 1);
            updateNum(count.getPraise());
            updatePraiseStatus(true);
            startAnimation(mIconIv);
            
            if (mActionEffectListener != null)
            {
                // The effect anchor is the icon's left edge and a third of its bottom coordinate,
                // both relative to its parent. One plus drawable is handed to PrivilegeManager
                // before the listener prepares a single item.
                float x = mIconIv.getLeft();
                float y = mIconIv.getBottom();
                Drawable plusDrawable = mContext.getResources().getDrawable(R.drawable.social_weibo_icon_praise_plus);
                List<Drawable> drawables = new ArrayList<Drawable>();
                drawables.add(plusDrawable);
                PrivilegeManager.setDrawables(drawables);
                mActionEffectListener.preparedForAnimation(1, x, y/3);
            }
            
            // 刷新后台点踩按钮
            if (isStepped())
            {
                // Praising cancels treading. Here doOnTread sees wasTread as true and takes its
                // cancel branch, which never calls back into praise, so the calls do not loop.
                handleTreadCountChanged(onTread());
            }

            Map m = new MapScriptable<>();
            m.put("type", "normal");
            EventAspect.statisticsEvent(mContext, "social_weibo_action_praise", m);
        }

        // The task gets 1 when this tap cancelled a praise and 0 when it added one.
        if (mLikeTask == null || mLikeTask.getStatus() != AsyncTask.Status.RUNNING)
        {
            mLikeTask = new LikeAsyncTask(mMicroblogInfo, wasPraised ? 1 : 0, mContext, mViewConfig);
            WbAsyncTask.executeOnExecutor(mLikeTask, new Void[0]);
        }

        // Returns the count from before this tap, not the new one.
        return oldPraise;
    }

    @RbacCheck( code = "com.nd.social.weibo_interaction_praise_button", componentId = "com.nd.social.weibo")
    private int onTread()
    {
        return doOnTread(mMicroblogInfo.getUser().getUid(), mContext);
    }

    /**
     * Toggles tread by exactly one in either direction, creating an empty counter on first use.
     * For example, 3 becomes 4 on tread and returns to 3 on cancel. Unlike praise, no per-user
     * increment is tracked.
     */
    @PullBlackCheckAsyn
    private int doOnTread(@PullBlackUid long uid, @PullBlackActivity Context context)
    {
        CmtIrtObjectCounter count = mMicroblogInfo.getObjectCount();
        if (count == null)
        {
            count = new CmtIrtObjectCounter();
            mMicroblogInfo.setObjectCount(count);
        }
        int oldTread = count.getTread();
        boolean wasTread = count.isTread();
        count.setIsTread(!wasTread);

        if (wasTread) // 取消踩
        {
            count.setTread(oldTread - 1);
            updateStepStatus(false);
            EventAspect.statisticsEvent(mContext, "social_weibo_action_cancel_tread", null);
        }
        else
        // 点踩
        {
            count.setTread(count.getTread() + 1);
            updateStepStatus(true);
            startAnimation(mStepIv);
            if (mActionEffectListener != null)
            {
                float x = mStepIv.getLeft();
                float y = mStepIv.getBottom();
                Drawable plusDrawable = mContext.getResources().getDrawable(R.drawable.social_weibo_icon_step_plus);
                List<Drawable> drawables = new ArrayList<Drawable>();
                drawables.add(plusDrawable);
                PrivilegeManager.setDrawables(drawables);
                mActionEffectListener.preparedForAnimation(1, x, y/3);
            }
            
            // 刷新后台点赞按钮
            if (isPraised())
            {
                // Treading cancels praise. doOnPraise then takes its cancel branch, skips the
                // isStepped check and does not re-enter here.
                handlePraiseCountChanged(onPraise());
            }

            EventAspect.statisticsEvent(mContext, "social_weibo_action_tread", null);
        }

        // The task gets 1 when this tap cancelled a tread and 0 when it added one; it is skipped
        // while an earlier tread request is still RUNNING.
        if (mTreadTask == null || mTreadTask.getStatus() != AsyncTask.Status.RUNNING)
        {
            mTreadTask = new TreadAsyncTask(mMicroblogInfo, wasTread ? 1 : 0, mContext, mViewConfig);
            WbAsyncTask.executeOnExecutor(mTreadTask, new Void[0]);
        }
        return oldTread;
    }
    
    /**
     * 处理赞数量变化的操作
     */
    protected void handlePraiseCountChanged(int nOldPraise)
    {

        // 发送消息通知微博列表中微博状态更新
        BroadcastHelper.sendRefreshMicroblogLikeBroadcast(mContext,
                mMicroblogInfo.getId(), mMicroblogInfo.getObjectCount()
                        .isPraised(), mMicroblogInfo.getObjectCount()
                        .getPraise(), false);
        // After the broadcast, the optional bridge receives the old count that was passed in and
        // the current count, for example 9 and 10 after a praise.
        if(mCallback != null)
        {
            mCallback.notifyChangePraiseCount(nOldPraise,
                    mMicroblogInfo.getObjectCount().getPraise());
        }
    }
    
    /**
     * 处理踩数量变化的操作
     */
    protected void handleTreadCountChanged(int nOldTread)
    {
        // 发送消息通知微博列表中微博状态更新
        BroadcastHelper.sendRefreshMicroblogTreadBroadcast(mContext,
                mMicroblogInfo.getId(), mMicroblogInfo.getObjectCount()
                        .isTread(), mMicroblogInfo.getObjectCount()
                        .getTread());
    }
    
    @Override
    public void setMicroblog(MicroblogInfoExt microblog)
    {
        // super stores the microblog and sets the count text through getNum and this class's
        // updateNum; updateStatus then syncs both icons.
        super.setMicroblog(microblog);
        updateStatus(false);
    }

    @Override
    protected String getHintText()
    {
        return mContext.getString(R.string.weibo_like);
    }

    @Override
    protected int getIconResId()
    {
        return R.drawable.social_weibo_icon_praise_normal;
    }

    @Override
    protected long getNum()
    {
        // Returns the praise count, or 0 when no counter exists yet, which updateNum shows as the
        // hint text.
        if (mMicroblogInfo.getObjectCount() != null)
        {
            return mMicroblogInfo.getObjectCount().getPraise();
        }
        else
        {
            return 0;
        }
    }
    
    @Override
    public void updateNum(long num)
    {
        
        // Replaces the base formatting: 1000 shows "999+", 5 shows "5", and 0 or below shows the
        // like hint string.
        if (num > MAX_UP_NUM)
        {
            mNumTv.setText(MAX_UP_NUM + "+");
        }
        else if (num > 0)
        {
            mNumTv.setText(Long.toString(num));
        }
        else
        {
            mNumTv.setText(getHintText());
        }
    }
    
    /**
     * Left empty, because initListeners clears the container listener that would call this and
     * each child handles its own taps.
     */
    @Override
    protected void onFooterItemClick()
    {

    }

    @Override
    public void updateStatus(boolean needAnimi)
    {
        boolean isPraised = isPraised();
        updatePraiseStatus(isPraised);
        // A praised item always shows the normal tread icon, even if the counter's tread flag is
        // also set; needAnimi is not read.
        updateStepStatus(isPraised ? false : isStepped());
    }
    
    private boolean isStepped()
    {
        // Both this check and isPraised treat a missing counter as not set.
        return mMicroblogInfo.getObjectCount() != null ? mMicroblogInfo.getObjectCount().isTread() : false;
    }
    
    private boolean isPraised()
    {
        return mMicroblogInfo.getObjectCount() != null ? mMicroblogInfo.getObjectCount().isPraised() : false;
    }
    
    private void updatePraiseStatus(boolean isPraised)
    {
        mIconIv.setImageResource(isPraised ? R.drawable.social_weibo_icon_praise_chose : R.drawable.social_weibo_icon_praise_normal); 
    }
    
    private void updateStepStatus(boolean isStepped)
    {
        mStepIv.setImageResource(isStepped ? R.drawable.social_weibo_icon_step_chose : R.drawable.social_weibo_icon_step_normal); 
    }

    private void startAnimation(View view)
    {
        // Plays the shared praise animation resource on whichever icon is passed in, praise or
        // tread.
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.weibo_item_praise_anim);
        view.startAnimation(anim);
    }
    
    public void setPraiseEffectListener(PraiseEffectListener praiseEffectListener)
    {
        // May be set after construction, because the listener is only read when a tap happens.
        mActionEffectListener = praiseEffectListener;
    }
}
