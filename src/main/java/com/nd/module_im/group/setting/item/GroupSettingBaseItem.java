package com.nd.module_im.group.setting.item;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.nd.android.im.extend.interfaces.view.settingitem.IGroupSettingItem;

import java.util.HashMap;
import java.util.Map;

/**
 * A row of the group settings page: made once from its layout, filled from the group's settings (initData), a tap
 * handled by the row (onClick); a progress dialog while a request runs, and toasts.
 */
public abstract class GroupSettingBaseItem implements IGroupSettingItem, View.OnClickListener {
    protected final Activity mActivity;
    protected final Context mContext;
    protected final LayoutInflater mInflater;
    protected View mItemView;
    protected long mGroupId;
    protected Map<String, Object> mDetail = new HashMap<>();
    private ProgressDialog mPending;

    public GroupSettingBaseItem(Activity activity) {
        mActivity = activity;
        mContext = activity;
        mInflater = LayoutInflater.from(activity);
    }

    /** The row's layout. */
    protected abstract int getLayoutId();

    /** Finds the row's views in its layout (mItemView). */
    protected abstract void initView();

    /** Shows the group's settings in the row. */
    protected abstract void initData();

    /** The name of what the row does, where it has one. */
    protected String getAction() {
        return null;
    }

    @Override
    public View getView() {
        if (mItemView == null) {
            mItemView = mInflater.inflate(getLayoutId(), null);
            initView();
            mItemView.setOnClickListener(this);
            initData();
        }
        return mItemView;
    }

    @Override
    public void initItem(Map<String, Object> detail) {
        mDetail = detail == null ? new HashMap<String, Object>() : detail;
        Object gid = mDetail.get("gid");
        if (gid != null) {
            mGroupId = Long.parseLong(gid.toString());
        }
    }

    @Override
    public void setOperable(boolean isOperable) {
        getView().setEnabled(isOperable);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void destroy() {
        dismissPending();
    }

    protected void showPending(int messageId) {
        dismissPending();
        mPending = ProgressDialog.show(mContext, null, mContext.getString(messageId), true, false);
    }

    protected void dismissPending() {
        if (mPending != null && mPending.isShowing()) {
            mPending.dismiss();
        }
        mPending = null;
    }

    protected void toast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    protected void toast(int textId) {
        toast(mContext.getString(textId));
    }
}
