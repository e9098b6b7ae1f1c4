/*
 * Shows a post author's header through the user-info group view supplied by a Dagger component,
 * followed by a top icon. The icon is shown only for partitioned posts outside the detail screen.
 * init builds the shared extra request parameters and the hidden icon once. Each bindMicroblogInfo
 * call builds a fresh group request from the view config and post, then either creates the group
 * view on the first bind or rebinds the existing one, so one instance can be reused across posts
 * in a list.
 */
package com.nd.android.weiboui.widget.userConfig;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.collection.ArrayMap;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.userinfoview.group.AvatarClickListener;
import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupCmp;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.sdp.userinfoview.single.default_params.DefaultNicknameBuilder;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.util.Map;

import utils.LanguageUtils;

public class UserConfigContainerView extends LinearLayout implements IUserInfoView {
    private static final String TAG = "UserConfigContainerView";

    /**
     * Extra parameters sent with every group request. They are filled once in init from global
     * settings, so later changes to the organization id or uid are not seen by this instance.
     */
    private final Map<String ,String> mExtraParams = new ArrayMap<>(3);
    private ImageView mTopImageview;
    IUserInfoGroupView mIUserInfoGroupView;

    public UserConfigContainerView(Context context) {
        super(context);
        init();
    }

    public UserConfigContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserConfigContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        setOrientation(LinearLayout.HORIZONTAL);

        // An organization id of -1 leaves the v_org_id key out entirely rather than sending -1.
        if (GlobalSetting.gsVOrgId != -1) {
            mExtraParams.put("v_org_id", String.valueOf(GlobalSetting.gsVOrgId));
        }
        mExtraParams.put("suid", String.valueOf(GlobalSetting.getUid()));
        mExtraParams.put("type", "WEIBO");

        mTopImageview = new ImageView(getContext());
        mTopImageview.setImageResource(R.drawable.social_publish_icon_top);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Under Arabic the margin is a start margin, which follows the layout direction. Otherwise
        // a plain left margin separates the icon from the group view before it.
        if (LanguageUtils.isArabic()) {
            params.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.weibo_drawable_padding));
        } else {
            params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.weibo_drawable_padding);
        }
        mTopImageview.setLayoutParams(params);
        // The icon starts hidden until showTopicPartitionTopIcon decides on bind. It is added here
        // as the only child, so the group view inserted later at index 0 comes before it.
        mTopImageview.setVisibility(View.GONE);
        addView(mTopImageview);
    }

    @Override
    public void bindMicroblogInfo(MicroblogInfoExt info, final ViewConfig viewConfig, View view) {
        UserInfoGroupCmp userInfoGroupCmp = UserInfoGroupDagger.instance.getUserInfoGroupCmp();
        GroupRequestBuilder groupRequestBuilder = userInfoGroupCmp.getDefaultParamsFactory().obtainGroupRequestBuilder();
        groupRequestBuilder.setComponentId(viewConfig.componentKey)
                .setUid(info.getUid())
                .setExtraParam(mExtraParams)
                .setContext(getContext())
                .setWidth(0)
                .setInsertView(view);
        DefaultNicknameBuilder defaultNicknameBuilder = userInfoGroupCmp.getDefaultParamsFactory().obtainNameBuilder();
        defaultNicknameBuilder.setNickname(info.getmDisplayName());
        groupRequestBuilder.setDefaultNicknameBuilder(defaultNicknameBuilder);

        // When the avatar-click property is empty no listener is set. Otherwise a tap opens the
        // tapped user's microblog home page within the configured scope.
        if (TextUtils.isEmpty(WeiboComponent.PROPERTY_ON_CLICK_AVATAR)) {
            groupRequestBuilder.setAvatarClickListener(null);
        } else {
            groupRequestBuilder.setAvatarClickListener(new AvatarClickListener() {
                @Override
                public void onAvatarClick(long uid) {
                    WeiboActivityUtils.toMicroblogHomePageActivity(getContext(), uid, viewConfig.mMicroblogScope);
                }
            });
        }

        IGroupViewManager iGroupViewManager = userInfoGroupCmp.manager();
        // The first bind creates the group view and puts it at index 0 with zero width and weight
        // 1, so it fills the row space the icon leaves. Later binds hand the existing view back as
        // the recycle target, so the manager rebinds it instead of adding another child.
        if (mIUserInfoGroupView == null) {
            mIUserInfoGroupView = iGroupViewManager.getGroupView(groupRequestBuilder);
            addView(mIUserInfoGroupView.getView(), 0, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        } else {
            groupRequestBuilder.setRecycleUIV(mIUserInfoGroupView);
            iGroupViewManager.bindGroupView(groupRequestBuilder);
        }

        showTopicPartitionTopIcon(info, viewConfig);
    }

    private void showTopicPartitionTopIcon(MicroblogInfoExt microblogInfoExt, ViewConfig viewConfig) {
        // The else branch matters for recycled rows: it hides an icon left visible by a previous
        // post.
        if (microblogInfoExt.isUsePartition() && !viewConfig.isMicroblogDetail) {
            mTopImageview.setVisibility(View.VISIBLE);
        } else {
            mTopImageview.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindMicroblogInfo(MicroblogInterActionExt info, ViewConfig viewConfig, View view) {

    }

    @Override
    public View getView() {
        return this;
    }
}
