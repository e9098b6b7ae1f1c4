/*
 * Shows a small top-right dialog listing watch types, one row for each product whose pid appears
 * in the broadcast's watch-type ids, with the current type highlighted. newInstance packs the
 * broadcast, the current type, an optional product list and a full-screen flag into arguments, and
 * setArguments copies them into fields at once. setupDialog inflates the popup, sizes and places
 * the window by orientation, then builds the rows through initWatchTypeBottomSheet. A row click
 * hands the choice to the host activity if it implements OnWatchTypeClick, or else to the target
 * fragment through onActivityResult, and then dismisses the dialog.
 */
package com.nd.sdp.live.impl.play.widget.watchtype;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torsavio.chatroom.core.cloudatlas.VLCEventDao;
import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.torsavio.smartbaseutils.utils.ScreenUtils;
import com.nd.sdp.live.R;
import com.nd.sdp.live.core.base.dao.ProductDao;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.list.bean.Product;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;

import java.util.ArrayList;
import java.util.List;

public class WatchTypeSheetDialogFragment extends DialogFragment {
    private static final String PARAM_BROADCAST = "broad_cast";
    private static final String PARAM_CURRENT_WATCH_TYPE = "watch_type";
    private static final String PARAM_PRODUCTS = "products";
    private static final String PARAM_FULL_SCREEN = "full_screen";

    private VideoLiveBroadcast mBroadcast;

    /**
     * The broadcast must not be null, since its current watch type is read here; a null product
     * list leaves the key out, and setupDialog then falls back to the shared product config.
     */
    public static WatchTypeSheetDialogFragment newInstance(VideoLiveBroadcast broadcast,
                                                           ArrayList<Product> products,
                                                           boolean isFullScreen) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(PARAM_BROADCAST, broadcast);
        bundle.putLong(PARAM_CURRENT_WATCH_TYPE, broadcast.getCurrentWatchType());
        if (products != null) {
            bundle.putSerializable(PARAM_PRODUCTS, products);
        }
        bundle.putBoolean(PARAM_FULL_SCREEN, isFullScreen);

        WatchTypeSheetDialogFragment fragment = new WatchTypeSheetDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static WatchTypeSheetDialogFragment newInstance(VideoLiveBroadcast broadcast) {
        return newInstance(broadcast, null, false);
    }

