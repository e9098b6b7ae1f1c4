/*
 * Shows a non-cancelable dialog that lists the permission details it is given and lets the user
 * cancel or confirm. On confirm it does one of three things. It reports unknown permissions as
 * failures, or it records already-granted permissions and reports success, or it dismisses itself
 * and hands the not-yet-applied permissions to PermissionInnerUtils.permissionApply. Callers set
 * the lists through chained setters before show(), because onCreate reads them once to pick the
 * button and tip texts. setPermissionData is the only setter that also refreshes a dialog that is
 * already built.
 */
package com.nd.sdp.android.common.permission.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.sdp.android.apf.permission.base.SpecialPermissionParam;
import com.nd.sdp.android.common.permission.R;
import com.nd.sdp.android.common.permission.data.IApfPermissionData;
import com.nd.sdp.android.common.permission.listener.IPermissionAllCallBack;
import com.nd.sdp.android.common.permission.listener.IPermissionCallBack;
import com.nd.sdp.android.common.permission.listener.IPermissionCheckCallBack;
import com.nd.sdp.android.common.permission.listener.IPermissionDialogCloseBack;
import com.nd.sdp.android.common.permission.outinterface.PermissionErrorCode;
import com.nd.sdp.android.common.permission.utils.PermissionCommonUtils;
import com.nd.sdp.android.common.permission.utils.PermissionInnerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * apf权限检查弹框
 */

