/*
 * Shows one emotion package's detail page: a header with banner, name, intro, author and a
 * download or buy button, above a four-column grid of the package's emotions. onCreate takes the
 * package or just its id from the intent, builds the views, binds whatever package data it already
 * has, and asks the InfoPresenter for the emotion list and, when needed, the package info. The
 * presenter answers through the InfoView callbacks. Download progress arrives as bus events
 * filtered to this package, and most state changes end in refreshState, which reads the stored
 * download record and updates the button and delete icon. Pressing or long-pressing a grid item
 * opens an enlarged preview popup that follows the finger until release.
 */
package com.nd.module_emotionmall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.collect.EmotionDownloadInstaller;
import com.nd.module_emotionmall.collect.EmotionMallOperator;
import com.nd.module_emotionmall.http.EmotionMallHttpApi;
import com.nd.module_emotionmall.helper.LocalPathUtil;
import com.nd.module_emotionmall.vip.VipLauncher;
import com.nd.module_emotionmall.adapter.EmotionDetailAdapter;
import com.nd.module_emotionmall.adapter.ItemSpacingDecoration;
import com.nd.module_emotionmall.contract.InfoPresenter;
import com.nd.module_emotionmall.presenter.InfoPresenterImpl;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.enunn.PackageFileType;
import com.nd.module_emotionmall.sdk.model.mall_record.EmotionDownloadRecord;
import com.nd.module_emotionmall.ui.widget.EmotionMultiStateView;
import com.nd.module_emotionmall.ui.widget.helper.OnStartDownEmotionListener;
import com.nd.module_emotionmall.util.AccessibilityUtils2;
import com.nd.module_emotionmall.util.DisplayUtil2;
import com.nd.module_emotionmall.util.ImageUtils2;
import com.nd.module_emotionmall.util.JsonUtils2;
import com.nd.module_emotionmall.util.PackageCheckUtils;
import com.nd.module_popup.widget.dialog.NDAbstractDialog;
import com.nd.module_popup.widget.dialog.button.NDDialogButton;
import com.nd.module_popup.widget.dialog.standard.NDDialogButtonConfig;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialog;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialogBuilder;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.sdp.android.common.res.widget.NdLoading;
import com.velsavan.android.monet.core.LoadException;
import com.velsavan.android.monet.core.LoadResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the presenter's InfoView. A package id is required, so onCreate finishes the page when
 * neither intent extra yields one.
 */
public class EmotionDetailActivity extends EmotionBaseActivity implements InfoPresenter.InfoView {

    /**
     * Passed to the adapter in initViews2; showEmotions refills it in place and then notifies the
     * adapter.
     */
    private final List<String> dataList = new ArrayList();
    private InfoPresenter presenter;
    private RecyclerView recyclerView;
    private EmotionDetailAdapter adapter;
    private TextView nameText;
    private TextView labelText;
    private TextView introText;
    private TextView designerText;
    private ImageView bannerImage;
    private ImageView deleteImage;
    private EmotionMultiStateView multiStateView;
    private PopupWindow popupWindow;
    private ImageView previewImage;
    private NdLoading loadingView;
    private View popupView;
    private NDStandardDialog stopDialog;
    private NDStandardDialog failDialog;
    /**
     * Adapter position of the item under the finger, -1 before the first touch. The touch code
     * treats position 0 as the header, so position p shows adapter.getItems().get(p - 1).
     */
    private int selectedPosition = -1;
    /**
     * Set when the preview is shown and cleared by the popup's dismiss listener;
     * onInterceptTouchEvent returns it to claim the rest of the gesture while the preview is open.
     */
    private boolean popupShowing = false;
    /**
     * Key for every download call and the filter for bus events; set in onCreate, taken from the
     * package when one was passed.
     */
    private String packageId;
    private GestureDetector gestureDetector;
    /**
     * Null when the page was opened with only an id, until showPackageInfo supplies it;
     * refreshState does nothing while it is null.
     */
    private Package pkg;
    private int lastPosition;
    private NDStandardDialog vipDialog = null;
    /**
     * False until the first onResume, which skips refreshing because loadData has just done it.
     */
    private boolean resumed = false;
    /**
     * True between onPause and onResume; cancel events received meanwhile still refresh the state
     * but show no toast or dialog.
     */
    private boolean paused = false;

