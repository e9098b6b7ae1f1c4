package com.nd.sdp.userinfoview.group;

import android.content.Context;
import android.view.View;

import com.nd.sdp.userinfoview.single.default_params.DefaultNicknameBuilder;

import java.util.Map;

/**
 * A request for the group view of a user's information: the template (component id) to show, the user, the
 * width that it may take, what to show while nothing is known, and a recycled view to bind it to.
 */
public class GroupRequestBuilder {
    private String componentId;
    private long uid;
    private Map<String, String> extraParam;
    private Context context;
    private int width;
    private int defaultViewType;
    private IUserInfoGroupView recycleUIV;
    private View insertView;
    private DefaultNicknameBuilder defaultNicknameBuilder;
    private AvatarClickListener avatarClickListener;

    public GroupRequestBuilder setComponentId(String componentId) {
        this.componentId = componentId;
        return this;
    }

    public GroupRequestBuilder setUid(long uid) {
        this.uid = uid;
        return this;
    }

    public GroupRequestBuilder setExtraParam(Map<String, String> extraParam) {
        this.extraParam = extraParam;
        return this;
    }

    public GroupRequestBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public GroupRequestBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public GroupRequestBuilder setDefaultViewType(int defaultViewType) {
        this.defaultViewType = defaultViewType;
        return this;
    }

    public GroupRequestBuilder setRecycleUIV(IUserInfoGroupView recycleUIV) {
        this.recycleUIV = recycleUIV;
        return this;
    }

    /** A view of the caller's to show inside the group view. */
    public GroupRequestBuilder setInsertView(View insertView) {
        this.insertView = insertView;
        return this;
    }

    /** The name shown until the user's own is known. */
    public GroupRequestBuilder setDefaultNicknameBuilder(DefaultNicknameBuilder defaultNicknameBuilder) {
        this.defaultNicknameBuilder = defaultNicknameBuilder;
        return this;
    }

    /** Told when the user's avatar (or name) is tapped; none: the tap does nothing. */
    public GroupRequestBuilder setAvatarClickListener(AvatarClickListener avatarClickListener) {
        this.avatarClickListener = avatarClickListener;
        return this;
    }

    public View getInsertView() {
        return insertView;
    }

    public DefaultNicknameBuilder getDefaultNicknameBuilder() {
        return defaultNicknameBuilder;
    }

    public AvatarClickListener getAvatarClickListener() {
        return avatarClickListener;
    }

    public String getComponentId() {
        return componentId;
    }

    public long getUid() {
        return uid;
    }

    public Map<String, String> getExtraParam() {
        return extraParam;
    }

    public Context getContext() {
        return context;
    }

    public int getWidth() {
        return width;
    }

    public int getDefaultViewType() {
        return defaultViewType;
    }

    public IUserInfoGroupView getRecycleUIV() {
        return recycleUIV;
    }
}
