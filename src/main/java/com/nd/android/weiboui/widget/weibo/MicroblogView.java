/*
 * Renders one microblog as a card: a user or circle header, the text body with an optional hidden
 * "secret" segment that is unlocked by following the author or by rewarding them, a reward line, a
 * location, view-count and circle row, a scrolling barrage of comments, a footer action bar with a
 * praise animation overlay, and a translation block. setMicroblog stores the entity, registers
 * click and friend-change observers, then calls updateView, which refreshes each area in a fixed
 * order. Subclasses hook in through _initView, updateContentViewStub and setRooMicroblog, and can
 * add body or forward areas through getDynamicRoot and getForwardContainer. The reward,
 * send-status, sync-log and circle-tag views are created on first need and kept, so a later bind
 * with another microblog reuses them.
 */
package com.nd.android.weiboui.widget.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogTranInfo;
import com.nd.android.weiboui.bean.MyAward;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.ActionMenuManager;
import com.nd.android.weiboui.business.AutoPostWeiboManager;
import com.nd.android.weiboui.business.FriendshipUserManager;
import com.nd.android.weiboui.business.LocalMicroblogManager;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.android.weiboui.business.SecretUnlockManager;
import com.nd.android.weiboui.business.interaction.CallPraiseInteraction;
import com.nd.android.weiboui.business.interaction.CollectInterction;
import com.nd.android.weiboui.dialog.DeleteTweetDialog;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.translate.ITranslateView;
import com.nd.android.weiboui.translate.WeiboTranslateManager;
import com.nd.android.weiboui.utils.CircleLoadDataUtil;
import com.nd.android.weiboui.utils.common.NoLineClickSpan;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.ConvertTweetListUtils;
import com.nd.android.weiboui.utils.weibo.PraiseUtils;
import com.nd.android.weiboui.utils.weibo.UiBusinessHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.ProTextView;
import com.nd.android.weiboui.widget.circle.CircleShowView;
import com.nd.android.weiboui.widget.weibo.footerView.CustomFooterView;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.translation.TranslationFactory;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.List;

import utils.ContentUtils;
import utils.EventAspect;
import utils.LanguageUtils;
import utils.StringUtils;

/**
 * 单条微博视图
 */
