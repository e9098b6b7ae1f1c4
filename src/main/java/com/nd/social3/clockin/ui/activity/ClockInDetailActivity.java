/*
 * Shows one clock-in by id with its name, a square QR code and an edit menu item, and lets the
 * user save or share that code, open its record list or edit it. onCreate observes the view
 * model's LiveData fields and then calls getClockIn. A successful response calls getQRCodeBitmap,
 * and the resulting bitmap becomes the QR view's background. The loading dialog is shown before
 * the request and dismissed by the response observer and again by the bitmap observer. The menu,
 * button and result handlers read the view model's current clock-in or bitmap and do nothing while
 * it is still null.
 */
package com.nd.social3.clockin.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nd.sdp.social3.clockin.R;
import com.nd.sdp.social3.framework.utils.StringUtil;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.social3.clockin.BasicActivity;
import com.nd.social3.clockin.helper.ClockInHelper;
import com.nd.social3.clockin.helper.ScreenUtil;
import com.nd.social3.clockin.helper.ToastUtil;
import com.nd.social3.clockin.sdk.entity.ClockIn;
import com.nd.social3.clockin.view.ClockInToolBar;
import com.nd.social3.clockin.view.dialog.ProgressDialog;
import com.nd.social3.clockin.viewmodel.ClockInDetailViewModel;

import java.io.Serializable;
import java.util.Date;

/**
 * 打卡详情页面
 */
public class ClockInDetailActivity extends BasicActivity implements View.OnClickListener {

    /** 正常模式 */
    public static final int MODE_NORMAL = 0;

    /** 编辑模式 */
    public static final int MODE_EDIT = 1;

    /**
     * Extra key for the clock-in id; onCreate finishes the screen if the id is empty.
     */
    public static final String INTENT_KEY_CLOCK_ID = "clock_id";

    /**
     * Extra key for an int mode, MODE_NORMAL or MODE_EDIT; when absent, onCreate uses MODE_NORMAL.
     */
    public static final String INTENT_KEY_MODE_EDIT = "mode_edit";

    /**
     * Request code passed to the edit screen and matched in onActivityResult.
     */
    public static final int REQUEST_CODE_EDIT_CLOCK_IN = 1;

    private ClockInDetailViewModel mVm;
    private TextView mClockInName;
    private ImageView mQrCode;
    private MenuItem mEditMenu;

    private int mMode;

    private ProgressDialog mLoadingProgress;

    /**
     * Puts no mode extra, so the screen opens in MODE_NORMAL and the edit item is hidden once a
     * clock-in is bound.
     */
    public static void start(Context context, String bizContextId, @NonNull String clockInId) {
        Intent intent = new Intent();
        intent.setClass(context, ClockInDetailActivity.class);
        intent.putExtra(INTENT_KEY_CLOCK_ID, clockInId);
        intent.putExtra("bizContextId", bizContextId);
        context.startActivity(intent);
    }

    public static void start(Context context, String bizContextId, @NonNull String clockInId, int editMode) {
        Intent intent = new Intent();
        intent.setClass(context, ClockInDetailActivity.class);
        intent.putExtra(INTENT_KEY_CLOCK_ID, clockInId);
        intent.putExtra(INTENT_KEY_MODE_EDIT, editMode);
        intent.putExtra("bizContextId", bizContextId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clockin_activity_clockin_detail);
        mVm = this.getViewModel(ClockInDetailViewModel.class);
        // The navigation click finishes the screen. The inflated menu must contain detail_edit,
        // because onBindClockIn changes that item's visibility.
        ClockInToolBar toolBar = new ClockInToolBar(this)
                .setTitle(R.string.clockin_detail_toolbar_title)
                .setNavigationOnClickListener(v -> finish());
        toolBar.getToolbar().inflateMenu(R.menu.clockin_menu_detail_operation);
        toolBar.getToolbar().setOnMenuItemClickListener(this::onMenuItemClick);
        mEditMenu = toolBar.getToolbar().getMenu().findItem(R.id.detail_edit);

        findViewById(R.id.qrcode_save).setOnClickListener(this);
        findViewById(R.id.clockin_share).setOnClickListener(this);

        mClockInName = findViewById(R.id.clockin_name);
        mQrCode = findViewById(R.id.clockin_qrcode);

        // Must come after mQrCode is looked up, since it resizes that view.
        onMeasureQrcodeView();

        // Registered before the id check, so this observer exists even when the screen finishes at
        // once.
        mVm.mClockInLiveData.observe(this,this::onBindClockIn);

        Intent intent = getIntent();
        mMode = intent.getIntExtra(INTENT_KEY_MODE_EDIT, MODE_NORMAL);
        String clockInId = intent.getStringExtra(INTENT_KEY_CLOCK_ID);
        // On an empty id the screen returns before any loading dialog, other observer or request
        // is set up.
        if (StringUtils.isEmpty(clockInId)) {
            ToastUtil.show(ClockInDetailActivity.this, R.string.clockin_detail_id_empty);
            finish();
            return;
        }

        mVm.mDoShareResponse.observe(this, response -> {
            ToastUtil.show(mContext, response.getMessage());
        });

        mVm.mQrcodeBitmapLiveData.observe(this, bitmap -> {
            dismissLoading();
            if(bitmap != null) {
                mQrCode.setBackground(new BitmapDrawable(getResources(), bitmap));
            }
        });

        // Shown before the request so the response observer's dismissLoading has a dialog to
        // close.
        showLoading(R.string.clockin_common_loading);
        mVm.mGetClockInResponse.observe(this, response -> {
            dismissLoading();
            if(response.isSuccess()) {
                // The QR code is requested only after the clock-in loads. The bitmap observer then
                // dismisses the loading dialog again and sets the image.
                mVm.getQRCodeBitmap(mBizContextId);
            } else {
                String rs = getResources().getString(R.string.clockin_common_error_system);
                // A non-empty server message replaces the generic system-error text.
                rs = StringUtil.isEmpty(response.getMessage()) ? rs : response.getMessage();
                ToastUtil.show(mContext, rs);
            }
        });

        mVm.getClockIn(mBizContextId, clockInId);
    }

