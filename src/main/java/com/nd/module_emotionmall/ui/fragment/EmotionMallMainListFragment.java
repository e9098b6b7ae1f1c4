/*
 * Shows the emoticon packages of one category in the base list, loading pages through a
 * MainListPresenter into a PackageListAdapter. newInstance stores the category id in the
 * arguments, and onCreate reads it back. createAdapter builds the adapter, and initData creates
 * the presenter, requests offset 0 and sets the click that opens the detail screen. showPackages
 * replaces or appends the results according to the base class state, then reports them to
 * onDataLoaded. Outside download events and package updates go to the adapter, and download errors
 * become toasts or dialogs that are not shown while the fragment is paused.
 */
package com.nd.module_emotionmall.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.vip.VipLauncher;
import com.nd.module_emotionmall.adapter.PackageListAdapter;
import com.nd.module_emotionmall.contract.MainListPresenter;
import com.nd.module_emotionmall.presenter.MainListPresenterImpl;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.util.JsonUtils2;
import com.nd.module_emotionmall.util.UserIdUtils;
import com.nd.module_emotionmall.ui.activity.EmotionDetailActivity;
import com.nd.module_emotionmall.ui.widget.IOSDialog;
import com.nd.module_popup.widget.dialog.NDAbstractDialog;
import com.nd.module_popup.widget.dialog.button.NDDialogButton;
import com.nd.module_popup.widget.dialog.standard.NDDialogButtonConfig;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialog;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialogBuilder;
import com.nd.module_popup.widget.toast.NDToastManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EmotionMallMainListFragment extends EmotionMallBaseListFragment implements MainListPresenter.MainListView {

    private MainListPresenter mainListPresenter;
    private PackageListAdapter adapter2;
    /**
     * Holds the adapter's list after each showPackages, and its size is the offset of the next
     * page.
     */
    private List packageList;
    private String categoryId;
    private IOSDialog errorDialog;
    /**
     * True between onPause and onResume, and while it is true handleDownloadEvent shows no toast
     * or dialog.
     */
    private boolean paused = false;
    /**
     * Holds UserIdUtils.getCurrentUid() from construction and is passed to the PackageListAdapter
     * constructor.
     */
    public long startTime = 0;
    private NDStandardDialog vipDialog = null;

    public EmotionMallMainListFragment() {
        startTime = UserIdUtils.getCurrentUid();
        paused = false;
    }

    /**
     * Needs a Bundle whose addition_info JSON holds a non-empty emotion_pkg_id, otherwise it
     * returns. Only cancel messages lead to UI. Each known error_msg code maps to a toast,
     * VIP_REQUIRED opens the VIP dialog, and any other non-empty code except user cancel opens the
     * failure dialog. Start, progress, pre-complete and complete messages do nothing here.
     */
    private void handleDownloadEvent(String msg, Object obj) {
        Bundle bundle = (Bundle) obj;
        String info = bundle.getString("addition_info");
        if (TextUtils.isEmpty(info)) {
            return;
        }
        Map<String, String> extras = JsonUtils2.jsonToMap(info);
        if (extras == null) {
            return;
        }
        String pkgId = extras.get("emotion_pkg_id");
        if (TextUtils.isEmpty(pkgId)) {
            return;
        }
        if (!"download.ACTION_START".equals(msg) && !"download.ACTION_DOWNING".equals(msg)) {
            if ("download.ACTION_CANCEL".equals(msg)) {
                String error_msg = bundle.getString("error_msg");
                if (!paused && !TextUtils.isEmpty(error_msg) && "IME/BILL_REQUIRED".equals(error_msg)) {
                    showToastById(R.string.emotionmall_tips_not_buy);
                    //当前用户未购买
                } else if (!paused && !TextUtils.isEmpty(error_msg) && "IME/PACKAGE_NOT_FOUND".equals(error_msg)) {
                    //不存在！
                    showToastById(R.string.emotionmall_tips_not_exist);
                } else if (!paused && !TextUtils.isEmpty(error_msg) && "IME/RANK_REQUIRED".equals(error_msg)) {
                    //会员等级不够
                    showToastById(R.string.emotionmall_tips_unreach_rank);
                } else if (!paused && !TextUtils.isEmpty(error_msg) && "IME/VIP_RANK_REQUIRED".equals(error_msg)) {
                    //会员等级不够
                    showToastById(R.string.emotionmall_tips_unreach_vip_rank);
                } else if (!paused && !TextUtils.isEmpty(error_msg) && "IME/VIP_REQUIRED".equals(error_msg)) {
                    //需vip用户
                    showVipDialog();
                } else if (!paused && !TextUtils.isEmpty(error_msg) && !"ERROR.user_cancel".equals(error_msg)) {
                    showDownloadFailDialog(getActivity(), error_msg);
                }
            } else {
                if (!"download.ACTION_PRE_COMPELETE".equals(msg)) {
                    if ("download.ACTION_COMPELETED".equals(msg)) {

                    }
                }
            }
        }
    }

    /**
     * The category id goes in the fragment arguments, so it is restored with the fragment, and
     * onCreate reads it.
     */
    public static EmotionMallMainListFragment newInstance(String categoryId) {
        EmotionMallMainListFragment fragment = new EmotionMallMainListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", categoryId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void hideProgress() {
        // The presenter's hide-progress callback is handled as a failure, which stops the spinner
        // and sets the failed footer.
        onLoadFailed();
    }

    public void showToastById(int id) {
        NDToastManager.showToast(getActivity(), getString(id));
    }

    public void onPackageUpdated(Context context, Intent intent) {
        // For the update action, the package id is passed to the adapter as the message, with no
        // bundle.
        if ("com.nd.social.emotionmall.updated".equals(intent.getAction())) {
            String id = intent.getStringExtra("emotion_pkg_id");
            if (TextUtils.isEmpty(id)) {
                return;
            }

            if (null != adapter2) {
                adapter2.onDownloadEvent(id, null);
            }
        }
    }

    /**
     * errorMsg is not shown: the dialog has only a fixed title and a confirm button.
     */
    public void showDownloadFailDialog(final Context context, String errorMsg) {
        // Built once with the first context and then reused. It is shown only when not already
        // visible, so repeated failures do not stack dialogs.
        if (null == errorDialog) {
            errorDialog = new IOSDialog.Builder(context).setTitle(R.string.emotionmall_down_fail).setPositiveButton
                    (R.string.emotionmall_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create();
        }

        if (null != errorDialog && !errorDialog.isShowing()) {
            errorDialog.show();
        }
    }

    @Override
    public void showError(String error) {
        //有错误
        NDToastManager.showToast(getActivity(), error);
    }

    /**
     * Returns false for anything that is not a Bundle or when there is no adapter. The error UI
     * runs only for events the adapter reports it handled.
     */
    public boolean onEmotionEvent(String msg, Object obj) {
        boolean ret = false;

        if (obj instanceof Bundle) {
        } else {
            return false;
        }
        if (null != adapter2) {
            ret = adapter2.onDownloadEvent(msg, obj);
        }

        if (ret) {
            handleDownloadEvent(msg, obj);
        }

        return ret;
    }

    /**
     * Compares package ids, copies the available code onto each matching entry and tells the
     * adapter once per match. pak must not be null.
     */
    public void updatePackage(Package pak) {
        if (adapter2 != null && null != adapter2.getPackages()) {
            List<Package> list = adapter2.getPackages();
            if (list != null && !list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) != null && !TextUtils.isEmpty(list.get(i).getPkgId()) && list.get(i).getPkgId
                            ().equals(pak.getPkgId())) {
                        list.get(i).setAvailableCode(pak.getAvailableCode());
                        adapter2.onDownloadEvent(list.get(i).getPkgId(), null);
                    }
                }
            }
        }
    }

    @Override
    public void showPackages(List<Package> data) {
        //显示数据
        if (null != data) {
            // State 0 replaces the list and reattaches the wrapper, and state 1 appends. Null data
            // is ignored, so the spinner keeps running. For example, a refresh that returns 10
            // packages sets the list to 10 and keeps load-more on, and the next load-more asks for
            // offset 10.
            if (getState() == 0) {
                adapter2.replacePackages(data);
                setListAdapter(adapter2);
            } else {
                adapter2.addPackages(data);
            }
            packageList = adapter2.getPackages();
            onDataLoaded(data, packageList);
        }
    }

    @Override
    public void initData() {
        // Relies on adapter2 from createAdapter, which onViewCreated calls before initData. The
        // first request uses offset 0, matching state 0 from initViews.
        mainListPresenter = new MainListPresenterImpl(this);
        mainListPresenter.loadPackages(0, categoryId);

        adapter2.setOnItemClickListener(new PackageListAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                List<Package> packages = adapter2.getPackages();
                if (packages == null) return;
                Package pk = packages.get(position);
                if (pk == null) {
                    return;
                }
                // Opens the detail screen for the clicked package with request code 1000.
                EmotionDetailActivity.startForResult(getActivity(), pk.getPkgId(), pk, 1000);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Uses the count already loaded as the offset, so with 20 packages shown the next page
        // starts at 20.
        mainListPresenter.loadPackages(packageList.size(), categoryId);
    }

    @Override
    public void onRefreshData() {
        mainListPresenter.loadPackages(0, categoryId);
    }


    @Override
    public RecyclerView.Adapter createAdapter() {
        // Builds a new empty list and adapter on each call. initViews has already set the recycler
        // view that is passed to the adapter.
        packageList = new ArrayList<Package>();
        adapter2 = new PackageListAdapter(getActivity(), startTime);
        adapter2.setRecyclerView(getRecyclerView());
        paused = false;
        return adapter2;
    }

    public void releaseAdapter() {
        if (adapter2 != null) {
            adapter2.refreshAllItems();
        }
    }

    public void showVipDialog(){
        final Context context = getActivity();
        // Built once and reused. The first button opens the VIP page when the VIP component is
        // installed and shows a toast otherwise, and both buttons dismiss the dialog.
        if (null == vipDialog) {
            vipDialog = new NDStandardDialogBuilder(context)
                    .style(0)
                    .title(getString(R.string.emotionmall_hint))
                    .content(getString(R.string.emotionmall_tips_govippage))
                    .addButton(new NDDialogButtonConfig(getString(R.string.emotionmall_be_vip)) {
                        @Override
                        public void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton button) {
                            if (VipLauncher.isVipComponentInstalled()) {
                                VipLauncher.openVipPage(context);
                            } else {
                                showToastById(R.string.emotionmall_vip_page_unavailable);
                            }
                            dialog.dismiss();
                        }
                    })
                    .addButton(new NDDialogButtonConfig(getString(R.string.confirm)) {
                        @Override
                        public void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton button) {
                            dialog.dismiss();
                        }
                    }).build();
        }

        if (null != vipDialog && !vipDialog.isShowing()) {
            vipDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are null when the fragment is created with the constructor alone, and
        // categoryId then stays null.
        if (getArguments()!=null){
            categoryId = getArguments().getString("categoryId");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        super.onDestroy();
        // The presenter is null when initData never ran, so it is checked first.
        if (mainListPresenter != null) {
            mainListPresenter.unsubscribe();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps download-error toasts and dialogs from appearing while the fragment is not in the
        // foreground.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }
}
