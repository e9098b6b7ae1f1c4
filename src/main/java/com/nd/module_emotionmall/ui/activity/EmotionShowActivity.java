/*
 * Shows a single emotion image full-screen with its package's cover, name and download state, and
 * lets the user download, buy, forward or collect it. onCreate reads the package id and code id
 * from the intent and finishes at once if either is empty; otherwise loadData starts the image
 * load and asks the presenter for package info. showPackageInfo stores emotionPackage, which gates
 * all later download-status refreshes. Download progress arrives as bus events that onPostCreate
 * registers for and onDestroy releases. Each event is filtered by package id before it refreshes
 * multiStateView or triggers a toast or dialog.
 */
package com.nd.module_emotionmall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.collect.EmotionDownloadInstaller;
import com.nd.module_emotionmall.collect.EmotionMallOperator;
import com.nd.module_emotionmall.helper.LocalPathUtil;
import com.nd.module_emotionmall.http.EmotionMallHttpApi;
import com.nd.module_emotionmall.vip.VipLauncher;
import com.nd.module_emotionmall.contract.ShowPresenter;
import com.nd.module_emotionmall.presenter.ShowPresenterImpl;
import com.nd.module_emotionmall.util.AccessibilityUtils2;
import com.nd.module_emotionmall.util.DisplayUtil2;
import com.nd.module_emotionmall.util.ImageUtils2;
import com.nd.module_emotionmall.util.JsonUtils2;
import com.nd.module_emotionmall.util.PackageCheckUtils;
import com.nd.module_emotionmall.util.UserIdUtils;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.enunn.PackageFileType;
import com.nd.module_emotionmall.sdk.model.mall_record.EmotionDownloadRecord;
import com.nd.module_emotionmall.ui.widget.BottomPopupOption;
import com.nd.module_emotionmall.ui.widget.EmotionMultiStateView;
import com.nd.module_emotionmall.ui.widget.helper.OnStartDownEmotionListener;
import com.nd.module_popup.widget.dialog.NDAbstractDialog;
import com.nd.module_popup.widget.dialog.button.NDDialogButton;
import com.nd.module_popup.widget.dialog.standard.NDDialogButtonConfig;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialog;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialogBuilder;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.common.res.widget.NdLoading;
import com.nd.smartcan.appfactory.AppFactory;
import com.velsavan.android.monet.core.LoadException;
import com.velsavan.android.monet.core.LoadResult;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情展示
 */
public class EmotionShowActivity extends CommonBaseCompatActivity implements ShowPresenter.ShowView {

    private Toolbar toolbar;
    private View infoLayout;
    private ImageView showImage;
    private NdLoading loading;
    private ImageView coverImage;
    private TextView nameText;
    private View progressLayout;
    private EmotionMultiStateView multiStateView;

    private MaterialDialog progressDialog;
    private ShowPresenter presenter;
    /**
     * Null until showPackageInfo receives a package; the info-layout click, the state-view click
     * and updateDownloadStatus all do nothing while it is null.
     */
    private Package emotionPackage;
    /**
     * True between onPause and onResume; while set, cancel events update the state view but show
     * no toast or dialog.
     */
    private boolean paused;
    /**
     * Filled from the current user id in onCreate and passed as the second key when the download
     * record is looked up.
     */
    private long timestamp;
    private String packageId;
    private String codeId;
    private NDStandardDialog downFailDialog;
    private BottomPopupOption popupOption;
    private NDStandardDialog vipDialog;

    /**
     * Drives the NdLoading spinner while the full-size emotion image loads; success and failure
     * both end it the same way, with finishLoading(false, null).
     */
    private final ImageUtils2.ImageLoadCallback imageLoadListener = new ImageUtils2.ImageLoadCallback() {
        @Override
        public void onStart() {
            loading.startLoading();
        }

        @Override
        public void onProgress(long current, long total) {
            // A non-positive total means the size is unknown, so the loader keeps its current
            // state instead of being given a ratio.
            if (total > 0) {
                loading.updateProgress(current, total);
            }
        }

        @Override
        public void onFinish(LoadResult loadResult) {
            loading.finishLoading(false, null);
        }

        @Override
        public void onException(LoadException e) {
            loading.finishLoading(false, null);
        }
    };

