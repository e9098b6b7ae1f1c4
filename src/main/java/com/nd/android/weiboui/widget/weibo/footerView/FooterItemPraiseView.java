/*
 * Renders the praise button of a microblog footer and updates the microblog's CmtIrtObjectCounter
 * on screen before any server reply. A tap either toggles an ordinary praise through doPraise or,
 * when privilege praise is enabled and still allowed, adds one privilege praise per tap and groups
 * a burst of taps into a single request. A long press opens PraisePopupView, whose callbacks
 * either add several privilege praises with a counting animation or cancel all of them. Each of
 * these paths ends in handlePraiseCountChanged, which broadcasts the new state and notifies one
 * count callback. While an effect animation runs, privilegeEffectStart blocks taps and long
 * presses.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.PrivilegeHelper;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.business.analyze.EventStatistics;
import com.nd.android.weiboui.task.LikeAsyncTask;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.common.ToastUtil;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.PraisePopupView;
import com.nd.sdp.android.blacklistlibrary.aspect.PullBlackActivity;
import com.nd.sdp.android.blacklistlibrary.aspect.PullBlackCheckAsyn;
import com.nd.sdp.android.blacklistlibrary.aspect.PullBlackUid;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.social.rbac.aspect.annotation.RbacCheck;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Single;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import utils.EventAspect;
import utils.LanguageUtils;

public class FooterItemPraiseView extends FooterItemView implements View.OnLongClickListener, PraisePopupView.PraisePopupListener {

    //连续点击特权赞时，连续点击时间间隔限制
    private static final long MIN_DELAY_MS = 500L;

    /**
     * When set, handlePraiseCountChanged notifies this callback instead of the base class's
     * mCallback.
     */
    private IPraiseCountChangeCallback mPraiseCountCallback;
    //privilege praise effect callback
    private PrivilegeManager.PraiseEffectListener mPraiseEffectListener;
    //特权赞进行时禁止点击，事效时重置此值
    protected boolean privilegeEffectStart = false;

    //privilege
    public RelativeLayout mIvPrivilege;
    public TextView mTvPrivilege;

    private long mLastClickTime = 0;  //上次点击特权点赞时的时间
    private boolean isLastPrivilegeClickHandled; //上次特权赞点击是否处理
    /**
     * Praise total recorded at the first tap of a privilege burst (when the previous tap time is
     * 0), so the burst size is the current total minus this value.
     */
    private int mOldCount = 0;


    /**
     * As handlePraiseCountChanged calls it, the second argument is the number of praises added,
     * not the new total.
     */
    interface IPraiseCountChangeCallback {
        public void onPraiseCountChange(int oldCount, int newCount);
    }

    /**
     * Protected fields set in the constructor; the getters return them, while onPraiseEffectInvoke
     * and onPraiseCancelAll read them directly.
     */
    protected String hintText;
    protected int iconResId;
    protected int iconSelectResId;

    public FooterItemPraiseView(Context context) {
        super(context);
        hintText = mContext.getString(R.string.weibo_like);
        iconResId = R.drawable.social_weibo_icon_praise_normal;
        iconSelectResId = R.drawable.social_weibo_icon_praise_chose;
    }

    /**
     * Also registers this view as the container's long-press listener, which is the only way the
     * privilege popup is opened.
     */
    @Override
    protected void setContentView(View contentView) {
        super.setContentView(contentView);
        mContainerView.setOnLongClickListener(this);
    }

    @Override
    protected void initViews() {
        // The outer frame takes an equal weighted share of the footer row and stacks the
        // icon-and-count row beneath the privilege badge.
        FrameLayout layout = new FrameLayout(mContext);
        layout.setBackgroundResource(R.drawable.weibo_bottom_btn_pressed_bg);
        LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        flp.weight = 1.0f;
        layout.setLayoutParams(flp);

        LinearLayout linearLayout = new LinearLayout(mContext);
        FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        int paddingLR = mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_footer_praise_item_padding);
        linearLayout.setPadding(paddingLR, 0, paddingLR, 0);
        linearLayout.setLayoutParams(llp);

        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;

        ImageView iconIv = new ImageView(mContext);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        iconIv.setLayoutParams(lp);
        iconIv.setImageResource(iconResId);
        setIconTv(iconIv);
        linearLayout.addView(iconIv);

        TextView numTv = new TextView(mContext);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
        lp2.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.weibo_footer_praise_item_count_margin);
        // Arabic layouts also get the margin on the start side, so the gap follows the layout
        // direction.
        if (LanguageUtils.isArabic()) {
            lp2.setMarginStart(lp2.leftMargin);
        }
        setNumTv(numTv);
        setStyle(numTv);
        linearLayout.addView(numTv, lp2);

        // Badge showing how many privilege praises remain. It sits in the bottom-end corner, or
        // bottom-start for Arabic, and stays hidden until updateStatus finds a positive remainder.
        mIvPrivilege = new RelativeLayout(mContext);
        FrameLayout.LayoutParams lpPrivilege = new FrameLayout.LayoutParams(
                mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_footer_praise_item_privilege_width),
                mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_footer_praise_item_privilege_height));
        if (LanguageUtils.isArabic()) {
            lpPrivilege.gravity = Gravity.BOTTOM | Gravity.START;
        } else {
            lpPrivilege.gravity = Gravity.BOTTOM | Gravity.END;
        }
        mIvPrivilege.setBackgroundResource(R.drawable.social_weibo_icon_praise_num);
        mIvPrivilege.setVisibility(View.INVISIBLE);
        mIvPrivilege.setLayoutParams(lpPrivilege);

        mTvPrivilege = new TextView(mContext);
        RelativeLayout.LayoutParams lpTv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpTv.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lpTv.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mTvPrivilege.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_footer_praise_item_privilege_padding), 0, 0, 0);
        mTvPrivilege.setTextColor(mContext.getResources().getColor(R.color.color1));
        mTvPrivilege.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.fontsize8));
        mTvPrivilege.setVisibility(View.INVISIBLE);

        mIvPrivilege.addView(mTvPrivilege, lpTv);

        layout.addView(linearLayout);
        layout.addView(mIvPrivilege);

        setContentView(layout);
        mIconIv.setImageResource(getIconResId());
    }

    @Override
    public void setMicroblog(MicroblogInfoExt microblog) {
        super.setMicroblog(microblog);
        // A microblog without a counter is treated as not praised.
        boolean isPraised = mMicroblogInfo.getObjectCount() != null ? mMicroblogInfo.getObjectCount().isPraised() : false;
        updateStatus(isPraised);
    }

    public void setPraiseCountChangeCallback(IPraiseCountChangeCallback callback) {
        mPraiseCountCallback = callback;
    }

    @Override
    protected String getHintText() {
        return hintText;
    }

    @Override
    protected int getIconResId() {
        return iconResId;
    }

    protected int getSelectIconResId() {
        return iconSelectResId;
    }

    @Override
    protected long getNum() {
        if (mMicroblogInfo.getObjectCount() != null) {
            return mMicroblogInfo.getObjectCount().getPraise();
        }
        return 0;
    }

    @Override
    public void updateStatus(boolean isPraised) {
        super.updateStatus(isPraised);
        mIconIv.setImageResource(isPraised ? getSelectIconResId() : getIconResId());
        // The badge is hidden for local microblogs, when privilege praise is off, or when nothing
        // remains; otherwise it shows the remainder, for example "3" when three are left.
        if (WeiboUtil.isLocalMicroblog(mMicroblogInfo)) {
            //TODO 仅发布成功的微博可赞
            mIvPrivilege.setVisibility(View.INVISIBLE);
            mTvPrivilege.setVisibility(View.INVISIBLE);
        } else if (!PrivilegeManager.isPrivilegeEnable()) {
            mIvPrivilege.setVisibility(View.INVISIBLE);
            mTvPrivilege.setVisibility(View.INVISIBLE);
        } else {
            int remain = PrivilegeHelper.getPraisedRemain(mMicroblogInfo.getObjectCount());
            if(remain>0) {
                mIvPrivilege.setVisibility(View.VISIBLE);
                mTvPrivilege.setText(String.valueOf(remain));
                mTvPrivilege.setVisibility(View.VISIBLE);
            }else{
                mIvPrivilege.setVisibility(View.INVISIBLE);
                mTvPrivilege.setText(String.valueOf(0));
                mTvPrivilege.setVisibility(View.INVISIBLE);
            }
        }
    }

    protected LikeAsyncTask mLikeTask;

    @Override
    protected void onFooterItemClick() {
        // A tap is ignored when toastToLogin returns true or while an effect animation is running.
        if (WeiboActivityUtils.toastToLogin(mContext)) {
            return;
        }
        if(privilegeEffectStart) {
            return;
        }
        getInteractionPraiseAuthority();
    }

    @RbacCheck(componentId = "com.nd.social.weibo", code = "com.nd.social.weibo_interaction_praise_button")
    private void getInteractionPraiseAuthority() {
        if (!PrivilegeManager.isPrivilegeEnable()
                || !PrivilegeHelper.canPrivilegeHelperPraise(mMicroblogInfo.getObjectCount())) {
            handlePraiseCountChanged(doPraise(), PrivilegeManager.NORMAL_PRAISE, 1, null);
        } else {
            doPrivilegePraise();
        }
    }

    /**
     * Normal praise broadcasts the praised flag and the total from the counter; privilege praise
     * broadcasts the whole microblog. Only one callback is then told: mPraiseCountCallback gets
     * (count, addCount), otherwise mCallback gets (count, current total).
     */
    protected void handlePraiseCountChanged(int count, int praiseType, int addCount, MicroblogInfoExt microblog) {
        if (praiseType == PrivilegeManager.NORMAL_PRAISE) {
            BroadcastHelper.sendRefreshMicroblogLikeBroadcast(mContext,
                    mMicroblogInfo.getId(), mMicroblogInfo.getObjectCount().isPraised(),
                    mMicroblogInfo.getObjectCount().getPraise(), false);
        } else {
            BroadcastHelper.sendRefreshMicroblogPrivilegePraiseBroadcast(mContext,
                    mMicroblogInfo.getId(), microblog);
        }

        if (mPraiseCountCallback != null) {
            mPraiseCountCallback.onPraiseCountChange(count, addCount);
        } else if (mCallback != null) {
            mCallback.notifyChangePraiseCount(count, mMicroblogInfo.getObjectCount().getPraise());
        }
    }

    /**
     * With no remainder it only shows a toast naming the maximum and changes nothing. Otherwise
     * each tap updates the counter and the UI at once, and the server request is sent once per
     * burst.
     */
    protected void doPrivilegePraise() {
        if(PrivilegeHelper.getPraisedRemain(mMicroblogInfo.getObjectCount())<=0) {
            int maxCount = PrivilegeHelper.getMaxPraise();
            String tipMax = mContext.getResources().getString(R.string.weibo_privilege_praise_max_tips, maxCount);
            ToastUtil.show(tipMax);
            return;
        }

        // The previous tap time is kept before it is overwritten so the gap can be measured; a
        // value of 0 means this tap opens a new burst.
        long lastClickTime = mLastClickTime;
        mLastClickTime = System.currentTimeMillis();
        final CmtIrtObjectCounter counter = mMicroblogInfo.getObjectCount();
        if(lastClickTime == 0L) {
            mOldCount = counter.getPraise();
        }

        counter.setPraised(true);
        counter.setPraise(counter.getPraise() + 1);
        counter.setPraisedAlready(counter.getPraisedAlready() + 1);
        updateNum(counter.getPraise());
        updateStatus(true);
        startAnimation();
        if(mPraiseEffectListener!=null){
            float offsetX = mIconIv.getLeft();
            float offsetY = mIconIv.getTop();
            mPraiseEffectListener.preparedForAnimation(1, offsetX, offsetY);
        }
        // Example with taps at 0, 200 and 400 ms: each gap is under 500 ms, so each tap schedules
        // a check. The check at 1000 ms sees 600 ms of quiet and submits 3 praises, and the later
        // checks at 1200 and 1400 ms find the burst already handled. A tap 700 ms after the
        // previous one submits the burst, itself included, at once.
        if(mLastClickTime - lastClickTime>=MIN_DELAY_MS && lastClickTime!=0L) {
            finishPrivilegePraise(mOldCount, counter.getPraise() - mOldCount);
        }else{
            isLastPrivilegeClickHandled = false;
            // submit once the clicks have stopped for a while
            Single.just(null)
                    .delay(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            if (!isLastPrivilegeClickHandled) {
                                long curTime = System.currentTimeMillis();
                                if (curTime-mLastClickTime>MIN_DELAY_MS) {
                                    finishPrivilegePraise(mOldCount, counter.getPraise() - mOldCount);
                                }
                            }
                        }
                    });
        }
        // "num" is the running size of the burst so far, not just this tap.
        Map<String, Object> info = new MapScriptable<>();
        info.put("type", "privilege");//type: normal、privilege
        info.put("num", counter.getPraise()-mOldCount);
        EventAspect.statisticsEvent(mContext, "social_weibo_action_praise", info);
    }

    /**
     * Clearing mLastClickTime makes the next tap start a new burst and reset mOldCount; the
     * handled flag stops pending delayed checks from submitting again.
     */
    private void finishPrivilegePraise(int oldCount, int addCount) {
        doServicePrivilegePraise(mMicroblogInfo.getUser().getUid(), mContext, addCount);
        isLastPrivilegeClickHandled = true;
        mLastClickTime = 0L;
        handlePraiseCountChanged(oldCount, PrivilegeManager.PRIVILEGE_PRAISE, addCount, mMicroblogInfo);
    }

    @PullBlackCheckAsyn
    private void doServicePrivilegePraise(@PullBlackUid long uid, @PullBlackActivity Context context, int praiseCount) {
        PrivilegeManager.doPrivilegePraise(mMicroblogInfo, praiseCount, mViewConfig.bizContextId);
    }

    /**
     * Toggles the current user's praise and returns the total from before the change. A missing
     * counter is replaced by an empty one attached to the microblog, so a first praise has
     * somewhere to count.
     */
    protected int doPraise() {
        CmtIrtObjectCounter counter = mMicroblogInfo.getObjectCount();
        if (counter == null) {
            counter = new CmtIrtObjectCounter();
            mMicroblogInfo.setObjectCount(counter);
        }
        int oldCount = counter.getPraise();
        boolean isPraised = counter.isPraised();
        counter.setPraised(!isPraised);
        if (isPraised) {
            //to cancel
            EventStatistics.onEventValue(mContext, "microblog_cancel_praise_microblog");
            // Cancelling removes all of this user's praises, privilege ones included: a total of
            // 10 with 3 already given becomes 7, and the user's own count drops to 0.
            counter.setPraise(counter.getPraise() - counter.getPraisedAlready());
            counter.setPraisedAlready(0);
            updateStatus(false);
            // 播放动画
            startAnimation();
            updateNum(counter.getPraise());
            Map<String, Object> info = new MapScriptable<>();
            info.put("type", "normal");//type: normal、privilege
            EventAspect.statisticsEvent(mContext, "social_weibo_action_cancel_praise", info);
        } else {
            EventStatistics.onEventValue(mContext, "microblog_praise_microblog");
            counter.setPraised(true);
            // Praising adds exactly one to the total and one to the user's own count.
            counter.setPraise(counter.getPraise() + 1);
            counter.setPraisedAlready(counter.getPraisedAlready() + 1);
            updateNum(counter.getPraise());
            updateStatus(true);
            startAnimation();
            Map<String, Object> info = new MapScriptable<>();
            info.put("type", "normal");//type: normal、privilege
            EventAspect.statisticsEvent(mContext, "social_weibo_action_praise", info);
        }
        // The flag sent is 1 when the praise is being cancelled and 0 when it is being added.
        doServiceLike(mMicroblogInfo.getUser().getUid(), mContext, isPraised ? 1 : 0);
        return oldCount;
    }

    @PullBlackCheckAsyn
    private void doServiceLike(@PullBlackUid long uid, @PullBlackActivity Context context, int isPraisedNum) {
        // While the previous LikeAsyncTask is still RUNNING, no new request is started for this
        // toggle; only the local counter has changed.
        if (mLikeTask == null || mLikeTask.getStatus() != AsyncTask.Status.RUNNING) {
            mLikeTask = new LikeAsyncTask(mMicroblogInfo, isPraisedNum, mContext, mViewConfig);
            WbAsyncTask.executeOnExecutor(mLikeTask);
        }
    }

    private void startAnimation() {
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.weibo_item_praise_anim);
        mIconIv.startAnimation(anim);
    }


    @Override
    public boolean onLongClick(View v) {
        // The popup opens only when privilege praise is enabled and allowed, the microblog is not
        // local, and no effect is running. Returning false leaves the long press unconsumed.
        if(PrivilegeManager.isPrivilegeEnable()
                && PrivilegeHelper.canPrivilegeHelperPraise(mMicroblogInfo.getObjectCount())
                && mMicroblogInfo != null && !WeiboUtil.isLocalMicroblog(mMicroblogInfo)
                && !privilegeEffectStart) {
            PraisePopupView popupView = new PraisePopupView(mContext);
            popupView.setListener(this);
            popupView.showWindow(getFooterItemView(), mMicroblogInfo.getObjectCount());
            return true;
        }else{
            return false;
        }
    }

    @RbacCheck(componentId = "com.nd.social.weibo", code = "com.nd.social.weibo_interaction_praise_button")
    @Override
    public void onPraiseEffectInvoke(int effect) {
        if(mPraiseEffectListener!=null){
            privilegeEffectStart = true;
            float offsetX = mIconIv.getLeft();
            float offsetY = mIconIv.getTop();
            mPraiseEffectListener.preparedForAnimation(effect, offsetX, offsetY);

            mIconIv.setImageDrawable(mContext.getResources().getDrawable(iconSelectResId));
            final CmtIrtObjectCounter counter = mMicroblogInfo.getObjectCount();

            final int oldCount = counter.getPraise();
            final int remain = PrivilegeHelper.getPraisedRemain(mMicroblogInfo.getObjectCount());
            final int startNum = counter.getPraise();
            counter.setPraised(true);
            counter.setPraise(counter.getPraise() + effect);
            counter.setPraisedAlready(counter.getPraisedAlready() + effect);
            doServicePrivilegePraise(mMicroblogInfo.getUser().getUid(), mContext, effect);
            // Zipping 1..effect with a 10 ms interval paces the emissions. For effect 5 and a
            // starting total of 20, the label shows 21 to 25 over about 50 ms, while the badge
            // counts down from the remainder and is hidden once it would reach 0.
            Observable.zip(Observable.range(1, effect), Observable.interval(10, TimeUnit.MILLISECONDS).take(effect), new Func2<Integer, Long, Integer>() {
                @Override
                public Integer call(Integer integer, Long aLong) {
                    return integer;
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Integer>(){
                        @Override
                        public void onCompleted() {
                            // Completion re-enables taps and long presses and reports oldCount
                            // with effect as the added count.
                            privilegeEffectStart = false;
                            handlePraiseCountChanged(oldCount, PrivilegeManager.PRIVILEGE_PRAISE, effect, mMicroblogInfo);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Integer integer) {
                            mNumTv.setText(String.valueOf(startNum + integer));
                            if(remain - integer>0){
                                mTvPrivilege.setText(String.valueOf(remain - integer));
                            }else{
                                mIvPrivilege.setVisibility(View.GONE);
                                mTvPrivilege.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    @Override
    public void onPraiseCancelAll() {
        // Cancels all privilege praises on the server and removes this user's whole share locally.
        // For example, a total of 12 with 5 given becomes 7, and clearNum 5 is reported as the
        // change.
        final CmtIrtObjectCounter counter = mMicroblogInfo.getObjectCount();
        PrivilegeManager.cancelAllPrivilegePraise(mMicroblogInfo, mViewConfig.bizContextId);
        int oldCount = counter.getPraise();
        counter.setPraised(false);
        counter.setPraise(counter.getPraise() - counter.getPraisedAlready());
        int clearNum = counter.getPraisedAlready();
        counter.setPraisedAlready(0);
        int praises = counter.getPraise();
        // A total of 0 or less shows the hint text instead of a number.
        if(praises > 0){
            mNumTv.setText(String.valueOf(counter.getPraise()));
        }else{
            mNumTv.setText(hintText);
        }
        mIconIv.setImageDrawable(mContext.getResources().getDrawable(iconResId));
        // The badge is shown again, with the remainder recomputed from the cleared counter.
        mTvPrivilege.setText(String.valueOf(PrivilegeHelper.getPraisedRemain(counter)));
        mTvPrivilege.setVisibility(View.VISIBLE);
        mIvPrivilege.setVisibility(View.VISIBLE);
        handlePraiseCountChanged(oldCount, PrivilegeManager.PRIVILEGE_PRAISE, clearNum, mMicroblogInfo);
    }

    /**
     * onPraiseEffectInvoke does nothing without this listener. Each privilege tap also asks it to
     * prepare a single-step animation.
     */
    public void setPraiseEffectListener(PrivilegeManager.PraiseEffectListener listener) {
        this.mPraiseEffectListener = listener;
    }
}