    /**
     * Receives download events for every package. The bundle's addition_info JSON must carry an
     * emotion_pkg_id equal to packageId, else the event is dropped; for example a non-Bundle
     * message, empty addition_info or a map without that key each return before any UI change.
     */
    private final EventReceiver downloadReceiver = new EventReceiver() {
        @Override
        public void onEvent(String eventName, Object message) {
            if (message == null || ((message instanceof Bundle) == false) ) {
                return;
            }

            Bundle bundle = (Bundle) message;
            String addtifyStr = bundle.getString("addition_info");
            if (TextUtils.isEmpty(addtifyStr)) {
                return;
            }

            Map<String, String> map = JsonUtils2.jsonToMap(addtifyStr);
            if (map == null) {
                return;
            }

            String pkgId = map.get("emotion_pkg_id");
            if (TextUtils.isEmpty(pkgId) || (pkgId.equals(packageId) == false)) {
                return;
            }

            // Every accepted event rereads the stored record; start, pre-complete and completion
            // also announce the change to screen readers.
            if ("download.ACTION_START".equals(eventName)) {
                refreshState();
                AccessibilityUtils2.announceTextDelayed(multiStateView, getString(R.string.emotionmall_talkback_start_download), 0L);
            } else if ("download.ACTION_DOWNING".equals(eventName)) {
                refreshState();
            } else if ("download.ACTION_CANCEL".equals(eventName)) {
                refreshState();
                // Known error codes map to a toast or the VIP dialog; any other non-empty code
                // except ERROR.user_cancel opens the failure dialog. An empty code only refreshes
                // the state.
                String errorCode = bundle.getString("error_msg");
                if (paused == false && TextUtils.isEmpty(errorCode) == false && "IME/BILL_REQUIRED".equals(errorCode)) {
                    showToast(R.string.emotionmall_tips_not_buy);
                } else if (paused == false && TextUtils.isEmpty(errorCode) == false && "IME/PACKAGE_NOT_FOUND".equals(errorCode)) {
                    showToast(R.string.emotionmall_tips_not_exist);
                } else if (paused == false && TextUtils.isEmpty(errorCode) == false && "IME/RANK_REQUIRED".equals(errorCode)) {
                    showToast(R.string.emotionmall_tips_unreach_rank);
                } else if (paused == false && TextUtils.isEmpty(errorCode) == false && "IME/VIP_RANK_REQUIRED".equals(errorCode)) {
                    showToast(R.string.emotionmall_tips_unreach_vip_rank);
                } else if (paused == false && TextUtils.isEmpty(errorCode) == false && "IME/VIP_REQUIRED".equals(errorCode)) {
                    showVipDialog();
                } else if (paused == false && TextUtils.isEmpty(errorCode) == false && "ERROR.user_cancel".equals(errorCode) == false) {
                    dismissFailDialog();
                    showFailDialog(EmotionDetailActivity.this, errorCode);
                }

            } else if ("download.ACTION_PRE_COMPELETE".equals(eventName)) {
                refreshState();
                dismissFailDialog();
                AccessibilityUtils2.announceTextDelayed(multiStateView, getString(R.string.emotionmall_installing), 0L);
            } else if ("download.ACTION_COMPELETED".equals(eventName)) {
                refreshState();
                dismissFailDialog();
                AccessibilityUtils2.announceTextDelayed(multiStateView, getString(R.string.emotionmall_talkback_download_completed), 0L);
            }
        }

    };