    /**
     * Receives the five download events that registerReceiver subscribes to, for every package, so
     * each event is first narrowed to the one this screen shows.
     */
    private final EventReceiver downloadReceiver = new EventReceiver() {
        @Override
        public void onEvent(String eventName, Object object) {
            Log.i("EmotionDetailActivity", "EventName :: " + eventName);
            // The payload must be a Bundle whose addition_info string parses to a map; anything
            // else is dropped silently.
            if (null == object || !(object instanceof Bundle)) {
                return;
            }
            Bundle bundle = (Bundle) object;
            String strParam = bundle.getString("addition_info");
            if (TextUtils.isEmpty(strParam)) {
                return;
            }
            Map<String, String> paramMap = JsonUtils2.jsonToMap(strParam);
            if (paramMap == null) {
                return;
            }
            String pkgID = paramMap.get("emotion_pkg_id");
            // Events for other packages are ignored; for example, emotion_pkg_id "p2" while
            // packageId is "p1" returns here.
            if (TextUtils.isEmpty(pkgID) || !pkgID.equals(packageId)) {
                return;
            }
            int resId;
            if ("download.ACTION_START".equals(eventName)) {
                resId = R.string.emotionmall_talkback_start_download;
            } else if ("download.ACTION_DOWNING".equals(eventName)) {
                // Progress ticks refresh the state view with no spoken announcement, so TalkBack
                // is not flooded during a download.
                updateDownloadStatus(null);
                return;
            } else if ("download.ACTION_CANCEL".equals(eventName)) {
                updateDownloadStatus(null);
                // 取消表情提示
                String msg = bundle.getString("error_msg");

                // Known server error codes map to specific toasts, VIP_REQUIRED opens the VIP
                // dialog, and any other non-empty code except a user cancel opens the generic
                // failure dialog.
                if (!paused && !TextUtils.isEmpty(msg) && "IME/BILL_REQUIRED".equals(msg)) {
                    showMessage(R.string.emotionmall_tips_not_buy);
                } else if (!paused && !TextUtils.isEmpty(msg) && "IME/PACKAGE_NOT_FOUND".equals(msg)) {
                    showMessage(R.string.emotionmall_tips_not_exist);
                } else if (!paused && !TextUtils.isEmpty(msg) && "IME/RANK_REQUIRED".equals(msg)) {
                    showMessage(R.string.emotionmall_tips_unreach_rank);
                } else if (!paused && !TextUtils.isEmpty(msg) && "IME/VIP_RANK_REQUIRED".equals(msg)) {
                    showMessage(R.string.emotionmall_tips_unreach_vip_rank);
                } else if (!paused && !TextUtils.isEmpty(msg) && "IME/VIP_REQUIRED".equals(msg)) {
                    showVipDialog();
                } else if (!paused && !TextUtils.isEmpty(msg) && !"ERROR.user_cancel".equals(msg)) {
                    showDownloadFailDialog(EmotionShowActivity.this, msg);
                }
                return;
            } else if ("download.ACTION_PRE_COMPELETE".equals(eventName)) {
                resId = R.string.emotionmall_installing;
            } else if ("download.ACTION_COMPELETED".equals(eventName)) {
                resId = R.string.emotionmall_talkback_download_completed;
            } else {
                return;
            }
            // Start, pre-complete and completed events reach this point and both refresh the view
            // and announce the matching text for accessibility.
            updateDownloadStatus(getString(resId));
        }
    };