public class PermissionCheckDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = PermissionCheckDialog.class.getSimpleName();
    private TextView mTvTitle;
    private FixItemListView mLvPermission;
    private TextView mTvTip;
    private TextView mTvCancel;
    private TextView mTvConfirm;
    private PermissionCheckAdapter checkAdapter;

    /**
     * 数据
     */
    private List<IApfPermissionData> permissionData = new ArrayList<>();
    /**
     * Permissions to be stored by PermissionInnerUtils.recordPermission on confirm; with
     * mNotApplyPermissionInfo it decides the branch taken in onClick.
     */
    private List<String> mUnRecordPermissionInfo;
    /**
     * Permissions forwarded to PermissionInnerUtils.permissionApply; when null or empty, confirm
     * reports success directly.
     */
    private List<String> mNotApplyPermissionInfo;
    /**
     * Passed to onFail and onUnknown, and forwarded to permissionApply; it never decides the
     * branch.
     */
    private List<String> mUnKonwnPermissionInfo;
    /**
     * Sent to onDisable in the all-unknown branch only when non-empty, otherwise just forwarded to
     * permissionApply.
     */
    private List<String> mDisablePermissions;
    /**
     * Set once in onCreate and read by onClick. It is true whenever both the unrecorded and
     * not-applied lists are null or empty, whatever the unknown list holds.
     */
    private boolean isAllUnkonw;
    /**
     * Derived in setUnKonwnPermissionInfo; on the success path it chooses the second onSuccess
     * argument and whether onUnknown is called.
     */
    private boolean isHaveUnkonwn;
    /**
     * Defaults to true and is only forwarded to permissionApply.
     */
    private boolean showSetting = true;
    private SpecialPermissionParam specialParams;
    private IPermissionCallBack checkCallBack;
    private boolean isSpecial;
    /**
     * Called through closeBack() when the dialog ends its own flow; in the apply branch it is
     * handed on instead.
     */
    private IPermissionDialogCloseBack closeBack;

    /**
     * Uses the library's own dialog style unless the two-argument constructor is used.
     */
    public PermissionCheckDialog(Context context) {
        super(context, R.style.ApfPermissionCheckDialog);
        mContext = context;
    }

    public PermissionCheckDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * Used for inflating, for resources and strings, and in onSetDialogHeight to read screen
     * metrics when it is an Activity.
     */
    private Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View defaultView = LayoutInflater.from(mContext).inflate(R.layout.layout_apfpermission_check_dialog, null);
        mTvTitle = (TextView) defaultView.findViewById(R.id.tv_permission_dialog_title);
        mLvPermission = (FixItemListView) defaultView.findViewById(R.id.lv_permission);

        mTvTip = (TextView) defaultView.findViewById(R.id.tv_permission_tip);
        mTvCancel = (TextView) defaultView.findViewById(R.id.tv_permission_cancel);
        mTvConfirm = (TextView) defaultView.findViewById(R.id.tv_permission_confirm);
        checkAdapter = new PermissionCheckAdapter(mContext);
        mLvPermission.setAdapter(checkAdapter);
        // Binds whatever permissionData was set before show(); a later setPermissionData pushes
        // straight to this adapter.
        checkAdapter.setListPermissions(permissionData);
        // Must run after mLvPermission and checkAdapter are assigned, since onSetDialogHeight uses
        // both.
        onSetDialogHeight();
        setContentView(defaultView);
        // With both flags off, neither the back key nor an outside touch closes it, so only the
        // two buttons end the dialog.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        //判断当前申请的权限是全部为未知权限还是已申请未记录的权限
        isAllUnkonw = isAllUnkonw();
        // Unrecorded and not-applied permissions are merged so the all-normal check sees every
        // permission that is not unknown.
        List<String> notApplyList = new ArrayList<>();
        if (mUnRecordPermissionInfo != null) {
            notApplyList.addAll(mUnRecordPermissionInfo);
        }
        if (mNotApplyPermissionInfo != null) {
            notApplyList.addAll(mNotApplyPermissionInfo);
        }
        //如果当前权限列表市全部为未知权限或者权限皆为normal类型权限，处理按钮显示"我知道了"，否则为"允许"
        mTvConfirm.setText(isAllUnkonw || PermissionInnerUtils.isAllNormalPermission(notApplyList) ? mContext.getResources().getString(R.string.apf_permission_check_dialog_iknow) :
                mContext.getResources().getString(R.string.apf_permission_check_dialog_allow));
        //如果当前申请的权限均为未知权限，则显示未知权限文案，否则显示允许权限文案
        mTvTip.setText(isAllUnkonw ? mContext.getResources().getString(R.string.apf_permission_check_dialog_unknow_tip) : mContext.getResources().getString(R.string.apf_permission_check_dialog_allow_tip));
        String appName = PermissionCommonUtils.getAppName(mContext);
        // A missing app name is formatted as an empty string rather than passed as null.
        mTvTitle.setText(mContext.getResources().getString(R.string.apf_permission_check_dialog_title, TextUtils.isEmpty(appName) ? "" : appName));
        mTvCancel.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    /**
     * For example unrecorded = [] and not-applied = null gives true, even if the unknown list is
     * also empty.
     */
    private boolean isAllUnkonw() {
        if ((null == mUnRecordPermissionInfo || mUnRecordPermissionInfo.size() == 0) && (null == mNotApplyPermissionInfo || mNotApplyPermissionInfo.size() == 0)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Caps the list height by orientation: landscape uses three quarters of the screen minus a
     * dimension, portrait uses a third. Other orientation values leave the cap unset.
     */
    public void onSetDialogHeight() {
        // If the context is not an Activity the metrics stay unfilled, heightPixels is 0 and the
        // dimension fallbacks below are used.
        DisplayMetrics dm = new DisplayMetrics();
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        int screenHeight = dm.heightPixels;
        int currentOrientation = mContext.getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横向
            int height = (screenHeight * 3) / 4 - mContext.getResources().getDimensionPixelOffset(R.dimen.apf_permission_check_dialog_list_max_land);
            // For example 1080 px high with a 200 px offset gives 810 − 200 = 610. Any result of 0
            // or less uses the landscape fallback dimension.
            mLvPermission.setMaxHeight(height <= 0 ? mContext.getResources().getDimensionPixelOffset(R.dimen.apf_permission_check_dialog_list_max_land_height) : height);
            android.util.Log.d(TAG, "横屏设置高度，height=" + height);
        } else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖向
            int height = screenHeight / 3;
            // For example 1920 px / 3 = 640; a zero screen height gives 0 and falls back to the
            // dimension.
            mLvPermission.setMaxHeight(height <= 0 ? mContext.getResources().getDimensionPixelOffset(R.dimen.apf_permission_check_dialog_list_max_height) : height);
            android.util.Log.d(TAG, "竖屏设置高度，height=" + height);
        }
        // Refreshes the list so it lays out again under the new maximum height.
        checkAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Cancel informs only an IPermissionCheckCallBack, with false, then fires the close
        // listener.
        if (v == mTvCancel) {
            if (checkCallBack != null && checkCallBack instanceof IPermissionCheckCallBack) {
                ((IPermissionCheckCallBack) checkCallBack).onCancel(false);
            }
            closeBack();
        } else {
            // The order here is closeBack, then onFail, then onDisable (only for a non-empty
            // list), then onUnknown. onFail runs for any callback; onDisable needs an
            // IPermissionCheckCallBack.
            if (isAllUnkonw) {//全部为未知权限
                closeBack();
                //申请权限回调
                if (checkCallBack != null) {
                    // Reports all unknown permissions as one failure with the UNKNOWN_PERMISSION
                    // code and the localized unknown-error text.
                    checkCallBack.onFail(mUnKonwnPermissionInfo, false, PermissionErrorCode.UNKNOWN_PERMISSION, mContext.getResources().getString(R.string.apf_permission_error_unknown));
                    android.util.Log.i(TAG, "都为未知权限");
                    if (mDisablePermissions != null && mDisablePermissions.size() > 0 && checkCallBack instanceof IPermissionCheckCallBack) {
                        ((IPermissionCheckCallBack) checkCallBack).onDisable(mDisablePermissions);
                    }
                    // The second argument is false here; on the success path below the same call
                    // passes true.
                    if (checkCallBack instanceof IPermissionAllCallBack) {
                        android.util.Log.i(TAG, "存在未知权限，返回未知权限数据");
                        ((IPermissionAllCallBack) checkCallBack).onUnknown(mUnKonwnPermissionInfo, false);
                    }
                }
            } else {//普通权限有未记录的
                //记录已同意未记录的权限
                PermissionInnerUtils.recordPermission(mContext, mUnRecordPermissionInfo);
                //检测未申请的权限是否全为已申请状态，如果全为申请状态（已记录同意权限和普通权限），直接回调给调用者
                if (null == mNotApplyPermissionInfo || mNotApplyPermissionInfo.size() == 0) {
                    // Reached when nothing remains to apply, after the unrecorded permissions were
                    // stored just above.
                    android.util.Log.d(TAG, "当前权限均为已申请未记录状态，直接记录");
                    if (checkCallBack != null) {
                        // The success list holds only the unrecorded permissions. The flag is
                        // false when unknowns exist, e.g. unknown = ["x"] gives onSuccess(list,
                        // false) and then onUnknown(["x"], true).
                        checkCallBack.onSuccess(mUnRecordPermissionInfo, !isHaveUnkonwn);
                        if (isHaveUnkonwn && checkCallBack instanceof IPermissionAllCallBack) {
                            android.util.Log.i(TAG, "存在未知权限，返回未知权限数据");
                            ((IPermissionAllCallBack) checkCallBack).onUnknown(mUnKonwnPermissionInfo, true);
                        }
                    }
                    // Here the close listener fires after the callbacks, unlike the all-unknown
                    // branch where it fires first.
                    closeBack();
                } else {
                    //如果存在未申请的权限，申请未申请权限
                    this.dismiss();
                    // closeBack is passed on rather than called, so the apply flow decides when
                    // onFinish runs.
                    PermissionInnerUtils.permissionApply(mContext, mNotApplyPermissionInfo, mDisablePermissions, mUnKonwnPermissionInfo, showSetting, isSpecial, specialParams, checkCallBack, closeBack);
                }
            }
        }
    }


    /**
     * 设置apf权限详细信息资源
     *
     * @param permissionData apf权限信息
     * @return PermissionCheckDialog
     */
    public PermissionCheckDialog setPermissionData(List<IApfPermissionData> permissionData) {
        // Keeps the given list reference; if onCreate has run, it also refreshes the adapter.
        this.permissionData = permissionData;
        if (checkAdapter != null) {
            checkAdapter.setListPermissions(permissionData);
        }
        return this;
    }

    /**
     * 待记录权限
     *
     * @param permissionNameList 待记录权限
     * @return PermissionCheckDialog
     */
    public PermissionCheckDialog setUnRecordPermissionInfo(List<String> permissionNameList) {
        this.mUnRecordPermissionInfo = permissionNameList;
        return this;
    }

    /**
     * 待申请权限
     *
     * @param permissionNameList 待申请权限
     * @return PermissionCheckDialog
     */
    public PermissionCheckDialog setNotApplyPermissionInfo(List<String> permissionNameList) {
        // Read again on each click, so a change after show() still affects which confirm path
        // runs.
        this.mNotApplyPermissionInfo = permissionNameList;
        return this;
    }

    /**
     * 未知权限
     *
     * @param unKonwnPermissionInfo 未知权限
     * @return PermissionCheckDialog
     */
    public PermissionCheckDialog setUnKonwnPermissionInfo(List<String> unKonwnPermissionInfo) {
        this.mUnKonwnPermissionInfo = unKonwnPermissionInfo;
        // Null or an empty list resets isHaveUnkonwn to false.
        isHaveUnkonwn = (null != unKonwnPermissionInfo && unKonwnPermissionInfo.size() > 0);
        return this;
    }

    /**
     * 特殊权限参数
     *
     * @param specialParams 特殊权限参数
     * @return PermissionCheckDialog
     */
    public PermissionCheckDialog setSpecialPermissionParam(SpecialPermissionParam specialParams) {
        this.specialParams = specialParams;
        return this;
    }

    /**
     * 设置记录的禁用记录
     *
     * @param disablePermissions 禁用的权限列表
     * @return PermissionCheckDialog
     */
    public PermissionCheckDialog setDisablePermissions(List<String> disablePermissions) {
        this.mDisablePermissions = disablePermissions;
        return this;
    }

    /**
     * 回调
     *
     * @param checkCallBack 回调
     * @return PermissionCheckDialog
     */
    public PermissionCheckDialog setApfPermissionCheckCallBack(IPermissionCallBack checkCallBack) {
        this.checkCallBack = checkCallBack;
        return this;
    }

    /**
     * 设置是否被禁用需要提示设置
     *
     * @param showSetting 是否显示设置弹框
     * @return PermissionCheckDialog
     */
    public PermissionCheckDialog setShowSetting(boolean showSetting) {
        this.showSetting = showSetting;
        return this;
    }

    /**
     * 设置是否为特殊权限代理申请调用
     *
     * @param isSpecial 是否是代理调用
     * @return PermissionCheckDialog
     */
    public PermissionCheckDialog setSpecial(boolean isSpecial) {
        this.isSpecial = isSpecial;
        return this;
    }

    /**
     * Optional. Without it, closeBack() does nothing.
     */
    public PermissionCheckDialog setDialogCloseBack(IPermissionDialogCloseBack closeBack) {
        this.closeBack = closeBack;
        return this;
    }

    private void closeBack() {
        if (null != closeBack) {
            closeBack.onFinish();
        }
    }
}