public class MicroblogView extends FrameLayout implements MicroblogViewFactory.MicroblogViewProxy,
        View.OnClickListener, CustomFooterView.Bridge,
        PrivilegeManager.PraiseEffectListener, FriendshipUserManager.IUpdateFriendDataChange, ITranslateView {

    /**
     * View-type codes 0 through 12 for the kinds of entry a list can show. CONTENT_TYPE_COUNT is
     * 13, which equals the number of distinct codes and is one more than the largest code.
     */
    public static final int CONTENT_TYPE_BEST_SIGN_GROUP_HEADER = 11;
    public static final int CONTENT_TYPE_COUNT = 13;
    public static final int CONTENT_TYPE_EMPTY = 12;
    public static final int CONTENT_TYPE_FOLD = 10;
    public static final int CONTENT_TYPE_FORWARD_LINK = 5;
    public static final int CONTENT_TYPE_FORWARD_MULTI_MEDIA = 3;
    public static final int CONTENT_TYPE_FORWARD_TEXT = 1;
    public static final int CONTENT_TYPE_FORWARD_VOTE = 7;
    public static final int CONTENT_TYPE_FORWARD_WHOLE = 9;
    public static final int CONTENT_TYPE_LINK = 4;
    public static final int CONTENT_TYPE_MULTI_MEDIA = 2;
    public static final int CONTENT_TYPE_TEXT = 0;
    public static final int CONTENT_TYPE_VOTE = 6;
    public static final int CONTENT_TYPE_WHOLE = 8;

    public static final String TAG = MicroblogView.class.getSimpleName();

    /**
     * Set by setMicroblog and read by the update, click, secret and translation methods. Many of
     * these dereference it without a null check, so they need a non-null bind first.
     */
    protected MicroblogInfoExt mMicroblogInfo; // 微博实体
    /**
     * Copied from mViewConfig.isMicroblogDetail in the constructor and never reassigned. It
     * switches between detail rendering (full resolved text, detail reward box) and list rendering
     * (precomputed text, "continue reading" link, list reward line).
     */
    protected boolean mIsInMicroblogDetail = false; // 是否在微博详情页展示
    /**
     * Required: the constructor throws IllegalArgumentException when it is null, and every update
     * step reads its flags.
     */
    protected ViewConfig mViewConfig;
    protected Context mContext;
    protected Resources mContextResources;
    /**
     * The llContainer view from the inflated layout. It takes the card click listener and the
     * background, and it receives children inserted at fixed indexes: the text view at 1, and the
     * content or forward areas at 2.
     */
    protected ViewGroup mContainer; // 容器

    // -------------------------------------微博头部展示区，包括头像，名字，时间等-------------------------------------

    protected LinearLayout mTitleContainer;
    /**
     * Only one of the two header views exists. init creates the circle header when
     * isShowCircleHeader is set and the user header otherwise, so the other field stays null.
     */
    public   UserHeaderView mUserHeaderView; // 用户头信息 , 同事圈 不显示
    private  CircleHeaderView mCircleHeaderView; // 同事圈头部布局, 非同事圈 不显示
    /**
     * Span click handler shared by every WeiboUtil.resolveAll call. Its microblog scope is reset
     * from the microblog being resolved just before each call.
     */
    private  ClickWeiboContentListener mClickContentListener = new ClickWeiboContentListener();

    /**
     * These three send-status views are created together by handleLocalMicroblogHeader the first
     * time a microblog with mid 0 is shown in list mode.
     */
    private ViewGroup mLlSendFailedContainer; // 微博发送状态视图,发送状态的微博才不为空
    private ViewGroup mLlBtnContainer; // 重发或者删除按钮容器
    private View mTvSending; // 发送中

    protected ImageView mIvFlag; // 右上角小旗子
    /**
     * Created on first need by initSyncLogTextView and reused afterwards. It stays null until a
     * header bind runs with isNeedShowRightTopEyeFlag set.
     */
    protected TextView mSyncLog;
    protected LinearLayout mLlLocationGlance; // 位置及浏览数容器
    /**
     * Created by updateCircleView on first need and inserted at index 0 of mLlLocationGlance.
     * Later binds only toggle its visibility.
     */
    protected CircleShowView mCircleShowView;
    protected TextView mTvGlance; // 浏览数
    protected TextView mLocationTv; // 定位

    //-----------------内容展示区------------------------

    protected MicroblogTextContentView mMicroblogTextContentView; // 文字内容视图
    /**
     * Inflated on demand by getDynamicRoot and getForwardContainer respectively, then cached.
     */
    private View mContentRoot; // 内容容器
    private View mForwardContainer; // 转发容器
    /**
     * The detail and list reward views come from the same ViewStub, which can inflate only once.
     * Because mIsInMicroblogDetail is fixed at construction, only one of the two forms ever exists
     * in an instance.
     */
    protected View mDetailRewardContainer;
    protected TextView mDetailRewardTv; // 详情打赏
    protected TextView mListRewardTv; // 列表打赏
    /**
     * Always created in init and hidden until updateBarrageShowStatus finds comments to show.
     */
    protected BarrageView mWvBarrage; // 弹幕

    //-----------------状态操作区------------------------

    protected CustomFooterView mFooterView;
    /**
     * Both interactions are created the first time their menu item is chosen and reused
     * afterwards.
     */
    protected CollectInterction mCollectInteraction;
    protected CallPraiseInteraction mCallPraiseInteraction;
    protected View mFooterViewDevider;
    protected ImageView mIvPraiseIcon; // 点赞状态提示图标
    protected PraiseAnimationLayout praiseAnimLayout; // 点赞动画布局

    /**
     * Set from outside through setTranslateManager. Choosing "enable translation" in the menu does
     * nothing beyond the flag when it is still null.
     */
    private WeiboTranslateManager translateManager;
    /**
     * Becomes true once updatePraiseAnimLayout has attached the effect listener and sized the
     * overlay, so that setup runs at most once.
     */
    private boolean isPraiseAnimLayoutInited = false;
    /**
     * Read once at construction. It selects end gravity and start/end margins instead of right
     * gravity and plain margins.
     */
    protected boolean mIsArabic;
    /**
     * Non-null only when the hosting Context itself implements UnlockConfig. It can force the
     * locked display and enable a preview of the leading article text.
     */
    private SecretUnlockManager.UnlockConfig mUnlockConfig;// 解密配置类

    /**
     * Assigned by initSecretView and read later by getSecretContent, refreshData, secretHandle and
     * getNeedTranContens. It keeps the value from the last secret parse, which can be a previous
     * microblog's if the current one has no cipher.
     */
    private MicroblogVisibility microblogVisibility;
    private MicroblogOnLongClickListener microblogOnLongClickListener = new MicroblogOnLongClickListener();

    /**
     * The constructor validates the config before any use. It then caches the context, resources
     * and language flag that init reads, which is why init runs last.
     */
    public MicroblogView(Context context, ViewConfig viewConfig) {
        super(context);
        mViewConfig = viewConfig;
        if (mViewConfig == null) {
            throw new IllegalArgumentException("ViewConfig must not be null");
        }
        mClickContentListener.setViewConfig(mViewConfig);
        mIsInMicroblogDetail = mViewConfig.isMicroblogDetail;
        mContext = context;
        mContextResources = context.getResources();
        mIsArabic = LanguageUtils.isArabic();
        // The host can supply unlock behaviour simply by having the Context implement
        // UnlockConfig; any other Context leaves mUnlockConfig null.
        if(mContext instanceof SecretUnlockManager.UnlockConfig){
            mUnlockConfig = (SecretUnlockManager.UnlockConfig) mContext;
        }
        init();
    }

    /**
     * 设置点击选择监听事件
     *
     * @param mOnClickSelect
     */
    public void setOnClickSelect(OnClickSelect mOnClickSelect) {
        this.mOnClickSelect = mOnClickSelect;
    }

    /**
     * Used only by the sync-log button in single-select mode. When it is null, the button falls
     * back to toggling the microblog's eye-checked flag.
     */
    private OnClickSelect mOnClickSelect;

    public void setTranslateManager(WeiboTranslateManager translateManager) {
        this.translateManager = translateManager;
    }

    @Override
    public final void setMicroblog(MicroblogInfoExt microblogInfo) {
        mMicroblogInfo = microblogInfo;
        if (mMicroblogInfo == null) {
            return;
        }

        // In list mode the whole card opens the detail page when tapped, but only for microblogs
        // that UiBusinessHelper reports as being in normal state.
        if (!mViewConfig.isMicroblogDetail) {
            if (UiBusinessHelper.checkIsNormalState(mMicroblogInfo)) {
                mContainer.setOnClickListener(this);
            }
        }

        // Registers the friend-change observer before drawing. Subclasses then receive the root
        // microblog through setRooMicroblog before updateView runs.
        addImFriendDataChanageListener();
        setRooMicroblog(mMicroblogInfo.getMicroblogRootExt());
        updateView();
    }

    /**
     * 添加观察者，当友元关系发生变化的时候，更新界面
     */
    private void addImFriendDataChanageListener(){
        // Registers for friendship changes only when the visibility string contains "follow" and
        // the author is not the current user. For example, visibility "follow" on a microblog by
        // uid 42, viewed by uid 7, registers; the author viewing their own post does not. The
        // observer is removed in onDetachedFromWindow.
        if (TextUtils.isEmpty(mMicroblogInfo.getVisibility())){
            return;
        }
        if (!mMicroblogInfo.getVisibility().contains("follow")){
            return;
        }
        // String.valueOf of the numeric uid is never empty, so the comparison effectively checks
        // author uid against the logged-in uid as strings.
        String uid = String.valueOf(mMicroblogInfo.getUid());
        if (!TextUtils.isEmpty(uid) && !uid.equals(String.valueOf(GlobalSetting.getUid()))) {
            FriendshipUserManager.Instance.addImFriendDataChangeObserver(this);
        }
    }

    /**
     * 解析解密相关内容
     **/
    public void initSecretView() {
        // Reparses the secret segment for the bound microblog into this view's own text content
        // view.
        initSecretView(mMicroblogInfo, mMicroblogTextContentView);
    }

    /**
     * 解析解密相关内容
     **/
    public void initSecretView(MicroblogInfoExt microblog, MicroblogTextContentView microblogTextContentView) {
        // Draws the secret segment. Any missing cipher, or a visibility of length 0, falls back to
        // showNosecretView. Otherwise it shows the secret box, labels the unlock requirement,
        // writes the text before the segment into mTvContent and the text after it into
        // mBottomProTextView, then locks or unlocks the segment. Offsets are character positions:
        // the cipher text holds [0, location) before, [location, location+length) hidden and the
        // rest after. In the microblog's own content, the trailing part starts at location.
        if (microblog == null){
            return;
        }
        // Stays 0 when the condition cannot be parsed, so the label then reads 0.
        int count = 0;
        //是否是解密微博
        if (microblog.getMicroBlogCipher() == null){
            showNosecretView(microblogTextContentView);
            return;
        }
        MicroBlogCipher cipher = AttachInfo.getMicroBlogCipher(microblog);

        //非解密微博直接返回
        if (cipher == null || (StringUtils.isEmpty(cipher.getContent()) && cipher.getArticle() == null)){
            showNosecretView(microblogTextContentView);
            return;
        }

        microblogVisibility = SecretUnlockManager.getMicroblogVisibility(microblog);
        // A visibility of length 0 means nothing is hidden, so the secret UI stays off.
        if (microblogVisibility == null || microblogVisibility.getLength() == 0){
            showNosecretView(microblogTextContentView);
            return;
        }

        // All four views (original and translation copies) are shown first. Later branches hide
        // them again for the cases that need it.
        microblogTextContentView.mViewSecretDiaplay.setVisibility(View.VISIBLE);
        microblogTextContentView.mBottomProTextView.setVisibility(View.VISIBLE);
        microblogTextContentView.mViewSecretDiaplayTranslate.setVisibility(View.VISIBLE);
        microblogTextContentView.mBottomProTextViewTranslate.setVisibility(View.VISIBLE);

        try{
            // The condition holds the required amount as text. For example, "10" with type
            // reward_flower makes the label show 10.
            count = Integer.parseInt(microblogVisibility.getCondition());
        }catch (NumberFormatException e){
            e.printStackTrace();
        }

        // An unknown type leaves the label text untouched, so it keeps whatever it held before.
        switch (microblogVisibility.getType()) {
            case "reward_emoney":
                microblogTextContentView.mTvSecretType.setText(
                        getContext().getString(R.string.weibo_format_secret_reward_emoney_hide_content, count));
                microblogTextContentView.mTvSecretTypeTranslate.setText(
                    getContext().getString(R.string.weibo_format_secret_reward_emoney_hide_content, count));
                break;
            case "reward_flower":
                microblogTextContentView.mTvSecretType.setText(
                        getContext().getString(R.string.weibo_format_secret_reward_flower_hide_content, count));
                microblogTextContentView.mTvSecretTypeTranslate.setText(
                    getContext().getString(R.string.weibo_format_secret_reward_flower_hide_content, count));
                break;
            case "follow":
                microblogTextContentView.mTvSecretType.setText(R.string.weibo_secret_follow_hide_content);
                microblogTextContentView.mTvSecretTypeTranslate.setText(R.string.weibo_secret_follow_hide_content);
                break;
            default:
                break;
        }

        // Sets the scope before the resolveAll calls below, so the spans they build carry this
        // microblog's scope.
        mClickContentListener.setMicroblogScope(ConvertTweetListUtils.getMicroblogScope(microblog));
        int textSize = (int) microblogTextContentView.mTvContent.getTextSize();

        //展示位置大于微博整体字数 ，不显示正文
        if (WeiboUtil.isLongWeibo(microblog)){
            //字数小于屏蔽位置
            if (microblog.getContent().length() < microblogVisibility.getLocation()){
                //只有在微博详情的时候可以显示
                if (!mIsInMicroblogDetail){
                    microblogTextContentView.mViewSecretDiaplay.setVisibility(View.GONE);
                    microblogTextContentView.mBottomProTextView.setVisibility(View.GONE);
                    microblogTextContentView.mViewSecretDiaplayTranslate.setVisibility(View.GONE);
                    microblogTextContentView.mBottomProTextViewTranslate.setVisibility(View.GONE);
                    return;
                }
                //大于-显示
                if (microblog.getArticle().length() > microblogVisibility.getLocation()){
                    String text = (String) microblog.getArticle().subSequence(0, microblogVisibility.getLocation());
                    microblogTextContentView.mTvContent.setText(WeiboUtil.resolveAll(mContext,
                            text, textSize, textSize, mClickContentListener));
                }
            }else {
                // The excerpt reaches the hidden segment, so the leading text is taken from the
                // full article.
                String text = (String) microblog.getArticle().subSequence(0, microblogVisibility.getLocation());
                microblogTextContentView.mTvContent.setText(WeiboUtil.resolveAll(mContext,
                        text, textSize, textSize, mClickContentListener));
            }
        }else {
            // 如果解密配置类里有是否预览开关，读取预览开关控制前置文本展示
            if (mUnlockConfig!=null&&mUnlockConfig.isPreViewContent()) {
                // 用于预览正文，展示前置文本
                String text = (String) microblog.getArticle().subSequence(0, microblogVisibility.getLocation());
                microblogTextContentView.mTvContent
                    .setText(WeiboUtil.resolveAll(mContext, text, textSize, textSize, mClickContentListener));
            } else {
                if (microblog.getContent().length() < microblogVisibility.getLocation()) {
                    return;
                }
                String text = (String) microblog.getContent().subSequence(0, microblogVisibility.getLocation());
                microblogTextContentView.mTvContent
                    .setText(WeiboUtil.resolveAll(mContext, text, textSize, textSize, mClickContentListener));
            }
        }
        // 有的时候代表隐藏的是所有内容。判断不要显示隐藏内容的textview
        if(microblogVisibility.getLocation() == 0){
            microblogTextContentView.mTvContent.setVisibility(View.GONE);
            microblogTextContentView.mTvContentTranslate.setVisibility(View.GONE);
        }else{
            microblogTextContentView.mTvContent.setVisibility(View.VISIBLE);
            microblogTextContentView.mTvContentTranslate.setVisibility(View.VISIBLE);
        }
        //填充隐藏的内容

        int size = (int) microblogTextContentView.mBottomProTextView.getTextSize();

        // Example: location 10, length 20, cipher content of 30 characters gives start 30 and end
        // 30. Nothing follows the segment, so the bottom text is hidden.
        int contentStartIndex = microblogVisibility.getLocation() + microblogVisibility.getLength();
        int contentEndIndex = cipher.getContent().length();

        //正好是后面所有内容
        if (contentStartIndex == contentEndIndex) {
            microblogTextContentView.mBottomProTextView.setVisibility(View.GONE);
            microblogTextContentView.mBottomProTextViewTranslate.setVisibility(View.GONE);
        } else {
            microblogTextContentView.mBottomProTextView.setVisibility(View.VISIBLE);
            microblogTextContentView.mBottomProTextViewTranslate.setVisibility(View.VISIBLE);

            // Long microblogs mirror the leading-text rules. In detail mode the bottom part is
            // taken from the full article; in list mode it is taken from the excerpt, with the
            // "continue reading" link appended.
            if (WeiboUtil.isLongWeibo(microblog)){
                //字数小于屏蔽位置
                if (microblog.getContent().length() < microblogVisibility.getLocation()){
                    //只有在微博详情的时候可以显示
                    if (!mIsInMicroblogDetail){
                        microblogTextContentView.mBottomProTextView.setVisibility(View.GONE);
                        microblogTextContentView.mBottomProTextViewTranslate.setVisibility(View.GONE);
                        return;
                    }
                    //大于-显示
                    if (microblog.getArticle().length() > microblogVisibility.getLocation()){
                        String text = (String) microblog.getArticle().subSequence(microblogVisibility.getLocation(), microblog.getArticle().length());
                        microblogTextContentView.mBottomProTextView.setText(WeiboUtil.resolveAll(mContext,
                                text, size, size, mClickContentListener));
                    }
                }else {
                    //详情，展示所有正文
                    if (mIsInMicroblogDetail){
                        String text = (String) microblog.getArticle().subSequence(microblogVisibility.getLocation(), microblog.getArticle().length());
                        microblogTextContentView.mBottomProTextView.setText(WeiboUtil.resolveAll(mContext,
                                text, size, size, mClickContentListener));
                    }else {
                        //列表下需要拼接部分正文
                        String text = (String) microblog.getContent().subSequence(microblogVisibility.getLocation(), microblog.getContent().length());
                        microblogTextContentView.mBottomProTextView.setText(WeiboUtil.resolveAll(mContext,
                                text, size, size, mClickContentListener));
                        microblogTextContentView.mBottomProTextView.append(addGoOnRead(microblog));
                    }
                }
            }else {
                if (mIsInMicroblogDetail) {
                    // Detail mode takes the trailing part from the cipher content, so the indices
                    // are checked before subSequence. A bad range, for example start 35 with end
                    // 30, returns before the lock or unlock step.
                    if (contentEndIndex ==0 || contentEndIndex < contentStartIndex ||  contentStartIndex > cipher.getContent().length() || contentEndIndex > cipher.getContent().length()){
                        return;
                    }
                    String str = (String) cipher.getContent().subSequence(contentStartIndex, contentEndIndex);
                    microblogTextContentView.mBottomProTextView.setText(WeiboUtil.resolveAll(mContext,
                            str, size, size, mClickContentListener));
                } else {
                    // List mode takes the trailing text from the microblog's own content, starting
                    // at location.
                    String text = (String) microblog.getContent().subSequence(microblogVisibility.getLocation(), microblog.getContent().length());
                    microblogTextContentView.mBottomProTextView.setText(WeiboUtil.resolveAll(mContext,
                            text, size, size, mClickContentListener));
                }
            }
        }

        // When the host's UnlockConfig reports that no unlock is needed, the segment is drawn
        // locked with a paid amount of 0, and the author and condition checks below are skipped.
        if (mUnlockConfig != null && !mUnlockConfig.needUnlock()){
            lockSecretContent(microblog,0,microblogTextContentView);
            return;
        }

        // The author always sees their own hidden text, before any condition check.
        if (microblog.getUid() == GlobalSetting.getUid()) {
            unlockSecretContent(microblog, cipher, microblogTextContentView);
            return;
        }

        // The condition is parsed again here; a non-numeric value gives 0, which any award amount
        // of 0 or more satisfies.
        int conditionCount = 0;
        try{
            conditionCount = Integer.parseInt(microblogVisibility.getCondition());
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        String type = microblogVisibility.getType();

        // For follow type, SecretUnlockManager alone decides whether the viewer meets the follow
        // condition.
        if (type.equals("follow")) { //判断是否符合关注解锁的条件
            if (SecretUnlockManager.fitFollowUnlockCondition(microblog)){
                unlockSecretContent(microblog, cipher, microblogTextContentView);
            } else{
                lockSecretContent(microblog, 0, microblogTextContentView);
            }
        } else if (type.equals("reward_emoney")) {//判断是否符合打赏解锁条件

            // With no reward info, the segment is locked with a paid amount of 0. Otherwise each
            // emoney award re-applies lock or unlock, so the last matching award decides the final
            // state. Example: condition 10 with awards of 4 then 12 locks with 4, then unlocks. If
            // no award is in emoney, neither call runs.
            if (microblog.getRewardInfo() == null || microblog.getRewardInfo().getMyAwardeds() == null){
                lockSecretContent(microblog, 0, microblogTextContentView);
            }else {
                for (MyAward myAward : microblog.getRewardInfo().getMyAwardeds()) {
                    if (myAward.getCurrency().equals("emoney")) {
                        if (myAward.getAmount() >= conditionCount) {
                            unlockSecretContent(microblog, cipher, microblogTextContentView) ;
                        } else {
                            lockSecretContent(microblog, myAward.getAmount(), microblogTextContentView);
                        }
                    }
                }
            }

        } else {//判断是否符合打赏解锁条件
            // Every type other than follow and reward_emoney lands here and is checked against
            // flower awards, using the same last-award-wins loop.
            if (microblog.getRewardInfo() == null || microblog.getRewardInfo().getMyAwardeds() == null){
                lockSecretContent(microblog, 0, microblogTextContentView);
            }else {
                for (MyAward myAward : microblog.getRewardInfo().getMyAwardeds()) {
                    if (myAward.getCurrency().equals("flower")) {
                        if (myAward.getAmount() >= conditionCount) {
                            unlockSecretContent(microblog, cipher, microblogTextContentView);
                        } else {
                            lockSecretContent(microblog, myAward.getAmount(), microblogTextContentView);
                        }
                    }
                }
            }
        }

    }

    /**
     * 非解密微博显示方法
     * @param microblogTextContentView
     */
    public static void showNosecretView(MicroblogTextContentView microblogTextContentView) {
        // Hides the secret box and the bottom text in both the original and the translation
        // copies. It is static, so callers can apply it to any MicroblogTextContentView.
        microblogTextContentView.mViewSecretDiaplay.setVisibility(View.GONE);
        microblogTextContentView.mBottomProTextView.setVisibility(View.GONE);
        microblogTextContentView.mViewSecretDiaplayTranslate.setVisibility(View.GONE);
        microblogTextContentView.mBottomProTextViewTranslate.setVisibility(View.GONE);
    }

    private void unlockSecretContent(MicroblogInfoExt microblog, MicroBlogCipher cipher, MicroblogTextContentView microblogTextContentView) {
        // Marks the microblog as deblocked, removes the box's click handler, replaces the
        // requirement label with the generic secret caption, and clears the lock icon. The
        // translation copy is only made visible here; its text is filled by doShowTranslateView.
        microblog.setDeblocked(true);
        microblogTextContentView.mViewSecretDiaplay.setOnClickListener(null);
        microblogTextContentView.mTvSecretType.setText(R.string.weibo_secret_content);
        microblogTextContentView.mTvSecretType.setCompoundDrawables(null, null, null, null);
        microblogTextContentView.mTvSecretContent.setVisibility(View.VISIBLE);

        microblogTextContentView.mViewSecretDiaplayTranslate.setOnClickListener(null);
        microblogTextContentView.mTvSecretTypeTranslate.setText(R.string.weibo_secret_content);
        microblogTextContentView.mTvSecretTypeTranslate.setCompoundDrawables(null, null, null, null);
        microblogTextContentView.mTvSecretContentTranslate.setVisibility(View.VISIBLE);
        // 初始化解密内容
        microblogTextContentView.mTvSecretContent.setText(getSecretContent(cipher));
    }

    /**
     * 获取加密内容
     * @param cipher
     * @return
     */
    private SpannableString getSecretContent(MicroBlogCipher cipher) {
        // Takes [location, location+length) from the article for long microblogs, or from the
        // content otherwise, only when the whole range fits. Anything else yields an empty string.
        // Example: location 5, length 10, content of 12 characters fails because 15 > 12. A long
        // microblog with a null article also yields empty text.
        int location = microblogVisibility.getLocation();
        String text = "";
        // 如果是长微博
        if (WeiboUtil.isLongWeibo(mMicroblogInfo)) {
            //获取加密内容
            if (cipher.getArticle() != null){
                int articleLength = cipher.getArticle().length();
                // 读取内容位置保护
                if(location < articleLength
                    && microblogVisibility.getLength() + location <= articleLength) {
                    text = (String) cipher.getArticle()
                        .subSequence(location, microblogVisibility.getLength() + location);
                }
            }
        } else {//获取加密内容
            int contentLength = cipher.getContent().length();
            // 读取内容位置保护
            if(location < contentLength
                && microblogVisibility.getLength() + location <= contentLength) {
                text = (String) cipher.getContent()
                    .subSequence(location, microblogVisibility.getLength() + location);
            }
        }

        // The scope is refreshed before smileys, at-mentions and URLs are resolved into clickable
        // spans.
        mClickContentListener.setMicroblogScope(ConvertTweetListUtils.getMicroblogScope(mMicroblogInfo));
        return ContentUtils.resolveSmileyAtUrl(mContext, text, mClickContentListener);
    }

    private void lockSecretContent
        (final MicroblogInfoExt microblog, final int count, final MicroblogTextContentView microblogTextContentView) {
        // Marks the microblog as not deblocked, routes clicks on both boxes to secretHandle, puts
        // the lock icon at the left of the labels, and hides the secret text. refreshData then
        // rewrites the labels with the amount still missing.
        microblog.setDeblocked(false);
        microblogTextContentView.mViewSecretDiaplay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                secretHandle();
            }

        });
        microblogTextContentView.mTvSecretType.setCompoundDrawablesWithIntrinsicBounds(
                getContext().getResources().getDrawable(R.drawable.jurisdictionl_icon_text_show_locking), null, null, null);
        microblogTextContentView.mTvSecretContent.setVisibility(View.GONE);

        microblogTextContentView.mViewSecretDiaplayTranslate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                secretHandle();
            }

        });
        microblogTextContentView.mTvSecretTypeTranslate.setCompoundDrawablesWithIntrinsicBounds(
                getContext().getResources().getDrawable(R.drawable.jurisdictionl_icon_text_show_locking), null, null, null);
        microblogTextContentView.mTvSecretContentTranslate.setVisibility(View.GONE);

        refreshData(count, microblogTextContentView);
    }

    /**
     * Reward labels show the remaining amount, conditionCount minus count. For example, a
     * condition of 10 with 4 already given shows 6. Follow keeps its fixed caption, and unknown
     * types leave the labels as they are.
     */
    private void refreshData(int count, MicroblogTextContentView microblogTextContentView) {
        int conditionCount = 0;
        try{
            conditionCount = Integer.parseInt(microblogVisibility.getCondition());
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        switch (microblogVisibility.getType()) {
            case "reward_emoney":
                microblogTextContentView.mTvSecretType.setText(getContext()
                        .getString(R.string.weibo_format_secret_reward_emoney_hide_content, (conditionCount - count)));
                microblogTextContentView.mTvSecretTypeTranslate.setText(getContext()
                    .getString(R.string.weibo_format_secret_reward_emoney_hide_content, (conditionCount - count)));
                break;

            case "reward_flower":
                microblogTextContentView.mTvSecretType.setText(getContext()
                        .getString(R.string.weibo_format_secret_reward_flower_hide_content, (conditionCount - count)));
                microblogTextContentView.mTvSecretTypeTranslate.setText(getContext()
                        .getString(R.string.weibo_format_secret_reward_flower_hide_content, (conditionCount - count)));
                break;

            case "follow":
                microblogTextContentView.mTvSecretType.setText(R.string.weibo_secret_follow_hide_content);
                microblogTextContentView.mTvSecretTypeTranslate.setText(R.string.weibo_secret_follow_hide_content);
                break;

            default:
                break;
        }
    }

    /**
     * Subclass hook called as the last step of init, after every standard child view exists.
     */
    protected void _initView() {

    }

    /**
     * Clears any praise effect left from a previous bind, then refreshes each area. Order matters
     * for shared views: the header step hides the glance, flag and reward views for mid 0, and the
     * later glance and reward steps set those views again from config and data.
     */
    protected final void updateView() {
        if (praiseAnimLayout != null) {
            praiseAnimLayout.setVisibility(View.INVISIBLE);
        }

        updateHeaderView();
        updateTextContent();
        updateContentViewStub();

        if (mViewConfig.isShowGlancesNum) {
            updateGlance();
        }

        // 打赏
        if (RewardManager.INSTANCE.isRewardSupported() && mViewConfig.isShowReward) {
            updateReward();
        }

        if (mViewConfig.isShowLocation) {
            updateLocation();
        }

        updateLocationGlance();

        if (mViewConfig.isNeedFooterBar && mFooterView != null) {
            updateFooterActionView();
        }

        // 本地微博按发送状态设置背景，否则处理赞状态
        if (mMicroblogInfo != null && WeiboUtil.isLocalMicroblog(mMicroblogInfo)) {
            PostParam pp = mMicroblogInfo.getPostParam();
            if (pp != null && pp.isFailToSend()) {
                mContainer.setBackgroundResource(R.drawable.social_weibo_bg_picture_wrong);
            } else {
                mContainer.setBackgroundResource(R.drawable.social_weibo_bg_picture_normal);
            }
        } else if (mViewConfig.isNeedHandlePraiseState) {
            updatePraiseState();
        }

        // 处理弹幕显示状态
        updateBarrageShowStatus();

        //处理同事圈显示状态
        updateCircleView();
    }

    /**
     * Subclass hook for filling type-specific content areas, called after the text has been drawn.
     */
    protected void updateContentViewStub() {
    }

    private void updateCircleView() {
            // The circle tag appears only when the config asks for it and the microblog names a
            // scope. It is hidden rather than removed, so a later bind can show it again.
            if (mViewConfig.isShowCircleWhenCircle && mMicroblogInfo != null && !TextUtils.isEmpty(mMicroblogInfo.getScopeName())) {
                if (mCircleShowView == null) {
                    mCircleShowView = new CircleShowView(mContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.rightMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_large);
                    mLlLocationGlance.addView(mCircleShowView, 0, params);
                }
                mCircleShowView.setVisibility(View.VISIBLE);
                mCircleShowView.setCircleScopeType(mMicroblogInfo.getScopeType());
                mCircleShowView.setCircleName(mMicroblogInfo.getScopeName());
            } else {
                if (mCircleShowView != null){
                    mCircleShowView.setVisibility(View.GONE);
                }
            }
    }

    /**
     * 处理位置及浏览数容器的显示状态
     */
    private void updateLocationGlance() {
        // Reset to visible on every bind because an earlier bind may have hidden it. It is hidden
        // only in circle-header mode when there is no microblog or mid is negative.
        mLlLocationGlance.setVisibility(VISIBLE);
        if ((mMicroblogInfo == null || mMicroblogInfo.getMid() < 0 ) && mViewConfig.isShowCircleHeader){
            mLlLocationGlance.setVisibility(GONE);
        }
    }

    /**
     * 弹幕展示相关处理
     */
    private void updateBarrageShowStatus() {
        // 处理弹幕状态
        if (mViewConfig.isShowBarrage && mMicroblogInfo != null
                && mMicroblogInfo.getCommentExtList() != null
                && mMicroblogInfo.getCommentExtList().getItems() != null
                && !mMicroblogInfo.getCommentExtList().getItems().isEmpty()
                && mMicroblogInfo.getMid() >= 0
                && !mViewConfig.isBelongCircle) {
            if (RewardManager.INSTANCE.isRewardSupported()) {
                if (mListRewardTv != null){
                    mListRewardTv.setPadding(0, 0, 0, mContextResources.getDimensionPixelSize(R.dimen.weibo_margin_small));
                }
            } else {
                if (mViewConfig.isShowGlancesNum || mViewConfig.isShowLocation) {
                    // 与微博其它内容错开
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(mContextResources.getDimensionPixelSize(R.dimen.weibo_margin_large), 0, 0,
                            mContextResources.getDimensionPixelSize(R.dimen.weibo_margin_small));
                    if (mLlLocationGlance != null) {
                        mLlLocationGlance.setLayoutParams(params);
                    }
                }
            }

            // The barrage's visibility is left to setMicroblogCommentExts; this method itself only
            // hides it, in the else branch.
            mWvBarrage.setMicroblogCommentExts(mMicroblogInfo);
        } else {

            if (RewardManager.INSTANCE.isRewardSupported()) {
                if (mListRewardTv != null){
                    mListRewardTv.setPadding(0, 0, 0, mContextResources.getDimensionPixelSize(R.dimen.weibo_margin_xxlarge));
                }
            } else {
                if (mViewConfig.isShowGlancesNum || mViewConfig.isShowLocation) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(mContextResources.getDimensionPixelSize(R.dimen.weibo_margin_large), 0, 0,
                            mContextResources.getDimensionPixelSize(R.dimen.weibo_margin_xlarge));
                    if (mLlLocationGlance != null) {
                        mLlLocationGlance.setLayoutParams(params);
                    }
                }
            }

            mWvBarrage.setVisibility(View.GONE);

        }
    }

    protected void updatePraiseState() {
        // The background and corner icon follow the microblog's praise count through
        // setBgByPraiseCount.
        setBgByPraiseCount(mMicroblogInfo.getObjectCount().getPraise());
    }

    protected void updateFooterActionView() {
        // Binds the footer first, because updatePraiseAnimLayout reads the footer's praise and
        // up-step views and their positions.
        mFooterView.setMicroblog(mMicroblogInfo);
        updatePraiseAnimLayout();
    }

    protected void updateGlance() {
        // Shows the view count only when it is positive and mid is non-negative.
        if (!mViewConfig.isShowGlancesNum || mMicroblogInfo.getGlanceNum() <= 0 || mMicroblogInfo == null
                || mMicroblogInfo.getMid() < 0) {
            mTvGlance.setVisibility(View.GONE);
        } else {
            mTvGlance.setVisibility(View.VISIBLE);
            WeiboUtil.setGlanceView(mContext, mTvGlance, mMicroblogInfo.getGlanceNum());
        }
    }

    /**
     * 更新打赏控件，根据是否在微博详情处理“详细打赏”或“列表打赏”
     */
    protected void updateReward() {
        // Inflates the shared reward stub once, under an id that depends on the mode, then fills
        // the text from RewardManager. A microblog with negative mid or none at all still passes
        // through inflation, but ends with the reward views hidden.
        if (mIsInMicroblogDetail) {
            if (mDetailRewardTv == null) {
                ViewStub rw = (ViewStub) findViewById(R.id.vs_mic_view_list_reward);
                rw.setInflatedId(R.id.ll_detail_reward_container);
                rw.setLayoutResource(R.layout.weibo_layout_detail_reward);
                mDetailRewardContainer = rw.inflate();
                mDetailRewardTv = (TextView) findViewById(R.id.tv_mic_view_detail_reward);
                mDetailRewardContainer.setOnClickListener(this);
            }
            mDetailRewardContainer.setVisibility(View.VISIBLE);
            mDetailRewardTv.setText(RewardManager.getRewardText(mContext, mMicroblogInfo));
        } else {
            if (mListRewardTv == null) {
                ViewStub rw = (ViewStub) findViewById(R.id.vs_mic_view_list_reward);
                rw.setInflatedId(R.id.tv_mic_view_list_reward);
                rw.setLayoutResource(R.layout.weibo_layout_list_reward);
                rw.inflate();
                mListRewardTv = (TextView) findViewById(R.id.tv_mic_view_list_reward);
                mListRewardTv.setOnClickListener(this);
            }
            mListRewardTv.setVisibility(View.VISIBLE);
            mListRewardTv.setText(RewardManager.getRewardText(mContext, mMicroblogInfo));

        }
        if (mMicroblogInfo == null || mMicroblogInfo.getMid() < 0 ) {
            if (mListRewardTv != null){
                mListRewardTv.setVisibility(View.GONE);
            }
            if (mDetailRewardContainer != null){
                mDetailRewardContainer.setVisibility(View.GONE);
            }
        }
    }

    protected void updateLocation() {
        // The location is hidden for a missing geo object, an empty place name, or a negative mid;
        // otherwise it shows the place name, which onClick opens in the map page.
        if (mMicroblogInfo == null || mMicroblogInfo.getGeo() == null || TextUtils.isEmpty(mMicroblogInfo.getGeo().getGeoExtInfo().getAddName())
                || mMicroblogInfo.getMid() < 0) {
            mLocationTv.setVisibility(View.GONE);
        } else {
            mLocationTv.setText(mMicroblogInfo.getGeo().getGeoExtInfo().getAddName());
            mLocationTv.setVisibility(View.VISIBLE);
        }
    }

    protected void updateTextContent() {
        // A negative mid hides the whole text block. Otherwise the body is drawn and the
        // translation text view is made visible; its container mLlTranslateView governs whether it
        // actually shows.
        if (mMicroblogInfo == null || mMicroblogInfo.getMid() < 0) {
            mMicroblogTextContentView.setVisibility(View.GONE);
        } else {
            mMicroblogTextContentView.setVisibility(View.VISIBLE);
            updateTextContent(mMicroblogInfo, false, mMicroblogTextContentView.mTvContent);
            mMicroblogTextContentView.mTvContentTranslate.setVisibility(View.VISIBLE);
        }
    }

    protected final void updateTextContent(MicroblogInfoExt microblog, boolean showMore,
            ProTextView tvText) {
        // Detail mode resolves the full content into spans on every call. List mode uses the
        // microblog's precomputed getContentSS and appends the "continue reading" link only for
        // long microblogs that are not local.
        if ((microblog != null) && (tvText != null)) {
            tvText.setVisibility(View.VISIBLE);
            if (mIsInMicroblogDetail) {
                String contentTemp = UiBusinessHelper.getMicroblogContent(mContext, microblog,
                        true, showMore);
                mClickContentListener.setMicroblogScope(ConvertTweetListUtils
                        .getMicroblogScope(microblog));
                int textSize = (int) tvText.getTextSize();
                tvText.setText(WeiboUtil.resolveAll(mContext, contentTemp, textSize, textSize,
                        mClickContentListener));

            } else {
                tvText.setText(microblog.getContentSS());

                if (!WeiboUtil.isLocalMicroblog(microblog)) {
                    if (WeiboUtil.isLongWeibo(microblog)) {
                        tvText.append(addGoOnRead(microblog));
                    }
                }
            }
        }
    }

    protected void updateHeaderView() {
        // Mid 0 takes the local-microblog path, which shows the send status; any other mid takes
        // the normal path.
        if (mViewConfig.isShowCircleHeader) {
            mCircleHeaderView.setData(mMicroblogInfo);
        } else {
            mUserHeaderView.setData(mMicroblogInfo);
        }
        if (mMicroblogInfo.getMid() == 0) {
            handleLocalMicroblogHeader();
        } else {
            handleMicroblogHeader();
        }
    }

    public void updateHeaderUserInfoView() {
        // Works only in user-header mode, because mUserHeaderView is null when the circle header
        // is used.
        mUserHeaderView.updateHeaderUserInfoView();
    }

    /**
     * 一般微博内容处理
     */
    protected void handleMicroblogHeader() {
        // Hides the send-status row left from a local microblog bind. The top-right menu flag
        // appears only in list mode with isNeedShowRightTopFlag set.
        if (mLlSendFailedContainer != null) {
            mLlSendFailedContainer.setVisibility(View.GONE);
        }
        if (mIsInMicroblogDetail) {
            mIvFlag.setVisibility(View.GONE);
        } else if (mViewConfig.isNeedShowRightTopFlag) {
            mIvFlag.setVisibility(View.VISIBLE);
        } else {
            mIvFlag.setVisibility(View.GONE);
        }
        
        // The sync-log button is created on first need, styled for the current state, then shown.
        // With the flag off it is only hidden if it already exists.
        if (!mViewConfig.isNeedShowRightTopEyeFlag || mMicroblogInfo == null) {
        	if (mSyncLog != null){
        		mSyncLog.setVisibility(View.GONE);
        	}
        } else {
        	initSyncLogTextView();
        	setSyncLogShowStatus();
        	mSyncLog.setVisibility(View.VISIBLE);
        }

    }
    
    private void initSyncLogTextView() {
        //小眼睛(同步日志)
        if (mSyncLog == null){
        	mSyncLog = new TextView(mContext);
        	FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    mContextResources.getDimensionPixelOffset(R.dimen.weibo_mood_list_sync_log_textview_width),
                    mContextResources.getDimensionPixelOffset(R.dimen.weibo_mood_list_sync_log_textview_height));
        	params.setMargins(0, mContextResources.getDimensionPixelOffset(R.dimen.weibo_margin_large), 0, 0);
            if (mIsArabic) {
                params.gravity = Gravity.END;
            } else {
                params.gravity = Gravity.RIGHT;
            }
            mSyncLog.setLayoutParams(params);
            mSyncLog.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContextResources.getDimension(R.dimen.fontsize5));
            mSyncLog.setClickable(true);
            mSyncLog.setGravity(Gravity.CENTER_VERTICAL);
            mSyncLog.setMaxLines(1);
            mSyncLog.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        	mSyncLog.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				    if (mViewConfig.isSingleSelect && mOnClickSelect != null) {
                        mOnClickSelect.clickSelect(mMicroblogInfo.getId(), MicroblogView.this);
                    } else {
                        mMicroblogInfo.setEyeChecked(!mMicroblogInfo.isEyeChecked());
                    }
                    setSyncLogShowStatus();
				}
			});
        	addView(mSyncLog);
        }
    }

    /**
     * 发送微博的处理方式
     */
    protected void handleLocalMicroblogHeader() {
        // Only list mode shows the send status, using a stub added to the title container on first
        // use. Retry and delete appear when the post failed and AutoPostWeiboManager is not
        // posting it (keyed by local creation time); otherwise "sending" shows. Glance, flag and
        // reward views are hidden in both modes.
        if (!mViewConfig.isMicroblogDetail) {
            if (mLlSendFailedContainer == null) {
                ViewStub vs = new ViewStub(mContext);
                vs.setInflatedId(R.id.llSendFailedContainer);
                mTitleContainer.addView(vs);
                vs.setLayoutResource(R.layout.weibo_view_send_status);
                vs.inflate();
                mLlSendFailedContainer = (ViewGroup) findViewById(R.id.llSendFailedContainer);
                mLlBtnContainer = (ViewGroup) findViewById(R.id.llBtnContainer);
                findViewById(R.id.ibtnDelete).setOnClickListener(this);
                findViewById(R.id.ibtnResend).setOnClickListener(this);
                mTvSending = findViewById(R.id.tvSending);
            }
            mLlSendFailedContainer.setVisibility(View.VISIBLE);
            PostParam pp = mMicroblogInfo.getPostParam();
            if (pp != null && pp.isFailToSend()
                    && !AutoPostWeiboManager.getInstantce().isPosting(pp.getLocalCreateAt())) {
                mLlBtnContainer.setVisibility(View.VISIBLE);
                mTvSending.setVisibility(View.GONE);
            } else {
                mLlBtnContainer.setVisibility(View.GONE);
                mTvSending.setVisibility(View.VISIBLE);
            }
        }
        mTvGlance.setVisibility(View.GONE);
        mIvFlag.setVisibility(View.GONE);
        if (mListRewardTv != null) {
            mListRewardTv.setVisibility(View.GONE);
        }
        if (mDetailRewardContainer != null){
            mDetailRewardContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves several child views; the view id chooses the action.
        int id = v.getId();

        if (id == R.id.ivAvatar) {
            if (mViewConfig.isCanClickAvatar) {
                WeiboActivityUtils.toMicroblogHomePageActivity(mContext, mMicroblogInfo.getUid(), mViewConfig
                        .mMicroblogScope);
            }
        } else if (id == R.id.ibtnDelete) {
            showDelLocalMicroblogDialog();
        } else if (id == R.id.ibtnResend) {
            // Resend switches the row to "sending", clears the post time and restores the normal
            // background. It marks the stored local microblog as not failed, then restarts posting
            // with the original scope plus whatever MicroblogScopeHelper adds.
            mLlBtnContainer.setVisibility(View.GONE);
            mTvSending.setVisibility(View.VISIBLE);
            mUserHeaderView.mTvPostTime.setText("");
            mContainer.setBackgroundResource(R.drawable.social_weibo_bg_picture_normal);
            PostParam pp = mMicroblogInfo.getPostParam();
            LocalMicroblogManager.setLocalMicroblogState(pp.getScope(), pp.getLocalCreateAt(), false, mViewConfig
                    .bizContextId);
            pp.setIsFailToSend(false);
            List<MicroblogScope> scopeList = new ArrayList<>();
            scopeList.add(pp.getScope());
            List<MicroblogScope> finalScopeList = MicroblogScopeHelper.addMySchoolScope(getContext(), scopeList, mViewConfig.isBelongCircle);
            WeiboActivityUtils.startPostService(mContext.getApplicationContext(), pp, finalScopeList, mMicroblogInfo, true);
        } else if (id == R.id.llContainer) {
            // In circle-header mode, opening a card with unseen posts clears its "new" mark,
            // redraws the header and asks CircleLoadDataUtil to refresh that scope before the
            // detail page opens.
            if (mViewConfig.isShowCircleHeader && mMicroblogInfo.getMicroblogScopeTypeInfoExt().isHasNewMicroblog()) {
                mMicroblogInfo.getMicroblogScopeTypeInfoExt().setHasNewMicroblog(false);
                mCircleHeaderView.setData(mMicroblogInfo);
                CircleLoadDataUtil.INSTANCE.refreshNewestMicroblog(
                        mMicroblogInfo.getMicroblogScopeTypeInfoExt().getMicroblogScopeTypeInfo().getScopeType(),
                        mMicroblogInfo.getMid());
            }
            WeiboActivityUtils.toMicroblogDetailActivity(mContext, mMicroblogInfo, false, false, mViewConfig);
        } else if (id == R.id.ivFlag) {
            // Menu items come from ActionMenuManager and are matched by their localized text. A
            // label must equal one of the strings compared below to trigger an action.
            EventAspect
                    .statisticsEvent(mContext, "weibo_components001001002001002001006", null);
            //此处弹出微博操作菜单
            MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
            builder.items(ActionMenuManager.INSTANCE.buildActionMenuList(mContext, mMicroblogInfo,
                mViewConfig.isNeedCallPraise, hasTranslated())).itemsCallback(new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                    if (text.equals(mContext.getString(R.string.weibo_delete_weibo))) {
                        new DeleteTweetDialog(mContext, mMicroblogInfo.getId(),
                                mIsInMicroblogDetail, mViewConfig).show();
                    } else if (text.equals(mContext.getString(R.string.weibo_report_weibo))) {
                        WeiboUtil.report(StyleUtils.contextThemeWrapperToActivity(mContext), mMicroblogInfo.getId(), mViewConfig.bizContextId);
                        EventAspect.statisticsEvent(mContext, "social_weibo_action_report", null);
                    } else if (text.equals(mContext.getString(R.string.weibo_cancel_collect))
                            || text.equals(mContext.getString(R.string.weibo_collect))) {
                        getWeiboInteractionFavorate();
                    } else if (text.equals(mContext.getString(R.string.weibo_call_praise))) {
                        // 判断微博赞权限
                        if (mMicroblogInfo.getPublishType() != 0){
                            ToastUtils.display(mContext, mContext.getString(R.string.weibo_privacy_forbid_call_somebody_praise));
                            return ;
                        }
                        if (mCallPraiseInteraction == null) {
                            // Created once; its UI job starts the call-praise event on this view's
                            // context.
                            mCallPraiseInteraction = new CallPraiseInteraction() {

                                @Override
                                public void doUIJob() {
                                    startCallPraiseEvent(MicroblogView.this.mContext);
                                }

                            };
                        }
                        mCallPraiseInteraction.doBussiness(mContext, mMicroblogInfo, mViewConfig);
                    } else if(text.equals(
                        mContext.getString(R.string.weibo_dialog_translate_disable))) {
                        // Both translation toggles store the choice on the microblog and then tell
                        // the barrage that data changed. Enabling starts translation only when a
                        // manager has been set.
                        mMicroblogInfo.setShowTran(false);
                        hideTranslateView();
                        mWvBarrage.notifyDataChangedEvent();
                    } else if(text.equals(
                        mContext.getString(R.string.weibo_dialog_translate_enable))) {
                        mMicroblogInfo.setShowTran(true);
                        if (translateManager != null) {
                            startTranslate(translateManager);
                        }
                        mWvBarrage.notifyDataChangedEvent();
                    }
                }

                // Guarded by the RbacCheck annotation. A non-zero publish type blocks collecting,
                // with a toast. The interaction's UI job rebinds the footer so the collect state
                // redraws.
                @RbacCheck(code = "com.nd.social.weibo_interaction_favorate_button", componentId =
                        "com.nd.social.weibo")
                private void getWeiboInteractionFavorate(){
                    // 判断微博收藏权限
                    if (mMicroblogInfo.getPublishType() != 0){
                        ToastUtils.display(mContext, mContext.getString(R.string.weibo_privacy_forbid_collect));
                        return;
                    }
                    if (mCollectInteraction == null) {
                        mCollectInteraction = new CollectInterction() {

                            @Override
                            public void doUIJob() {
                                MicroblogView.this.mFooterView.setMicroblog(MicroblogView.this.mMicroblogInfo);
                            }

                        };
                    }
                    mCollectInteraction.doBussiness(mContext, mMicroblogInfo, mViewConfig);
                }
            }).negativeText(R.string.weibo_cancel).build().show();
        } else if (id == R.id.tv_location) {
            WeiboActivityUtils.toLatLngLocationActivity(getContext(),mMicroblogInfo.getGeo());
        } else if (id == R.id.tv_mic_view_list_reward || id == R.id.ll_detail_reward_container) {
            //鉴权
            getRewardAuthority();
            EventAspect.statisticsEvent(mContext, "social_weibo_action_reward", null);
        } else if (id == R.id.topLayout) {
            // In circle-header mode the title clears the "new" mark like a card tap, and opens the
            // circle detail page only when the scope type is non-empty. Otherwise it opens the
            // microblog detail.
            if (mViewConfig.isShowCircleHeader) {
                if (mMicroblogInfo.getMicroblogScopeTypeInfoExt().isHasNewMicroblog()) {
                    mMicroblogInfo.getMicroblogScopeTypeInfoExt().setHasNewMicroblog(false);
                    mCircleHeaderView.setData(mMicroblogInfo);
                    CircleLoadDataUtil.INSTANCE.refreshNewestMicroblog(
                            mMicroblogInfo.getMicroblogScopeTypeInfoExt().getMicroblogScopeTypeInfo().getScopeType(),
                            mMicroblogInfo.getMid());
                }
                if (!TextUtils.isEmpty(mMicroblogInfo.getMicroblogScopeTypeInfoExt().getMicroblogScopeTypeInfo().getScopeType())) {
                    WeiboActivityUtils.toMicroblogCircleDetailActivity(
                            getContext(),
                            mMicroblogInfo.getMicroblogScopeTypeInfoExt().getMicroblogScopeTypeInfo());
                }
            } else {
                WeiboActivityUtils.toMicroblogDetailActivity(mContext, mMicroblogInfo, false, false, mViewConfig);
            }
        }
    }

    @RbacCheck(code = "com.nd.social.weibo_interaction_reward_button", componentId =
            "com.nd.social.weibo")
    private void getRewardAuthority(){
        // Guarded by the RbacCheck annotation. It passes the same 257 value that secretHandle
        // passes for reward unlocking.
        Activity activity = StyleUtils.contextThemeWrapperToActivity(mContext);
        RewardManager.INSTANCE.doReward(activity, mMicroblogInfo, 257);
    }

    protected void showDelLocalMicroblogDialog() {

        // The delete broadcast goes out only on confirm, and only when the microblog still has its
        // post parameters; cancel just closes the dialog.
        new MaterialDialog.Builder(mContext)
                .title(R.string.weibo_delete_weibo)
                .negativeText(R.string.weibo_cancel)
                .positiveText(R.string.weibo_confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (mMicroblogInfo != null && mMicroblogInfo.getPostParam() != null) {
                            BroadcastHelper.sendDelLocalMicroblogBroadcast(mContext, mMicroblogInfo.getPostParam());
                        }
                        dialog.dismiss();
                    }
                }).build().show();
    }

    @Override
    public void notifyChangePraiseCount(int oldCount, int newCount) {
        // An old count of -1 marks the initial report, so no toast is shown then; every call still
        // updates the background.
        if (oldCount != -1) { // 非Initial操作
            PraiseUtils.showToastAfterPraise(mContext, oldCount, newCount);
        }
        setBgByPraiseCount(newCount);
    }

    protected final void setBgByPraiseCount(int praiseCount) {

        // Background and corner icon are chosen by PraiseUtils from the count, with the
        // circle-header mode passed along.
        PraiseUtils.setTwBgAndIconByPraiseCount(praiseCount, mContainer, mIvPraiseIcon,
                mViewConfig.isShowCircleHeader);
    }

    @Override
    public boolean isNeedLocalForwardBroadcast() {
        // Answers the footer bridge straight from the config flag.
        return mViewConfig.isNeedLoadForwardBroadcast;
    }

    // ------------------点赞动画相关-------------------------

    @Override
    public void notifyChangeTreadCount(int oldCount, int newCount) {

    }

    @Override
    public void preparedForAnimation(int praiseType, float rawX, float rawY) {
        // The overlay was made invisible by updateView; it is shown and positioned at the touch
        // point only while an effect plays.
        if(praiseAnimLayout != null){
            praiseAnimLayout.setVisibility(View.VISIBLE);
            praiseAnimLayout.prepareLayout(rawX, rawY);
            praiseAnimLayout.showPraiseEffect(praiseType);
        }
    }

    @Override
    public boolean onFooterViewClick() {
        // With isBlockFooter set, any footer tap opens the detail page and returns true so the
        // footer skips its own action.
        if (mViewConfig.isBlockFooter) {
            WeiboActivityUtils.toMicroblogDetailActivity(mContext, mMicroblogInfo, false, false);
            return true;
        }
        return false;
    }

    private void updatePraiseAnimLayout() {
        // 有操作视图的点击才放置
        if (isPraiseAnimLayoutInited) {
            return;
        }
        // Setup happens only when a praise view exists with privileges enabled, or when an up-step
        // view exists. The effect listener goes to the praise view if there is one, otherwise to
        // the up-step view.
        if ((PrivilegeManager.isPrivilegeEnable() && (mFooterView.getPraiseView() != null)) || (mFooterView.getUpStepView() != null)) {
            isPraiseAnimLayoutInited = true;
            // 操作视图可能点赞，可能是点踩
            if (mFooterView.getPraiseView() != null) {
                mFooterView.getPraiseView().setPraiseEffectListener(this);
            } else if (mFooterView.getUpStepView() != null) {
                mFooterView.getUpStepView().setPraiseEffectListener(this);
            }

            int winWidth = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getWidth();
            // The overlay is one footer cell wide and shifted by (position - 1) cells, so
            // positions count from 1. Example: a 1080 px window with 4 items and praise at
            // position 2 gives width 270 and margin 270, on the right side for Arabic.
            int itemWidth = winWidth / mFooterView.getItemCount();
            LayoutParams params = new LayoutParams(winWidth / mFooterView.getItemCount(),
                    LayoutParams.MATCH_PARENT);
            if (mIsArabic) {
                if (mFooterView.getPraiseView() != null) {
                    params.rightMargin = (mFooterView.getPraiseViewPosition() - 1) * itemWidth;
                } else if (mFooterView.getUpStepView() != null) {
                    params.rightMargin = (mFooterView.getUpStepViewPosition() - 1) * itemWidth;
                }
                params.gravity = Gravity.RIGHT;
            } else {
                if (mFooterView.getPraiseView() != null) {
                    params.leftMargin = (mFooterView.getPraiseViewPosition() - 1) * itemWidth;
                } else if (mFooterView.getUpStepView() != null) {
                    params.leftMargin = (mFooterView.getUpStepViewPosition() - 1) * itemWidth;
                }
                params.gravity = Gravity.LEFT;
            }
            praiseAnimLayout.setLayoutParams(params);
        }
    }

    // -------------------------方法回调结束----------------------------------

    // -------------------------私有方法-----------------------------------

    private void init() {
        // Inflated with attachToRoot true, so this FrameLayout becomes the parent of the card
        // layout and the findViewById calls below search it.
        LayoutInflater.from(mContext).inflate(R.layout.weibo_view_microblog, this, true);
        mContainer = (ViewGroup) findViewById(R.id.llContainer);

        // Changes the existing layout params object in place, giving the card a large bottom
        // margin and no top margin.
        if (mViewConfig.isShowBottomMargin) {
            MarginLayoutParams params = (MarginLayoutParams) mContainer.getLayoutParams();
            params.bottomMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_large);
            params.topMargin = 0;
        }

        // mTitleContainer
        mTitleContainer = (LinearLayout) findViewById(R.id.topLayout);
        mTitleContainer.setOnClickListener(this);
        // Chooses the header kind once; updateHeaderView and onClick rely on the matching field
        // being non-null.
        if (mViewConfig.isShowCircleHeader){
            mCircleHeaderView = new CircleHeaderView(mContext);
            mTitleContainer.addView(mCircleHeaderView.getRootView(), 0);
        }else {
            mUserHeaderView = new UserHeaderView(mContext, mTitleContainer, mViewConfig);
        }

        // mIvFlag
        mIvFlag = (ImageView) findViewById(R.id.ivFlag);

        // ll_location_glance
        mLlLocationGlance = (LinearLayout) findViewById(R.id.llLocationGlance);

        // mTvGlance
        mTvGlance = (TextView) findViewById(R.id.tvGlance);

        // mLocationTv
        mLocationTv = (TextView) findViewById(R.id.tv_location);

        mMicroblogTextContentView = new MicroblogTextContentView(mContext);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = mContextResources.getDimensionPixelOffset(R.dimen.weibo_margin_large);
        param.setMargins(margin, 0, margin, 0);
        if (mIsArabic) {
            param.setMarginStart(margin);
            param.setMarginEnd(margin);
        }
        // The text block goes at index 1. Views later added by getDynamicRoot and
        // getForwardContainer go at index 2, right after it.
        mContainer.addView(mMicroblogTextContentView, 1, param);

        // 弹幕
        mWvBarrage = new BarrageView(mContext);
        mWvBarrage.setVisibility(View.GONE);
        LinearLayout.LayoutParams barrageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int defMargin = mContextResources.getDimensionPixelOffset(R.dimen.weibo_barrage_margin_large);
        barrageParams.setMargins(defMargin, 0, defMargin, defMargin);
        if (mIsArabic) {
            barrageParams.setMarginStart(defMargin);
            barrageParams.setMarginEnd(defMargin);
        }
        mContainer.addView(mWvBarrage, barrageParams);
        // 页脚
        mFooterViewDevider = new View(mContext);
        mFooterViewDevider.setBackgroundColor(mContextResources.getColor(R.color.weibo_list_item_footer_divider_color));
        mFooterViewDevider.setVisibility(View.GONE);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                mContextResources.getDimensionPixelOffset(R.dimen.weibo_footer_top_divider_height));
        mContainer.addView(mFooterViewDevider, dividerParams);
        if (mViewConfig.isNeedFooterBar) {
            LinearLayout footerActionContainer = new LinearLayout(mContext);
            LinearLayout.LayoutParams footerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            mContainer.addView(footerActionContainer, footerLp);
            mFooterView = new CustomFooterView(mContext, footerActionContainer, this, mViewConfig);
            // The divider is made visible only together with the footer bar.
            mFooterViewDevider.setVisibility(View.VISIBLE);

            praiseAnimLayout = new PraiseAnimationLayout(mContext);
            // Layout params are set before addView, and addView(View) keeps params the child
            // already has. At this point the footer has no microblog, so setup may only complete
            // on a later updateFooterActionView.
            updatePraiseAnimLayout();
            addView(praiseAnimLayout);

        }
        // Corner icon for the praise state, placed top-right (end for Arabic) and hidden until
        // PraiseUtils sets it.
        mIvPraiseIcon = new ImageView(mContext);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, mContextResources.getDimensionPixelOffset(R.dimen.weibo_margin_large), 0, 0);
        if (mIsArabic) {
            lp.gravity = Gravity.END;
        } else {
            lp.gravity = Gravity.RIGHT;
        }
        mIvPraiseIcon.setVisibility(View.GONE);
        addView(mIvPraiseIcon, lp);

        mIvFlag.setOnClickListener(this);
        // Default handlers for both secret boxes; lockSecretContent and unlockSecretContent
        // replace or clear them later.
        mMicroblogTextContentView.mViewSecretDiaplay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                secretHandle();
            }
        });
        mMicroblogTextContentView.mViewSecretDiaplayTranslate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                secretHandle();
            }
        });
        mLocationTv.setOnClickListener(this);
        _initView();
    }

    @Override
    public final View getView(){
        // The proxy returns this view itself, so callers can add it directly to a parent.
        return this;
    }

    protected final View getDynamicRoot() {
        // The body area is inflated once from a stub placed at index 2 of the container and
        // cached. Its bottom margin is extra-large, and start/end margins are added only for
        // Arabic.
        if (mContentRoot == null) {
            ViewStub contentView = new ViewStub(mContext);
            contentView.setInflatedId(R.id.llExtension);
            contentView.setLayoutResource(R.layout.weibo_view_content);
            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            int sidePadding = mContextResources.getDimensionPixelOffset(R.dimen.weibo_margin_large);
            contentParams.setMargins(0, 0, 0, mContextResources.getDimensionPixelOffset(R.dimen.weibo_margin_xxlarge));
            if (mIsArabic) {
                contentParams.setMarginStart(sidePadding);
                contentParams.setMarginEnd(sidePadding);
            }
            mContainer.addView(contentView, 2, contentParams);
            mContentRoot = contentView.inflate();
        }
        return mContentRoot;
    }

    protected final View getForwardContainer() {
        // Same pattern as getDynamicRoot for the forwarded-microblog area, also at index 2.
        // Whichever of the two is created later sits above the other.
        if (mForwardContainer == null) {
            ViewStub forwardView = new ViewStub(mContext);
            forwardView.setInflatedId(R.id.llForwardContainer);
            forwardView.setLayoutResource(R.layout.weibo_view_forward_microblog);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, mContextResources.getDimensionPixelOffset(R.dimen.weibo_margin_xxlarge));
            mContainer.addView(forwardView, 2, params);
            mForwardContainer = forwardView.inflate();
        }
        return mForwardContainer;
    }

    // -------------------------内部类处理-----------------------------------

    class MicroblogOnLongClickListener implements View.OnLongClickListener {

        private MicroblogOnItemLongClickListener onItemLongClick;


        public void setOnItemLongClick(MicroblogOnItemLongClickListener onItemLongClick){
            this.onItemLongClick = onItemLongClick;
        }


        @Override
        public boolean onLongClick(View v) {
            // Always returns true, so the long press is consumed even when no item listener was
            // set.
            if (onItemLongClick != null){
                onItemLongClick.onItemLongClick(mMicroblogInfo);
            }
            return true;
        }
    }

    protected SpannableString addGoOnRead(final MicroblogInfoExt tweet) {
        // The clickable span covers the whole "continue reading" string and opens the detail page
        // for the given microblog with this view's config.
        String text = mContextResources.getString(R.string.weibo_go_on_read);
        SpannableString sp = new SpannableString(text);

        NoLineClickSpan clickSpan = new NoLineClickSpan(text) {

            @Override
            public void onClick(View widget) {
                WeiboActivityUtils.toMicroblogDetailActivity(mContext, tweet, false, false, mViewConfig);
            }
        };
        sp.setSpan(clickSpan, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }

    public void startBarrage() {
        // The barrage is always created in init, so these guards matter only if a subclass clears
        // it.
        if (mWvBarrage != null) {
            mWvBarrage.start();
        }
    }

    public void stopBarrage() {
        if (mWvBarrage != null) {
            mWvBarrage.stop();
        }
    }

    public void notifyBarrageDataChange() {
        // Tells the barrage its comment data changed, for example after new comments arrive.
        mWvBarrage.notifyDataChangedEvent();
    }

    protected void updateInitSecretView() {
       // Overridable hook that reruns the secret parse; the friend-change callback goes through
       // it.
       this.initSecretView();
    }

    /**
     *  获取头部容器
     */
    public ViewGroup getTitleHeaderView() {
        // Returns the title row, which also receives the long-click listener in
        // setOnItemLongClick.
        return mTitleContainer;
    }

    /**
     * Lets a host keep a single selection across cards: it answers whether an id is selected and
     * whether changes are allowed, and is told which view was selected or unselected.
     */
    public interface OnClickSelect {
        void clickSelect(String id, MicroblogView microblogView);
        boolean isSelectedId(String id);
        void selectedView(MicroblogView microblogView);
        void unSelectedView(MicroblogView microblogView);
        boolean canChange();
    }

    public void setUnSelected() {
        // Requires the sync-log button to exist, which happens only after a header bind with the
        // eye flag enabled.
        mSyncLog.setBackgroundResource(R.drawable.diary_weibo_btn_normal);
        mSyncLog.setText(getResources().getString(R.string.weibo_choose_best));
        mSyncLog.setTextColor(getResources().getColor(R.color.weibo_mood_list_sync_log_textview_text_color_normal));
        mSyncLog.setPadding(mContextResources.getDimensionPixelOffset(R.dimen.weibo_mood_list_sync_log_textview_paddingleft),
                        0, 0, 0);
    }
    
    public void setSyncLogShowStatus() {
        // Single-select mode styles the button from the host's selection and reports this view as
        // selected or unselected. Once the host says changes are not allowed, the button is
        // disabled, and nothing here enables it again. The other mode shows the sync or
        // cancel-sync caption from the eye-checked flag.
        if (mViewConfig.isSingleSelect && mOnClickSelect != null){
            // 单选逻辑
            if (mOnClickSelect.isSelectedId(mMicroblogInfo.getId())) {
                mSyncLog.setBackgroundResource(R.drawable.diary_weibo_btn_pressed);
                mSyncLog.setText(getResources().getString(R.string.weibo_cancel_choose_best));
                mSyncLog.setTextColor(getResources().getColor(R.color.weibo_mood_list_sync_log_textview_text_color_pressed));
                mOnClickSelect.selectedView(this);
            } else {
                mSyncLog.setBackgroundResource(R.drawable.diary_weibo_btn_normal);
                mSyncLog.setText(getResources().getString(R.string.weibo_choose_best));
                mSyncLog.setTextColor(getResources().getColor(R.color.weibo_mood_list_sync_log_textview_text_color_normal));
                mOnClickSelect.unSelectedView(this);
            }
            if (!mOnClickSelect.canChange()) {
                mSyncLog.setEnabled(false);
            }
        } else {
            // 日志同步
            if (mMicroblogInfo.isEyeChecked()){
                mSyncLog.setBackgroundResource(R.drawable.diary_weibo_btn_pressed);
                mSyncLog.setText(getResources().getString(R.string.weibo_mood_list_item_cancel_sync_log));
                mSyncLog.setTextColor(getResources().getColor(R.color.weibo_mood_list_sync_log_textview_text_color_pressed));
            }else{
                mSyncLog.setBackgroundResource(R.drawable.diary_weibo_btn_normal);
                mSyncLog.setText(getResources().getString(R.string.weibo_mood_list_item_sync_log));
                mSyncLog.setTextColor(getResources().getColor(R.color.weibo_mood_list_sync_log_textview_text_color_normal));
            }
        }
        mSyncLog.setPadding(mContextResources.getDimensionPixelOffset(R.dimen.weibo_mood_list_sync_log_textview_paddingleft),
        		0, 0, 0);
    }

    public interface MicroblogOnItemLongClickListener{
        void onItemLongClick(MicroblogInfoExt microblogInfo);
    }

    private void secretHandle() {
        // Does nothing before a secret parse has set microblogVisibility. Follow type goes to the
        // follow flow for the author; every other type goes to the reward flow with that type
        // string.
        if (microblogVisibility != null){
            if (microblogVisibility.getType().equals("follow")) {
                EventAspect.statisticsEvent(mContext, "weibo_components001001002001002002001001", null);
                SecretUnlockManager.handleSecretFollowClick(getContext(), mMicroblogInfo.getUid(), null);
            } else {
                EventAspect.statisticsEvent(mContext, "weibo_components001001002001002002001002", null);
                Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
                SecretUnlockManager.handleSecretRewardClick(activity, mMicroblogInfo, microblogVisibility.getType(), 257);
            }
        }
    }

    /**
     * 设置根微博，由子类实现
     */
    public void setRooMicroblog(MicroblogInfoExt microblogRoot) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the observer added by setMicroblog. A view that is attached again registers only
        // on its next setMicroblog.
        FriendshipUserManager.Instance.removeImFriendDataChangeObserver(this);
    }

    @Override
    public void onUpdateViewByIMFriendData(long uid) {
        if(mMicroblogInfo == null){
            return ;
        }
        // Reparses the secret segment only when the change concerns this microblog's author and
        // the card is visible.
        if(mMicroblogInfo.getUid() == uid && getVisibility() == VISIBLE){
            updateInitSecretView();
        }
    }

    public void setOnItemLongClick(MicroblogOnItemLongClickListener onItemLongClick){
        // A null listener is ignored, so any listener set earlier stays in place on the card and
        // the title row.
        if (onItemLongClick != null){
            microblogOnLongClickListener.setOnItemLongClick(onItemLongClick);
            mContainer.setOnLongClickListener(microblogOnLongClickListener);
            mTitleContainer.setOnLongClickListener(microblogOnLongClickListener);
        }
    }

    public void hideTranslateView() {
        // Hides the whole translation block; hasTranslated reads this visibility.
        mMicroblogTextContentView.mLlTranslateView.setVisibility(GONE);
    }

    @Override
    public void showTranslateView(String destination, List<CharSequence> trans) {
        // Caches each translated piece with its destination language on the microblog, then shows
        // them. A null or empty list changes nothing.
        if (null != trans && !trans.isEmpty()) {
            List<MicroblogTranInfo> list = new ArrayList<>();
            for (CharSequence str : trans) {
                MicroblogTranInfo info = new MicroblogTranInfo();
                info.destination = destination;
                info.tran = str;
                list.add(info);
            }
            mMicroblogInfo.setMicroblogTranInfos(list);
            doShowTranslateView(trans);
        }
    }

    @Override
    public void startTranslate(WeiboTranslateManager manager) {
        // Tags the view with the microblog id under weibo_translate_tag_id and passes the same tag
        // to startTran. Cached translations for the current language are shown at once; otherwise
        // the block is hidden and the three texts are sent for translation.
        String tag = String.valueOf(mMicroblogInfo.getId());
        setTag(R.id.weibo_translate_tag_id, tag);
        if (mMicroblogInfo.isShowTran() && WeiboUtil.isTranslateComRegister()) {
            List<CharSequence> trans = getTranCache();
            if (!trans.isEmpty()) {
                doShowTranslateView(trans);
            } else {
                hideTranslateView();
                manager.startTran(getNeedTranContens(), tag, this);
            }
        } else {
            hideTranslateView();
        }
    }

    private List<CharSequence> getTranCache() {
        // Returns the cached translations only if every entry targets the current destination
        // language. Any mismatch returns an empty list. Example: entries for "en","en","fr" with
        // current "en" gives an empty list and a new request.
        List<CharSequence> result = new ArrayList<>();
        List<MicroblogTranInfo> oldTranInfos = mMicroblogInfo.getMicroblogTranInfos();
        if (null == oldTranInfos || oldTranInfos.isEmpty()) {
            return result;
        } else {
            boolean b = true;
            String curDestination = TranslationFactory.create().getDestination();
            for (MicroblogTranInfo tran : oldTranInfos) {
                if (!curDestination.equals(tran.destination)) {
                    b = false;
                    break;
                } else {
                    result.add(tran.tran);
                }
            }
            if (!b) {
                result.clear();
            }
        }
        return result;
    }

    protected void doShowTranslateView(List<CharSequence> trans) {
        // Expects exactly three pieces in the order built by getNeedTranContens: body, secret
        // text, bottom text. Any other size is ignored.
        if (null != trans && trans.size() == 3) {
            mMicroblogTextContentView.mLlTranslateView.setVisibility(VISIBLE);
            mMicroblogTextContentView.mTvContentTranslate.setText(trans.get(0));
            mMicroblogTextContentView.mTvSecretContentTranslate.setText(trans.get(1));
            mMicroblogTextContentView.mBottomProTextViewTranslate.setText(trans.get(2));
        }
    }

    public boolean hasTranslated() {
        // True whenever the translation block is not GONE, including when it is only INVISIBLE.
        return mMicroblogTextContentView.mLlTranslateView.getVisibility() != GONE;
    }

    public List<CharSequence> getNeedTranContens() {
        // Builds the three texts in the order doShowTranslateView reads them. When the secret text
        // view is empty, for example while the segment is locked, the secret text is computed from
        // the cipher so it can still be translated.
        List<CharSequence> trans = new ArrayList<>();
        // 正文
        trans.add(mMicroblogTextContentView.mTvContent.getText());
        // 密码区
        CharSequence cs = mMicroblogTextContentView.mTvSecretContent.getText();
        if (TextUtils.isEmpty(cs)) {
            MicroBlogCipher cipher = AttachInfo.getMicroBlogCipher(mMicroblogInfo);
            if ((cipher != null) && (microblogVisibility != null) && (microblogVisibility.getLength() > 0)) {
                cs = getSecretContent(cipher);
            }
        }
        trans.add(cs);
        // 底部
        trans.add(mMicroblogTextContentView.mBottomProTextView.getText());
        return trans;
    }
}