    /**
     * Drives the loading indicator inside the preview popup while the enlarged image loads. It
     * uses loadingView, which exists only after initPopup; showPreviewPopup calls initPopup before
     * it passes this callback.
     */
    private final ImageUtils2.ImageLoadCallback loadListener = new ImageUtils2.ImageLoadCallback() {
        @Override
        public void onProgress(long current, long total) {
            // A non-positive total means the size is unknown, so no progress update is made.
            if (total > 0L) {
                EmotionDetailActivity.this.loadingView.updateProgress(current, total);
            }

        }

        @Override
        public void onStart() {
            EmotionDetailActivity.this.loadingView.startLoading();
        }

        @Override
        public void onFinish(LoadResult loadResult) {
            // Success and failure end the indicator with the same call.
            EmotionDetailActivity.this.loadingView.finishLoading(false, null);
        }

        @Override
        public void onException(LoadException e) {
            EmotionDetailActivity.this.loadingView.finishLoading(false, null);
        }
    };

    /**
     * Extras are added only when present; onCreate prefers the Parcelable package and takes the id
     * from it, falling back to package_id.
     */
    public static void start(Activity activity, String packageId, Package pkg) {
        Intent intent = new Intent(activity, EmotionDetailActivity.class);
        if (TextUtils.isEmpty(packageId) == false) {
            intent.putExtra("package_id", packageId);
        }
        if (pkg != null) {
            intent.putExtra("package" , pkg);
        }
        activity.startActivity(intent);
    }

