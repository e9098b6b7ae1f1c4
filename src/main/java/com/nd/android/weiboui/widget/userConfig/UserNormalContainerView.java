/*
 * Shows a post author's avatar, name and an optional top icon using plain views inflated from a
 * layout. For a post, guest mode takes the name from the embedded user. Otherwise the name comes
 * from the user cache and is then refreshed off the main thread with a version that includes the
 * business nickname. The view also observes the business-nickname providers for that uid and
 * rebuilds the name when one reports a change. A String uid tag on the name view guards both
 * updates against a row since rebound to another user, and observers are removed when the view
 * leaves the window.
 */
package com.nd.android.weiboui.widget.userConfig;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.android.ucx.BusinessNickNameHelper;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.social3.org.UserInfo;
import com.nd.weibo.GlobalSetting;

import java.lang.ref.WeakReference;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserNormalContainerView extends LinearLayout implements IUserInfoView, View.OnClickListener, IKvDataObserver {
    private static final String TAG = UserNormalContainerView.class.getSimpleName();
    /**
     * Tag key for the plain display name kept on the name view, separate from the uid tag.
     * onChange uses it to append a fresh business nickname to the base name rather than to text
     * that may already carry one.
     */
    public static final int TAG_KEY_NICK_NAME = R.id.async_name_loader_nick;
    private ImageView mIvAvatar;
    private TextView mTvName;
    /**
     * Lets the divider be added to the inner container only on the first bind, since a recycled
     * view already holds it.
     */
    private boolean mIsFirstBind = true;
    private ImageView mTopImageview;
    private ViewGroup mLlContainer;

    public UserNormalContainerView(Context context) {
        super(context);
        init();
    }

    public UserNormalContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserNormalContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.weibo_view_user_normal_container, this, true);
        mIvAvatar = (ImageView) findViewById(R.id.ivAvatar);
        mTvName = (TextView) findViewById(R.id.tvName);
        mTopImageview = (ImageView) findViewById(R.id.ivTop);
        mLlContainer = (ViewGroup) findViewById(R.id.llContainer);

        setOrientation(LinearLayout.HORIZONTAL);
        mTopImageview.setImageResource(R.drawable.social_publish_icon_top);

    }

    @Override
    public void bindMicroblogInfo(MicroblogInfoExt info, ViewConfig viewConfig, View divider) {
        if (mIsFirstBind) {
            mIsFirstBind = false;
            if (divider != null) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Post headers give the divider a small top margin.
                lp.setMargins(0, getContext().getResources().getDimensionPixelOffset(R.dimen.weibo_margin_small),0,0);
                mLlContainer.addView(divider, lp);
            }
        }
        long uid = info.getUid();
        WeiboUtil.avatarLoader(getContext(), uid, mIvAvatar);

        // 设置个人详情可点击
        if (viewConfig.isCanClickAvatar) {
            mIvAvatar.setOnClickListener(this);
        } else {
            mIvAvatar.setOnClickListener(null);
        }
        // onClick reads this Long uid tag back to pick the home page to open.
        mIvAvatar.setTag(uid);

        if (GlobalSetting.isGuestMode()) {
            if (info.getUser() != null) {
                mTvName.setText(info.getUser().getNickname());
            } else {
                // With no embedded user, guest mode falls back to showing the numeric uid as text.
                mTvName.setText(uid + "");
            }
        } else {
            userNameShowDealWith(uid, info.getmDisplayName());
        }
        List<IKvDataProvider> businessNickNameProvider = BusinessNickNameHelper.getBusinessNickNameProvider();
        if (businessNickNameProvider != null) {
            // Registers for nickname changes of this uid with every provider; callbacks arrive in
            // onChange.
            for (IKvDataProvider provider : businessNickNameProvider) {
                provider.addObserver(uid + "", this);
            }
        }

        showTopicPartitionTopIcon(info, viewConfig);
    }

    public Observable<UserInfoExt> getUserInfoObservable(final long uid){
        return Observable.create(new Observable.OnSubscribe<UserInfoExt>() {
            @Override
            public void call(Subscriber<? super UserInfoExt> subscriber) {
                // Runs on the subscribing thread, here the io scheduler. A failure goes to
                // onError, which the caller ignores, so the name already shown from cache stays.
                try {
                    UserInfoExt info = new UserInfoExt();
                    info.displayName = UserAdapterHelper.getDisplayName(UserExt.getUserFromUc(uid, false));
                    // An empty name from the user center is replaced by the uid, e.g. uid 42 shows
                    // as "42".
                    if(TextUtils.isEmpty(info.displayName)){
                        info.displayName = uid + "";
                    }
                    info.uid = uid;
                    // The displayed value is the base name plus the business nickname for the uid,
                    // styled by getBusinessName.
                    info.vipAndDisplay = getBusinessNameById(uid, info.displayName);
                    subscriber.onNext(info);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    private void userNameShowDealWith(final long uid, String displayName) {
        // The String uid tag lets the async result and onChange check that the row still shows
        // this user.
        mTvName.setTag(uid + "");
        // A name is shown at once, preferring the cached user's display name over the one carried
        // by the post, and is stored as the base name.
        UserInfo userInfo = UserAdapterHelper.getUserInfoFromCache(uid);
        if (userInfo != null) {
            final String displayNameFromCache = UserAdapterHelper.getDisplayName(userInfo);
            mTvName.setText(displayNameFromCache);
            mTvName.setTag(TAG_KEY_NICK_NAME, displayNameFromCache);
        } else {
            mTvName.setText(displayName);
            mTvName.setTag(TAG_KEY_NICK_NAME, displayName);
        }

        final WeakReference<TextView> wrTextView = new WeakReference<>(mTvName);
        getUserInfoObservable(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserInfoExt>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UserInfoExt info) {
                        TextView textView = wrTextView.get();
                        if (textView != null) {
                            // Drops a stale result. If the row was rebound from uid 42 to uid 7
                            // while loading, the tag is "7" and the result for "42" is ignored.
                            if ((info.uid + "").equals(textView.getTag())) {
                                textView.setText(info.vipAndDisplay);
                                textView.setTag(TAG_KEY_NICK_NAME, info.displayName);
                            }
                        }
                    }
                });
    }

    @Override
    public void bindMicroblogInfo(MicroblogInterActionExt foward, ViewConfig viewConfig, View divider) {
        if (mIsFirstBind) {
            mIsFirstBind = false;

            if (divider != null) {
                // Interaction rows add the divider with default params, without the top margin
                // used for posts.
                mLlContainer.addView(divider);
            }
        }

        long uid = foward.getUid();
        ContentServiceAvatarManager.displayAvatar(uid, mIvAvatar);

        // 设置个人详情可点击
        if (viewConfig.isCanClickAvatar) {
            mIvAvatar.setOnClickListener(this);
        } else {
            mIvAvatar.setOnClickListener(null);
        }
        mIvAvatar.setTag(uid);
        mTvName.setTag(uid);

        UserAdapterHelper.displayUser(uid, mTvName);
    }

    private SpannableString getBusinessNameById(long uid,String displayName){
        return getBusinessName(displayName + BusinessNickNameHelper.getBusinessNickName(""+uid));
    }

    private SpannableString getBusinessName(String displayName) {
        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.weibo_vip_margin);
        // The nickname icon is 80% of the current text size, rounded; a 40px text size gives a
        // 32px icon.
        int iconSize = Math.round(mTvName.getTextSize() * 0.8F);
        return BusinessNickNameHelper.getBusinessNickNameSpannableString(getContext(), displayName, padding, iconSize);
    }

    private void showTvWithNickName(String nickname) {
        mTvName.setText(getBusinessName(nickname));
    }

    private void showTopicPartitionTopIcon(MicroblogInfoExt microblogInfoExt, ViewConfig viewConfig) {
        if (microblogInfoExt.isUsePartition() && !viewConfig.isMicroblogDetail) {
            mTopImageview.setVisibility(View.VISIBLE);
        } else {
            mTopImageview.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v == mIvAvatar) {
            // Unboxes the Long tag set in either bind method; only avatar taps are handled.
            WeiboActivityUtils.toMicroblogHomePageActivity(getContext(), (long) v.getTag());
        }
    }

    @Override
    public void onChange(KvDataProviderBase source, String uid, String nickName) {
        WeiboLogTool.i(TAG,"回调uid的值为:"+uid+"业务昵称的值为:"+nickName);

        // Acts only for a non-null nickname and when the name view's tag equals the reported uid.
        // The text becomes the stored base name followed by the nickname, e.g. base "abc" and
        // nickname "x" give "abcx" before styling.
        if (nickName != null && mTvName.getTag() != null && mTvName.getTag().equals(uid)) {
            showTvWithNickName(mTvName.getTag(TAG_KEY_NICK_NAME) + nickName);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        List<IKvDataProvider> businessNickNameProvider = BusinessNickNameHelper.getBusinessNickNameProvider();
        if (businessNickNameProvider != null) {
            for (IKvDataProvider provider : businessNickNameProvider) {
                // Unregisters from every provider so no nickname callbacks reach a view that has
                // left the window.
                provider.removeObserver(this);
            }
        }
    }

    /**
     * 用户信息扩展类
     */
    static class  UserInfoExt{
        /**
         * Carries the uid for the tag check, the plain name stored as the base name, and the
         * styled name that is displayed.
         */
        long uid;
        String displayName;
        SpannableString vipAndDisplay;
    }
}