    //设置二维码尺寸
    private void onMeasureQrcodeView() {
        // The QR view is a square of screen width minus 125dp. For example, on a 1080px-wide
        // screen where dip2px returns 375, each side is 705px.
        int outSize = ScreenUtil.getWidthInPx(this) - ScreenUtil.dip2px(this, 125f);

        ViewGroup.LayoutParams layoutParams = mQrCode.getLayoutParams();
        // When the view has no layout params yet, new ones are created with the computed size.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(outSize, outSize);
        }

        layoutParams.width = outSize;
        layoutParams.height = outSize;
        mQrCode.setLayoutParams(layoutParams);
    }

    /**
     * Returns true for every non-null item, including ids it does not handle, so such clicks are
     * consumed.
     */
    private boolean onMenuItemClick(MenuItem item) {
        if (item == null) {
            return false;
        }
        int itemId = item.getItemId();
        if (itemId == R.id.detail_record) {
            // Passes the current LiveData value, which is null if the clock-in has not loaded yet.
            ClockInRecordListActivity.start(this, mVm.mClockInLiveData.getValue());
        } else if (itemId == R.id.detail_edit) {
            onEditClockIn();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.qrcode_save) {
            onSaveQRCode();
        } else if (id == R.id.clockin_share) {
            onShareQRCode();
        }

    }

    /**
     * Runs on each new clock-in value, including the one set in onActivityResult. A null value
     * leaves the name and menu unchanged.
     */
    private void onBindClockIn(ClockIn clockIn) {
        if (clockIn == null) {
            return;
        }
        mClockInName.setText(clockIn.getName());
        if (mMode == MODE_NORMAL) {
            mEditMenu.setVisible(false);
        } else if (mMode == MODE_EDIT) {
            Date today = new Date();
            // 如果今日已经开始打卡 都拒绝修改
            if (clockIn.getBeginTime() < today.getTime()) {
                mEditMenu.setVisible(false);
            } else {
                mEditMenu.setVisible(true);
            }
        }
    }

    /**
     * 修改
     */
    private void onEditClockIn() {
        ClockIn clockIn = mVm.mClockInLiveData.getValue();
        if(clockIn == null) return;
        ClockInCreateActivity.startEditClockIn(
                mBizContextId,
                ClockInDetailActivity.this,
                clockIn.getClockId(),
                REQUEST_CODE_EDIT_CLOCK_IN);
    }

    /**
     * 保存二维码
     */
    private void onSaveQRCode() {
        Bitmap bitmap = mVm.mQrcodeBitmapLiveData.getValue();
        if(bitmap == null) return;
        ClockInHelper.saveQRCode(this, bitmap);
    }

    /**
     * 分享
     */
    private void onShareQRCode() {
        ClockIn clockIn = mVm.mClockInLiveData.getValue();
        if(clockIn == null) return;
        mVm.doShare(this, clockIn, mBizContextId);
    }

    /**
     * 修改后更新
     * @param requestCode requestCode
     * @param resultCode resultCode
     * @param data data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The returned "clock_in" extra replaces the view model's LiveData value, so the observer
        // rebinds the name and edit menu, and share, edit and the record list read the new value.
        if (Activity.RESULT_OK == resultCode && requestCode == REQUEST_CODE_EDIT_CLOCK_IN && data != null) {
            Serializable extra = data.getSerializableExtra("clock_in");
            if (extra instanceof ClockIn) {
                mVm.mClockInLiveData.setValue((ClockIn) extra);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dismisses any showing dialog before replacing the reference, so a dialog is never left open
     * without a reference to it.
     */
    private void showLoading(int msgId) {
        dismissLoading();
        mLoadingProgress = new ProgressDialog.Builder()
                .setMessage(msgId)
                .build(this);
        mLoadingProgress.show();
    }


    /**
     * Does nothing when no dialog has been created or the dialog is already hidden, so both
     * observers can call it.
     */
    private void dismissLoading() {
        if (mLoadingProgress != null && mLoadingProgress.isShowing()) {
            mLoadingProgress.dismiss();
        }
    }

}