    /**
     * Same extras as start. onBackPressed sets RESULT_OK, so the caller's onActivityResult sees OK
     * after a back press.
     */
    public static void startForResult(Activity activity, String packageId, Package pkg, int requestCode) {
        Intent intent = new Intent(activity, EmotionDetailActivity.class);
        if (TextUtils.isEmpty(packageId) == false) {
            intent.putExtra("package_id", packageId);
        }
        if (pkg != null) {
            intent.putExtra("package", pkg);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Toggles rather than only shows: an open popup is dismissed and nothing new appears, which is
     * why the move handler dismisses first. The popup is centred over the item and placed above
     * it; e.g. an item at (300, 900), 100 px wide, with a 270×300 popup and margin 20 gives x =
     * 300 − 170/2 = 215 and y = 900 − 300 − 20 = 580.
     */
    private void showPreviewPopup(View itemView, String emotionCode, int position) {
        if (popupWindow == null) {
            initPopup();
        }

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            if (previewImage != null) {
                String localuri = EmotionMallOperator.getEmotionUri(this, emotionCode);
                ImageUtils2.showImage(previewImage, localuri, loadListener);
                int[] location = new int[2];
                itemView.getLocationOnScreen(location); //获取在屏幕上的绝对坐标
                int margin = DisplayUtil2.convertSize(this, getResources().getDimension(R.dimen.emotionmall_item_pop_x));
                // These measured sizes come from the measure(0, 0) call in initPopup, so they are
                // known before the popup is first shown.
                int width = popupWindow.getContentView().getMeasuredWidth();
                int height = popupWindow.getContentView().getMeasuredHeight();
                int widthVal = Math.abs(width - itemView.getMeasuredWidth());
                int x = location[0] - widthVal / 2;
                int y = location[1] - height - margin;
                popupWindow.showAtLocation(itemView, Gravity.NO_GRAVITY, x, y);//显示窗口
                popupShowing = true;
            }
        }
    }

    /**
     * Hiding uses GONE and also disables clicks, so a hidden icon cannot open the delete dialog.
     */
    private void setDeleteVisible(boolean visible) {
        if (deleteImage != null) {
            if (visible) {
                deleteImage.setVisibility(View.VISIBLE);
                deleteImage.setClickable(true);
            } else {
                deleteImage.setVisibility(View.GONE);
                deleteImage.setClickable(false);
            }
        }
    }

    /**
     * Opens the page from message text holding a token such as [pkg_1:smile], whose first group
     * gives the id pkg_1. Only the first token counts; with no token, or an empty first group as
     * in [:smile], nothing starts and a warning is logged.
     */
    public static void startFromText(Context context, String plainTextStr) {
        Intent intent = new Intent(context, EmotionDetailActivity.class);
        Pattern MESSAGE_EXPRESSION_KEY = Pattern.compile("\\[([\\w_]*):([\\w_]*)\\]");
        Matcher res = MESSAGE_EXPRESSION_KEY.matcher(plainTextStr);

        String pid;
        if (res.find()) {
            pid = res.group(1);
        } else {
            pid = "";
        }
        if (!TextUtils.isEmpty(pid)) {
            intent.putExtra("package_id", pid);
            context.startActivity(intent);
        } else {
            Log.w("emotionMall", " param is error");
        }
    }

    /**
     * Fills the header from the package; null is ignored, which happens when only an id was passed
     * and the info has not arrived. The GIF label shows only for the exact extension gif, and an
     * empty author falls back to the anonymous string.
     */
    private void bindPackage(Package pkg) {
        if (pkg == null) {
            return;
        }
        nameText.setText(pkg.getPkgName());
        introText.setText(pkg.getIntro());
        if (TextUtils.isEmpty(pkg.getSmileyExt()) == false && pkg.getSmileyExt().equals("gif")) {
            labelText.setVisibility(View.VISIBLE);
            labelText.setText(R.string.emotionmall_gif);
        } else {
            labelText.setVisibility(View.GONE);
        }
        toolbar.setTitle(pkg.getPkgName());
        setTitle(toolbar.getTitle());

        if (TextUtils.isEmpty(pkg.getAuthor()) == false) {
            designerText.setText(pkg.getAuthor());
        } else {
            designerText.setText(getResources().getString(R.string.emotionmall_anonymous));
        }

        // The banner URL is built from the package id through the HTTP API helper, not read from a
        // field of the package.
        String bannerUrl = EmotionMallHttpApi.getPackageFileUrl(pkg.getPkgId(), PackageFileType.BANNER);
        ImageUtils2.showImage(bannerImage, bannerUrl);
    }

    /**
     * Cancels the download for this id, then rereads the record for the button; hiding the icon
     * last overrides whatever refreshState chose for it.
     */
    private void deleteEmotion() {
        EmotionDownloadInstaller.cancelDownload(packageId);
        refreshState();
        setDeleteVisible(false);
    }

    private void dismissPopup() {
        if ((popupWindow != null) && (popupWindow.isShowing())) {
            popupWindow.dismiss();
        }
    }

    /**
     * Reads the stored download record for this package and environment and pushes it to the
     * button. States 3 and 4 hide the delete icon and make the button unclickable, state 2 shows
     * the icon, and any other state hides it.
     */
    private void refreshState() {
        if (pkg == null || TextUtils.isEmpty(packageId)) {
            return;
        }
        EmotionDownloadRecord rd = EmotionDownloadInstaller.getDownloadRecord(this, packageId, createdTime, LocalPathUtil.getInstance().getEnvironmentName());
        multiStateView.setPackage(pkg);
        multiStateView.setStatus(rd);
        if ((rd.getState() == 4) || (rd.getState() == 3)) {
            setDeleteVisible(false);
            multiStateView.setClickable(false);
        } else if (rd.getState() == 2) {
            setDeleteVisible(true);
        } else {
            setDeleteVisible(false);
        }
    }

    /**
     * Gives feedback before the first progress event arrives: zero progress and a visible delete
     * icon.
     */
    private void onDownloadStarted() {
        multiStateView.setProgress(0);
        setDeleteVisible(true);
    }

    /**
     * The download begins only when DisplayUtil2.requestStartDownload calls back; an empty package
     * id ends that callback without starting anything.
     */
    private void startDownload() {
        DisplayUtil2.requestStartDownload(this, new OnStartDownEmotionListener() {
            @Override
            public void onStartDownEmotionListener() {
                String pkgId = pkg.getPkgId();
                if (TextUtils.isEmpty(pkgId) == false) {
                    EmotionDownloadInstaller.startDownload(pkgId);
                    onDownloadStarted();
                }
            }
        });
    }

    /**
     * Shows the loading view, creates the presenter on first use and always asks for the emotion
     * list. Package info is fetched only when none was passed; otherwise the adapter's prefix is
     * set now from the known name. The retry button also runs this method.
     */
    private void requestPackage() {
        showLoading();
        if (presenter == null) {
            presenter = new InfoPresenterImpl(this);
        }
        presenter.loadPackageEmotions(packageId);
        if (pkg == null) {
            presenter.loadPackageInfo(packageId);
        } else {
            adapter.setPrefix(pkg.getPkgName());
        }
    }

    /**
     * Closes stopDialog, the delete confirmation built by showDeleteDialog, when it is showing.
     */
    private void dismissFailDialog() {
        if (stopDialog != null && stopDialog.isShowing()) {
            stopDialog.dismiss();
        }
    }

    /**
     * Header first, then the requests, then the button state. With only an id, bindPackage and
     * refreshState return early and showPackageInfo repeats both once the info arrives.
     */
    private void loadData() {
        bindPackage(pkg);
        requestPackage();
        refreshState();
    }

    /**
     * Must run after the header views exist, since it uses multiStateView and deleteImage;
     * initViews2 calls it last.
     */
    private void bindListeners() {
        bindRecyclerListeners();

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPackage();
            }
        });

        refreshState();
        multiStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Packages that need VIP or have no payable bill go straight to the download flow,
                // whose refusals come back as cancel events; payable packages open the payment
                // screen first.
                if (PackageCheckUtils.isVipRequired(pkg) || !PackageCheckUtils.isBillPayable(pkg)) {
                    startDownload();
                } else {
                    EmotionPaymentActivity.launch(EmotionDetailActivity.this, null, pkg);
                }
            }
        });

        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(EmotionDetailActivity.this);
            }
        });

        // A long press selects the item under the finger and opens its preview; positions of 0 or
        // below are skipped.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                View itemView = recyclerView.findChildViewUnder(e.getX(), e.getY()); //这里是关键，通过这个方法获取到你长按的Itemview，从而你就能获取itemView的位置信息
                selectedPosition = recyclerView.getChildAdapterPosition(itemView);
                lastPosition = selectedPosition;
                if (selectedPosition > 0) {
                    String emotionCode = adapter.getItems().get(selectedPosition - 1);
                    showPreviewPopup(itemView, emotionCode, selectedPosition);
                }
            }
        });
    }

    /**
     * Builds the preview popup once. The image is a square a quarter of the screen wide (1080 px
     * gives 270 px) and the popup takes that width. measure(0, 0) computes the content size up
     * front so the first popup can be positioned; focusable and outside-touchable with a
     * background set let an outside touch close it, and the dismiss listener clears popupShowing
     * however it closes.
     */
    private void initPopup() {
        popupView = LayoutInflater.from(this).inflate(R.layout.emotionmall_item_pop, null);
        previewImage = popupView.findViewById(R.id.iv_preivew);
        loadingView = popupView.findViewById(R.id.pr_loading);

        int widthPixels = DisplayUtil2.getScreenWidth(this);
        int widthVal = widthPixels / 4;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthVal, widthVal);
        previewImage.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        popupView.setLayoutParams(params);
        popupView.measure(0, 0);
        popupWindow = new PopupWindow(popupView, widthVal, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupShowing = false;
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Any scroll state change closes the preview.
     */
    private void bindRecyclerListeners() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                dismissPopup();
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                // The gesture detector sees every intercepted event so it can report long presses;
                // a true result returns false and the event goes on normally. Otherwise release or
                // cancel closes the preview, and returning popupShowing makes the RecyclerView
                // send the rest of the gesture to onTouchEvent below while the preview is open, so
                // the list does not scroll under the finger.
                boolean res = gestureDetector.onTouchEvent(motionEvent);  //返回true 只响应onLongPress实现
                if (res) {
                    return false;
                }
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        dismissPopup();
                        break;
                }
                return popupShowing;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                // Runs only after interception. Sliding onto a different item with a position
                // above 0 dismisses the old preview and shows the new one, since showPreviewPopup
                // alone would only close the open popup.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        View childVie = recyclerView.findChildViewUnder(Math.abs(motionEvent.getX()), Math.abs(motionEvent.getY()));
                        lastPosition = selectedPosition;
                        int currtposition = recyclerView.getChildAdapterPosition(childVie);
                        if (selectedPosition != currtposition) { //移动过程如果当前位置出现有效位置，并且上一次在点击位置与本次当前位置不一致则刷新
                            if (currtposition > 0) {
                                selectedPosition = currtposition;
                                dismissPopup();
                                String emotionCode = adapter.getItems().get(selectedPosition - 1);
                                showPreviewPopup(childVie, emotionCode, selectedPosition);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        // Down selects the item under the finger and shows its preview at once.
                        View itemView = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY()); //这里是关键，通过这个方法获取到你长按的Itemview，从而你就能获取itemView的位置信息
                        selectedPosition = recyclerView.getChildAdapterPosition(itemView);
                        String emotionCode = adapter.getItems().get(selectedPosition - 1);
                        showPreviewPopup(itemView, emotionCode, selectedPosition);
                        break;
                    case MotionEvent.ACTION_UP://松开屏幕
                    case MotionEvent.ACTION_CANCEL://取消状态时候，认为结束事件
                    default:
                        break;
                }
                // After the switch, release or cancel closes the preview.
                int action = motionEvent.getAction();
                if (action ==  MotionEvent.ACTION_UP
                        || action ==  MotionEvent.ACTION_CANCEL) {
                    dismissPopup();
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
    }


    /**
     * Inflates the header without a parent and hands it to the adapter; the touch code treats
     * adapter position 0 as this header. The banner keeps a 15:7 width-to-height ratio of the
     * screen width, e.g. 1080 px wide gives 1080 × 7 / 15 = 504 px high.
     */
    private void initViews2() {
        recyclerView = findViewById(R.id.recyclerView);
        View header = getLayoutInflater().inflate(R.layout.emotionmall_layout_detail_header, null);
        bannerImage = header.findViewById(R.id.iv_banner);
        int widthscreen = DisplayUtil2.getScreenWidth(this);
        int heightscreen = widthscreen * 7 / 15;
        bannerImage.setLayoutParams(new LinearLayout.LayoutParams(widthscreen, heightscreen));

        nameText = (TextView) header.findViewById(R.id.tv_package_name);
        labelText = (TextView) header.findViewById(R.id.tv_package_label);
        introText = (TextView) header.findViewById(R.id.tv_package_intro);
        multiStateView = (EmotionMultiStateView) header.findViewById(R.id.multi_state_view);
        deleteImage = (ImageView) header.findViewById(R.id.im_delete);
        designerText = (TextView) header.findViewById(R.id.tv_designer);

        // Four emotions per row.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(this));
        recyclerView.setLayoutManager(manager);
        adapter = new EmotionDetailAdapter(this, dataList);
        adapter.setHeaderView(header);
        recyclerView.setAdapter(adapter);

        AccessibilityUtils2.setScrollAccessibility(recyclerView);
        bindListeners();
    }

    public void showToast(int resourceId) {
        NDToastManager.showToast(this, this.getString(resourceId));
    }

    /**
     * Builds the confirmation on first use and reuses it afterwards. Delete runs deleteEmotion,
     * which cancels the download, before closing; a call while it is already open does nothing.
     */
    public void showDeleteDialog(Context context) {
        if (stopDialog == null) {
            stopDialog = new NDStandardDialogBuilder(context)
                    .title(getString(R.string.emotionmall_stop_down))
                    .addButton(new NDDialogButtonConfig(getString(R.string.emotionmall_delete)) {
                        @Override
                        public void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton button) {
                            deleteEmotion();
                            dialog.dismiss();
                        }
                    })
                    .addButton(new NDDialogButtonConfig(getString(R.string.emotionmall_cancel)) {
                        @Override
                        public void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton button) {
                            dialog.dismiss();
                        }
                    })
                    .build();
        }

        if (stopDialog.isShowing() == false) {
            stopDialog.show();
        }
    }

    /**
     * Built on first use with a fixed title and a single confirm button, then reused; it opens
     * only when not already showing.
     */
    public void showFailDialog(Context context, String errorMsg) {
        if (failDialog == null) {
            failDialog = new NDStandardDialogBuilder(context)
                    .title(getString(R.string.emotionmall_down_fail))
                    .addButton(new NDDialogButtonConfig(getString(R.string.emotionmall_confirm)) {
                        @Override
                        public void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton button) {
                            dialog.dismiss();
                        }
                    })
                    .build();
        }

        if (failDialog != null && failDialog.isShowing() == false) {
            failDialog.show();
        }
    }

    @Override
    public void showPackageInfo(Package info) {
        this.pkg = info;
        bindPackage(info);
        refreshState();
        adapter.setPrefix(info.getPkgName());
        // The emotions may have come first; their rows take the prefix again.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void hideProgress() {
        hideError();
    }

    @Override
    public void showEmotions(List<String> emotions) {
        if (emotions == null || emotions.isEmpty()) {
            return;
        }

        // Replaces the list, so a retry after a failed load shows each emotion once. A null or
        // empty result leaves the list and adapter unchanged.
        dataList.clear();
        dataList.addAll(emotions);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadFailure(String msg) {
        showError2(msg);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Subscribes to the five download events that downloadReceiver handles; called from
     * onPostCreate and paired with unregisterReceiver in onDestroy.
     */
    public void registerReceiver() {
        EventBus.registerReceiver(downloadReceiver,
                "download.ACTION_START",
                "download.ACTION_DOWNING",
                "download.ACTION_CANCEL",
                "download.ACTION_PRE_COMPELETE",
                "download.ACTION_COMPELETED");
    }

    /**
     * Shown when a download is cancelled with IME/VIP_REQUIRED; built once and reused. The VIP
     * button opens the VIP page only if that component is installed and otherwise shows a toast;
     * both buttons close the dialog.
     */
    public void showVipDialog() {
        if (vipDialog == null) {
            final Context activity = this;
            vipDialog = new NDStandardDialogBuilder(this)
                    .title(getString(R.string.emotionmall_hint))
                    .content(getString(R.string.emotionmall_tips_govippage))
                    .addButton(new NDDialogButtonConfig(getString(R.string.emotionmall_be_vip)) {
                        @Override
                        public void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton button) {
                            if (VipLauncher.isVipComponentInstalled()) {
                                VipLauncher.openVipPage(activity);
                            } else {
                                NDToastManager.showToast(activity, activity.getString(R.string.emotionmall_vip_page_unavailable));
                            }
                            dialog.dismiss();
                        }
                    })
                    .addButton(new NDDialogButtonConfig(getString(R.string.confirm)) {
                        @Override
                        public void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton button) {
                            dialog.dismiss();
                        }
                    })
                    .build();
            vipDialog.setCancelable(true);
        }

        if (vipDialog != null && vipDialog.isShowing() == false) {
            vipDialog.show();
        }
    }

    public void unregisterReceiver() {
        EventBus.unregisterReceiver(downloadReceiver);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paused = false;
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("package")) {
                pkg = intent.getParcelableExtra("package");
                if (pkg != null) {
                    packageId = pkg.getPkgId();
                }
            } else if (intent.hasExtra("package_id")) {
                packageId = intent.getStringExtra("package_id");
            }
        }
        if (TextUtils.isEmpty(packageId)) {
            finish();
            return;
        }

        setContentView(R.layout.emotionmall_activity_emotiondetail);
        initViews();
        initViews2();
        loadData();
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
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        registerReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        if (resumed == false) {
            resumed = true;
        } else {
            refreshState();
        }
    }
}
