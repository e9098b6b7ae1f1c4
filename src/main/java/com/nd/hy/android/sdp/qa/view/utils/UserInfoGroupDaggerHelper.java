/*
 * Wraps the user-info group view component that comes from UserInfoGroupDagger. It builds group
 * requests for a uid, fetches or rebinds group views through the component's manager, and places
 * them next to a name TextView. One instance, created on the first INSTANCE() call, holds the
 * manager and the request factory. The add and bind methods share one margin rule: they sum a
 * pixel offset, give the row LinearLayout that amount as a negative start margin and give the
 * TextView the same amount as end margin.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IGroupRequestFactory;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupCmp;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.sdp.userinfoview.group.internal.UserInfoGroupView;

public class UserInfoGroupDaggerHelper {
    public static final String USER_INFO_TEMPLATE_ID = "A38";
    private static final String LOG_TAG = "UserInfoGroupHelper";
    private static UserInfoGroupDaggerHelper sInstance;
    private IGroupViewManager mManager;
    private IGroupRequestFactory mIGroupRequestFactory;


    /**
     * Private, so instances come only from INSTANCE(). The manager and the default request factory
     * are read from the Dagger component once, here.
     */
    private UserInfoGroupDaggerHelper() {
        UserInfoGroupCmp service = UserInfoGroupDagger.instance.getUserInfoGroupCmp();
        mManager = service.manager();
        mIGroupRequestFactory = service.getDefaultParamsFactory();
    }

    public static final UserInfoGroupDaggerHelper INSTANCE() {
        // Created on the first call and reused for every later call.
        if (sInstance == null) {
            sInstance = new UserInfoGroupDaggerHelper();
        }
        return sInstance;
    }

    public GroupRequestBuilder getGroupRequestBuilder(Context context, long uid) {
        // Each call takes a fresh builder from the factory and fills it with the fixed component
        // id, no extra params, the caller's context and a width read from the list-item group view
        // dimension.
        GroupRequestBuilder builder = mIGroupRequestFactory.obtainGroupRequestBuilder();
        builder.setComponentId(USER_INFO_TEMPLATE_ID);
        builder.setUid(uid);
        builder.setExtraParam(null);
        builder.setContext(context);
        builder.setWidth(context.getResources().getDimensionPixelOffset(R.dimen.ele_qa_list_item_group_view_width));
        builder.setDefaultViewType(1);
        return builder;
    }

    public IUserInfoGroupView getGroupView(GroupRequestBuilder builder) {
        // Returns null without calling the manager when either one is missing.
        if (mManager == null || builder == null) return null;
        return mManager.getGroupView(builder);
    }

    /**
     * True only for a UserInfoGroupView that holds at least one child. Any other view type, or an
     * empty group view, adds no offset.
     */
    public boolean hasUserInfoChildView(View childView) {
        if (childView == null) return false;
        int childCount = 0;
        if (childView instanceof UserInfoGroupView) {
            childCount = ((UserInfoGroupView) childView).getChildCount();
        }
        if (childCount > 0) {
            return true;
        }
        return false;
    }

    public void addGroupView(LinearLayout linearLayout, TextView tv, View childView) {
        addGroupView(linearLayout, tv, childView, false);
    }

    public void addGroupView(LinearLayout linearLayout, TextView tv, View childView, boolean isLecture) {
        if (linearLayout == null) return;
        Context context = AppContextUtil.getContext();
        // The offset adds the lecture dimension when isLecture is set and the group view dimension
        // when the child has content. For example, 12px and 30px give a start margin of -42 on the
        // layout and an end margin of 42 on the TextView.
        int offset = 0;
        if (isLecture) {
            offset += context.getResources().getDimensionPixelOffset(R.dimen.ele_qa_list_item_lecture_xoffset);
        }
        if (hasUserInfoChildView(childView)) {
            offset += context.getResources().getDimensionPixelOffset(R.dimen.ele_qa_list_item_group_view_xoffset);
        }
        // Writing 0 in this branch clears margins left on the same views by an earlier call,
        // because the existing layout params are changed in place.
        if (offset == 0) {
            setMarginStart(linearLayout, 0);
            setMarginEnd(tv, 0);
        } else {
            setMarginStart(linearLayout, -offset);
            setMarginEnd(tv, offset);
        }
        // The child is added even when it has no content; only the margins depend on that.
        linearLayout.addView(childView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void addGroupViewForQuestionAnswerItem(LinearLayout linearLayout, TextView tv, View childView, boolean isLecture, boolean isAdapot) {
        if (linearLayout == null) return;
        Context context = AppContextUtil.getContext();
        int offset = 0;
        if (isLecture) {
            offset += context.getResources().getDimensionPixelOffset(R.dimen.ele_qa_list_item_lecture_xoffset);
        }
        if (isAdapot) {
            offset += context.getResources().getDimensionPixelOffset(R.dimen.ele_qa_list_item_adapot_xoffset);
        }
        // posLeft is also the wrapper's width below, so the wrapper is 0 wide when the child has
        // no content and as wide as the group view offset otherwise.
        int posLeft = 0;
        if (hasUserInfoChildView(childView)) {
            posLeft = context.getResources().getDimensionPixelOffset(R.dimen.ele_qa_list_item_group_view_xoffset);
            offset += posLeft;
        }
        if (offset == 0) {
            setMarginStart(linearLayout, 0);
            setMarginEnd(tv, 0);
        } else {
            setMarginStart(linearLayout, -offset);
            setMarginEnd(tv, offset);
        }
        // The child is centred inside a full-width RelativeLayout wrapper, and the wrapper is
        // added to the row with width posLeft.
        RelativeLayout rl = new RelativeLayout(context);
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        rl.addView(childView, lParams);
        linearLayout.addView(rl, posLeft, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void setMarginStart(View targetView, int marginStart) {
        if (targetView == null) return;
        // The cast is unchecked, so both target views must already carry
        // RelativeLayout.LayoutParams. setLayoutParams is called again so that the changed margin
        // takes effect.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
        params.setMarginStart(marginStart);
        targetView.setLayoutParams(params);
    }

    private void setMarginEnd(TextView targetView, int marginEnd) {
        if (targetView == null) return;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
        params.setMarginEnd(marginEnd);
        targetView.setLayoutParams(params);
    }

    public void bindGroupView(LinearLayout linearLayout, TextView tv, GroupRequestBuilder builder, IUserInfoGroupView groupView) {
        bindGroupView(linearLayout, tv, builder, groupView, false);
    }

    public void bindGroupView(LinearLayout linearLayout, TextView tv, GroupRequestBuilder builder, IUserInfoGroupView groupView, boolean isLecture) {
        // With a null builder or group view nothing happens, and that includes the margin update.
        if (builder != null && groupView != null) {
            Context context = AppContextUtil.getContext();
            int offset = 0;
            if (isLecture) {
                offset += context.getResources().getDimensionPixelOffset(R.dimen.ele_qa_list_item_lecture_xoffset);
            }
            // Content is judged on the view the group view holds now, before it is rebound.
            if (hasUserInfoChildView(groupView.getView())) {
                offset += context.getResources().getDimensionPixelOffset(R.dimen.ele_qa_list_item_group_view_xoffset);
            }
            if (offset == 0) {
                setMarginStart(linearLayout, 0);
                setMarginEnd(tv, 0);
            } else {
                setMarginStart(linearLayout, -offset);
                setMarginEnd(tv, offset);
            }
            // Hands the existing group view to the builder so that the manager binds the request
            // into it.
            builder.setRecycleUIV(groupView);
            mManager.bindGroupView(builder);
        }
    }


}