    private RelativeLayout mContentView;
    private boolean mFullScreen = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Live_WatchTypeDialog_FullScreen);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog sheetDialog = new WatchTypeAppCompatDialog(getContext(), R.style.Live_WatchTypeDialog_FullScreen);
        return sheetDialog;
    }

    private long mCurrentWatchType;
    private ArrayList<Product> products;

    /**
     * Copies every argument into fields as soon as they are set, so args must not be null; the
     * product list field stays null when its key is absent.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        mBroadcast = args.getParcelable(PARAM_BROADCAST);
        mCurrentWatchType = args.getLong(PARAM_CURRENT_WATCH_TYPE);
        if (args.containsKey(PARAM_PRODUCTS)) {
            products = (ArrayList<Product>) args.getSerializable(PARAM_PRODUCTS);
        }
        mFullScreen = args.getBoolean(PARAM_FULL_SCREEN, false);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = View.inflate(getContext(), R.layout.live_layout_switch_watch_type_popup, null);
        mContentView = (RelativeLayout) contentView;
        liveWatchTypeMenuContainer = (LinearLayout) mContentView.findViewById(R.id.live_watch_type_menu_container);
        liveWatchTypeMenuAudio = (LinearLayout) mContentView.findViewById(R.id.live_watch_type_menu_audio_line);
        liveWatchTypeMenuScrollView = (ScrollView) mContentView.findViewById(R.id.live_watch_type_scrollview);

        dialog.setContentView(contentView);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Landscape makes the list a tall 140 dp column, as high as the screen width minus the
        // status bar height; portrait uses a fixed 120 by 190 dp box.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.width = ScreenUtils.dip2px(getContext(), 140);
            params.height = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.getStatusHeight(getContext());
        } else {
            params.width = ScreenUtils.dip2px(getContext(), 120);
            params.height = ScreenUtils.dip2px(getContext(), 190);
        }
        // Anchors the window at the top-right corner of the screen.
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        dialog.getWindow().setAttributes(params);

        // API 25 sets a system-alert window type and lower versions a toast type; newer versions
        // keep the dialog's default type.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
        }

        // Uses the list passed to newInstance when present, otherwise the shared
        // ProductDao.ProductConfig.sProducts.
        if (products != null) {
            initWatchTypeBottomSheet(products);
        } else {
            initWatchTypeBottomSheet(ProductDao.ProductConfig.sProducts);
        }

        //全屏情况下隐藏导航栏
        if (mFullScreen) {
            // Sticky immersive mode lets a swipe show the bars briefly, after which they hide
            // again.
            int systemUiVisibilityFlags =
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            dialog.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibilityFlags);
        }
    }

    /**
     * Implemented by the host activity to receive the chosen row's label, its product id and
     * whether it is the audio row.
     */
    public interface OnWatchTypeClick {
        void onSwitchWatchType(CharSequence watchType, int productId, boolean audioplay);
    }

    private LinearLayout liveWatchTypeMenuContainer;
    private LinearLayout liveWatchTypeMenuAudio;
    private ScrollView liveWatchTypeMenuScrollView;


    /**
     * With no broadcast or no watch-type ids, no rows are built. Rows follow the order of the
     * product list, not the order of the ids. Each product gets at most one row, because the inner
     * loop stops at its first matching id.
     */
    private void initWatchTypeBottomSheet(List<Product> products) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        if (mBroadcast == null || mBroadcast.getWatch_type() == null) {
            AppDebugUtils.loges(getClass().getSimpleName(),
                    "mBroadcast == null || mBroadcast.getWatch_type() == null");
            return;
        }
        ArrayList<Product> currentProducts = new ArrayList<>(products);
        boolean hasAudio = false;
        for (int i = 0; i < currentProducts.size(); i++) {
            final Product product = currentProducts.get(i);
            for (int watchTypeId : mBroadcast.getWatch_type()) {
                if (product.pid == watchTypeId) {
                    LinearLayout watchTypeLineLayout = (LinearLayout) layoutInflater.inflate(
                            R.layout.live_layout_item_watch_type, null, false);
                    final TextView wtText = (TextView) watchTypeLineLayout.findViewById(R.id.tv_watch_type);
                    // Only the first audio product gets a row, with the fixed audio label, placed
                    // in the separate audio line; a later audio match discards its inflated row
                    // and stops scanning ids.
                    if (product.desc.equals("audio")) {
                        if (!hasAudio) {
                            wtText.setText(R.string.live_watch_type_audio);
                            wtText.setTag("audio");
                            liveWatchTypeMenuAudio.addView(watchTypeLineLayout);
                        } else {
                            break;
                        }
                        hasAudio = true;
                    } else {
                        wtText.setText(product.name);
                        wtText.setTag("studio");
                        liveWatchTypeMenuContainer.addView(watchTypeLineLayout);

                    }
                    // The int pid is widened to compare with the long current type; the matching
                    // row gets the select background and color14, every other row gets the normal
                    // style.
                    if (product.pid == mCurrentWatchType) {
                        wtText.setBackgroundResource(R.drawable.live_layout_item_watch_type_select);
                        wtText.setTextColor(getContext().getResources().getColor(R.color.color14));
                    } else {
                        wtText.setBackgroundResource(R.drawable.live_layout_item_watch_type_normal);
                        wtText.setTextColor(getContext().getResources().getColor(R.color.color7));
                    }

                    watchTypeLineLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VLCEventDao.onEvent("vlc_live_watch", "切换清晰度");
                            FragmentActivity activity = getActivity();
                            if (activity instanceof OnWatchTypeClick) {
                                // 防止短时间内连续切换清晰度
                                if (System.currentTimeMillis() - lastClickMillis > 3000) {
                                    ((OnWatchTypeClick) activity).onSwitchWatchType(wtText != null ? wtText.getText() : "",
                                            product.pid,
                                            wtText.getTag().equals("audio"));
                                    lastClickMillis = System.currentTimeMillis();
                                } else {
                                    RemindUtils.instance
                                            .showMessage(v.getContext(), R.string.live_common_operate_frequent);
                                }
                            } else {
                                // 宿主未实现回调时，通过目标 Fragment 返回结果
                                Fragment fragment = getTargetFragment();
                                if (fragment != null) {
                                    Intent intent = new Intent();
                                    intent.putExtra("watchType", product.pid);
                                    fragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                                }
                            }

                            // Runs on every path, including a throttled click, so the dialog
                            // always closes after a tap.
                            WatchTypeSheetDialogFragment.this.dismiss();
                        }
                    });
                    break;
                }
            }
        }
        // With no audio row, the audio line is hidden and the scroll view is set to 170 dp.
        if (!hasAudio) {
            liveWatchTypeMenuAudio.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = liveWatchTypeMenuScrollView.getLayoutParams();
            layoutParams.height = ScreenUtils.dip2px(getContext(), 170);
            liveWatchTypeMenuScrollView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Shared by all instances; it is updated only after a switch has been passed to the activity.
     */
    private static long lastClickMillis = 0;
}
