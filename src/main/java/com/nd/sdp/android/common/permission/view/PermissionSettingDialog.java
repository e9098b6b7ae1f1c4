/*
 * Shows a non-cancelable dialog that offers to open the permission settings screen for the given
 * permissions. Both buttons end the same way: PermissionInnerUtils.failCallBack receives the
 * stored lists, the callback and the close listener, and then the dialog dismisses. The settings
 * button first opens NdPermissionUse's permission activity; cancel first reports onCancel(true) to
 * an IPermissionCheckCallBack. Setters are meant to run before show(); only setCurPermission also
 * updates a view that is already built.
 */
package com.nd.sdp.android.common.permission.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.sdp.android.apf.permission.base.NdPermissionUse;
import com.nd.sdp.android.common.permission.R;
import com.nd.sdp.android.common.permission.listener.IPermissionCallBack;
import com.nd.sdp.android.common.permission.listener.IPermissionCheckCallBack;
import com.nd.sdp.android.common.permission.listener.IPermissionDialogCloseBack;
import com.nd.sdp.android.common.permission.utils.PermissionInnerUtils;

import java.util.List;

/**
 * 权限设置跳转提示弹框
 */

public class PermissionSettingDialog extends Dialog implements View.OnClickListener {
    private TextView mTvCancel;
    private TextView mTvSetting;
    private TextView mTvPermission;
    /**
     * Used for inflation and passed to both the settings launcher and failCallBack.
     */
    private Context mContext;
    private List<String> permissionList;
    private IPermissionCallBack callback;
    private List<String> disablePermission;
    private List<String> unknownPermission;
    /**
     * Text shown on the permission line; when empty, that line is hidden in onCreate.
     */
    private String mCurPermission;
    private IPermissionDialogCloseBack closeBack;

    public PermissionSettingDialog(Context context) {
        super(context, R.style.ApfPermissionCheckDialog);
        mContext = context;
    }

    public PermissionSettingDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View defaultView = LayoutInflater.from(mContext).inflate(R.layout.layout_apfpermission_setting_dialog, null);
        mTvCancel = (TextView) defaultView.findViewById(R.id.tv_setting_exit);
        mTvSetting = (TextView) defaultView.findViewById(R.id.tv_setting_confirm);
        mTvPermission = (TextView) defaultView.findViewById(R.id.tv_permission);
        setContentView(defaultView);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        mTvCancel.setOnClickListener(this);
        mTvSetting.setOnClickListener(this);
        // Visibility is chosen only here; later setCurPermission calls change just the text.
        if (TextUtils.isEmpty(mCurPermission)) {
            mTvPermission.setVisibility(View.GONE);
        } else {
            mTvPermission.setVisibility(View.VISIBLE);
            mTvPermission.setText(mCurPermission);
        }
    }


    /**
     * 待申请权限
     *
     * @param permissionList 剩余申请的权限
     * @return PermissionSettingDialog
     */
    public PermissionSettingDialog setPermissionList(List<String> permissionList) {
        // The same list goes to the settings screen and to failCallBack.
        this.permissionList = permissionList;
        return this;
    }

    /**
     * 权限回调
     *
     * @param callback 回调
     * @return PermissionSettingDialog
     */
    public PermissionSettingDialog setIPermissionCallBack(IPermissionCallBack callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 当前权限名称
     *
     * @param curPermission 当前权限名称
     * @return PermissionSettingDialog
     */
    public PermissionSettingDialog setCurPermission(String curPermission) {
        mCurPermission = curPermission;
        // The view is null until onCreate, so before show() only the field is kept.
        if (null != mTvPermission) {
            mTvPermission.setText(curPermission);
        }
        return this;
    }

    public PermissionSettingDialog setDisablePermission(List<String> disablePermission) {
        this.disablePermission = disablePermission;
        return this;
    }

    public PermissionSettingDialog setUnknownPermission(List<String> unknownPermission) {
        this.unknownPermission = unknownPermission;
        return this;
    }

    /**
     * Returns void, so it must be the last call of a setter chain.
     */
    public void setDialogCloseBack(IPermissionDialogCloseBack closeBack) {
        this.closeBack = closeBack;
    }

    @Override
    public void onClick(View v) {
        if (mTvSetting == v) {
            // Opening settings does not end the click; control still reaches failCallBack below.
            NdPermissionUse.startPermissionActivity(mContext, permissionList);
        } else {
            if (callback != null && callback instanceof IPermissionCheckCallBack) {
                ((IPermissionCheckCallBack) callback).onCancel(true);
            }
        }
        // Runs for both buttons with the flag true, before the dialog is dismissed.
        PermissionInnerUtils.failCallBack(mContext, permissionList, disablePermission, unknownPermission, true, callback, closeBack);
        this.dismiss();
    }


}