    /**
     * Dismisses the bottom popup before acting, so the menu is closed whatever the presenter does
     * next.
     */
    private final View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupOption.dismiss();
            int id = v.getId();
            if (id == R.id.btn_popup_send) {
                presenter.transpondEmotion(packageId, codeId);
            } else if (id == R.id.btn_popup_add) {
                presenter.collectEmotion(codeId);
            }
        }
    };

    /**
     * 启动表情展示页
     */
    public static void start(Activity activity, String pkgID, String codeID) {
        // The receiving onCreate finishes immediately if either id is null or empty.
        Intent showIntent = new Intent(activity, EmotionShowActivity.class);
        showIntent.putExtra("package_id", pkgID);
        showIntent.putExtra("code_id", codeID);
        activity.startActivity(showIntent);
    }

    /**
     * 启动表情展示
     */
    public static void startFromText(Context context, String str) {
        Intent showIntent = new Intent(context, EmotionShowActivity.class);
        String strPkgId = "";
        // Matches the first token of the form [pkg:code]; for "[abc_1:xyz]" group 1 gives package
        // id "abc_1", while the whole input text, not just group 2, becomes the code id.
        Matcher matcher = Pattern.compile("\\[([\\w_]*):([\\w_]*)\\]").matcher(str);
        if (matcher.find()) {
            strPkgId = matcher.group(1);
        }

        // Text with no match, or with an empty package part such as "[:xyz]", only logs a warning,
        // and no activity is started.
        if (TextUtils.isEmpty(strPkgId)) {
            Log.w("emotionMall", " param is error");
            return;
        }
        showIntent.putExtra("package_id", strPkgId);
        showIntent.putExtra("code_id", str);
        context.startActivity(showIntent);
    }

    /**
     * The download starts only after the user confirms the dialog shown by DisplayUtil2, and never
     * when the package has an empty id.
     */
    private void downloadEmotion(final Package pkg) {
        DisplayUtil2.showDownloadDialog(this, new OnStartDownEmotionListener() {
            @Override
            public void onStartDownEmotionListener() {
                String sPkgId = pkg.getPkgId();
                if (!TextUtils.isEmpty(sPkgId)) {
                    EmotionDownloadInstaller.startDownload(sPkgId);
                    // Zeroes the state view's progress so a new download does not begin from a
                    // previous value.
                    resetProgress();
                }
            }
        });
    }

    private void updateDownloadStatus(String talkBackText) {
        // Does nothing until package info has loaded, so download events or an onResume that
        // arrive earlier leave the view untouched.
        if (TextUtils.isEmpty(packageId) || emotionPackage == null) {
            return;
        }
        // The record is keyed by package id, the stored timestamp and the current environment
        // name, so a record from another environment is not picked up.
        EmotionDownloadRecord record = EmotionDownloadInstaller.getDownloadRecord(this,
                packageId, timestamp, LocalPathUtil.getInstance().getEnvironmentName());
        multiStateView.setPackage(emotionPackage);
        multiStateView.setStatus(record);
        // Null means refresh only; a non-null text is also announced on the state view with no
        // delay.
        if (talkBackText != null) {
            AccessibilityUtils2.announceTextDelayed(multiStateView, talkBackText, 0);
        }
    }

    private void resetProgress() {
        multiStateView.setProgress(0);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The image is loaded directly from the code id, independent of the package-info request,
        // so it can appear before package data arrives.
        String imageUrl = EmotionMallOperator.getEmotionUri(this, codeId);
        ImageUtils2.showImage(showImage, imageUrl, imageLoadListener);
        // The presenter is created once and reused; onDestroy unsubscribes it only if it exists.
        if (presenter == null) {
            presenter = new ShowPresenterImpl(this);
        }
        presenter.loadPackageInfo(packageId);
    }

    /**
     * 显示更多操作
     */
    private void showMoreMenu() {
        // The popup object is reused, but its items are rebuilt on every call from the current
        // code id.
        if (popupOption == null) {
            popupOption = new BottomPopupOption(this, popupClickListener);
        }
        popupOption.buildMenuItems(this, codeId);
        popupOption.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchored to the root view with id main, at the bottom and centred horizontally, with
        // zero offset.
        popupOption.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 初始化UI
     */
    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was just installed as the
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        infoLayout = findViewById(R.id.rl_info);
        showImage = (ImageView) findViewById(R.id.im_emotion_show);
        loading = (NdLoading) findViewById(R.id.pro_loading);
        coverImage = (ImageView) findViewById(R.id.im_emotion_cover);
        nameText = (TextView) findViewById(R.id.tv_name);
        progressLayout = findViewById(R.id.rl_pro);

        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen only once package info has loaded; taps before that are
                // ignored.
                if (emotionPackage != null) {
                    // 进入详情
                    EmotionDetailActivity.start(EmotionShowActivity.this,
                            emotionPackage.getPkgId(), emotionPackage);
                }
            }
        });

        // 设置状态
        multiStateView = (EmotionMultiStateView) findViewById(R.id.multi_state_view);
        multiStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emotionPackage == null) {
                    return;
                }

                // A package that is payable and not VIP-gated goes to payment instead of
                // downloading; a VIP-gated package goes to the download dialog even if it is
                // payable.
                if (!PackageCheckUtils.isVipRequired(emotionPackage) &&
                        PackageCheckUtils.isBillPayable(emotionPackage)) {
                    EmotionPaymentActivity.launch(EmotionShowActivity.this, null, emotionPackage);
                    return;
                }

                downloadEmotion(emotionPackage);
            }
        });
    }

    @Override
    public void showMessage(int resId) {
        NDToastManager.showToast(this, getString(resId));
    }

    /**
     * 下载失败dialog
     */
    public void showDownloadFailDialog(Context context, String errorInfo) {
        // Built once with a fixed title and a single confirm button, then reused for later
        // failures.
        if (downFailDialog == null) {
            downFailDialog = new NDStandardDialogBuilder(context)
                    .title(getString(R.string.emotionmall_down_fail))
                    .addButton(new NDDialogButtonConfig(getString(R.string.emotionmall_confirm)) {
                        @Override
                        public void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton view) {
                            dialog.dismiss();
                        }
                    }).build();
        }
        // Showing only when not already visible keeps repeated cancel events from stacking the
        // same dialog.
        if (downFailDialog != null && !downFailDialog.isShowing()) {
            downFailDialog.show();
        }

    }

    @Override
    public void showPackageInfo(Package pkg) {
        // A null package is ignored, leaving the progress layout visible and emotionPackage unset.
        if (pkg != null) {
            emotionPackage = pkg;
            // The cover URL is built from the intent's packageId rather than from the received
            // package object.
            ImageUtils2.showImage(coverImage, EmotionMallHttpApi.getPackageFileUrl(packageId, PackageFileType.COVER));
            nameText.setText(pkg.getPkgName());
            // Hides the progress layout and refreshes the state view now that emotionPackage is
            // set.
            progressLayout.setVisibility(View.GONE);
            updateDownloadStatus(null);
        }
    }

    @Override
    public void showError(String msg) {
        NDToastManager.showToast(this, msg);
    }

    @Override
    public void showLoading() {
        // The dialog is indeterminate and cannot be dismissed by the user, so only hideLoading
        // closes it.
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this)
                    .progress(true, 0).content(getString(R.string.emotionmall_loading))
                    .cancelable(false)
                    .build();
        }
        // Skipped while the activity is finishing, because showing a dialog on a window that is
        // going away can fail.
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void registerReceiver() {
        // Subscribes to exactly the five event names that downloadReceiver handles; any other name
        // would fall through to its final return.
        EventBus.registerReceiver(downloadReceiver, "download.ACTION_START",
                "download.ACTION_DOWNING", "download.ACTION_CANCEL",
                "download.ACTION_PRE_COMPELETE", "download.ACTION_COMPELETED");
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 提示开通VIP
     */
    public void showVipDialog() {
        // Built once and reused, with two buttons: one opens the VIP page if that component is
        // installed, otherwise it shows a toast; the other only closes the dialog.
        if (vipDialog == null) {
            vipDialog = new NDStandardDialogBuilder(this)
                    .style(0)
                    .title(getString(R.string.emotionmall_hint))
                    .content(getString(R.string.emotionmall_tips_govippage))
                    .addButton(new NDDialogButtonConfig(getString(R.string.emotionmall_be_vip)) {
                        @Override
                        public void onDialogButtonClick(NDAbstractDialog dialog,
                                                        NDDialogButton view) {
                            if (VipLauncher.isVipComponentInstalled()) {
                                VipLauncher.openVipPage(EmotionShowActivity.this);
                            } else {
                                showMessage(R.string.emotionmall_vip_page_unavailable);
                            }
                            dialog.dismiss();
                        }
                    })
                    .addButton(new NDDialogButtonConfig(getString(R.string.confirm)) {
                        @Override
                        public void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton view) {
                            dialog.dismiss();
                        }
                    })
                    .build();
        }
        if (vipDialog != null && !vipDialog.isShowing()) {
            vipDialog.show();
        }
    }

    public void unregisterReceiver() {
        EventBus.unregisterReceiver(downloadReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paused = false;
        // The current user id is stored as the timestamp used in download-record lookups.
        timestamp = UserIdUtils.getCurrentUid();
        if (getIntent() != null) {
            packageId = getIntent().getStringExtra("package_id");
            codeId = getIntent().getStringExtra("code_id");
        }

        // Both ids are required; when either is missing the screen logs which one and closes
        // before any layout is set.
        if (TextUtils.isEmpty(packageId) || TextUtils.isEmpty(codeId)) {
            if (TextUtils.isEmpty(packageId)) {
                Log.i("EmotionShowActivity", "pkgid is NULL, activity finish !!");
            } else if (TextUtils.isEmpty(codeId)) {
                Log.i("EmotionShowActivity", "mCodeId is NULL, activity finish !!");
            }
            finish();
            return;
        }

        setContentView(R.layout.emotionmall_activity_show);
        initViews();
        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The more menu is inflated only when an IM component is registered, so the forward and
        // collect actions appear only then.
        if (AppFactory.instance().getComponent("com.nd.social.im") != null) {
            getMenuInflater().inflate(R.menu.menu_emotion_show, menu);
        }
        // Returning true lets the menu show even when nothing was inflated.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // After handling home, control still falls through to the superclass, whose result is
            // returned.
            onBackPressed();
        } else if (id == R.id.action_more) {
            showMoreMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Registering after onCreate means the receiver is only added when onCreate has completed
        // the full setup.
        registerReceiver();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem more = menu.findItem(R.id.action_more);
        // The item is absent when the menu was not inflated, so the null check keeps this safe to
        // call either way.
        if (more != null) {
            // The icon is read through the skin utilities each time the menu is prepared, so it
            // follows the current skin.
            more.setIcon(CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_more));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Refreshes the state view on return to the foreground, so changes to the download record
        // made while paused are shown.
        updateDownloadStatus(null);
    }
}
