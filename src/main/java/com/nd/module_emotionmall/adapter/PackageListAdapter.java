/*
 * Lists emotion packages, each row showing a cover, name, intro, an optional GIF tag and an
 * EmotionMultiStateView for the download state. Packages are kept without duplicates by keeping
 * the packages list in step with a set of package ids. Download broadcasts come in through
 * onDownloadEvent and reach updatePackageById. That method rebinds a visible row in place and
 * announces the status for accessibility, or falls back to notifyItemChanged. Tapping the state
 * view starts a download after a confirmation dialog, or opens the payment screen, depending on
 * PackageCheckUtils.
 */
package com.nd.module_emotionmall.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.collect.EmotionDownloadInstaller;
import com.nd.module_emotionmall.http.EmotionMallHttpApi;
import com.nd.module_emotionmall.helper.LocalPathUtil;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.enunn.PackageFileType;
import com.nd.module_emotionmall.sdk.model.mall_record.EmotionDownloadRecord;
import com.nd.module_emotionmall.ui.activity.EmotionPaymentActivity;
import com.nd.module_emotionmall.ui.widget.EmotionMultiStateView;
import com.nd.module_emotionmall.ui.widget.helper.OnStartDownEmotionListener;
import com.nd.module_emotionmall.util.AccessibilityUtils2;
import com.nd.module_emotionmall.util.DisplayUtil2;
import com.nd.module_emotionmall.util.ImageUtils2;
import com.nd.module_emotionmall.util.JsonUtils2;
import com.nd.module_emotionmall.util.PackageCheckUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 表情索引列表Adapter
 */
public class PackageListAdapter extends RecyclerView.Adapter {

    /**
     * Row-click callback. It receives the position the row had when it was last bound.
     */
    public interface OnItemClickListener2 {
        void onItemClick(final View view, final int position);
    }

    /**
     * Every add and clear updates this list and packageIds together, so the set always matches the
     * ids in the list.
     */
    private final List<Package> packages;
    private final Set<String> packageIds;
    private final Context context;
    /**
     * Part of the key used to look up each package's stored download record.
     */
    private long userId = 0;

    /**
     * Optional. When it is unset, status updates can't find visible holders and fall back to
     * notifyItemChanged.
     */
    private RecyclerView recyclerView;
    private OnItemClickListener2 itemClickListener;

    public PackageListAdapter(Context context, long userId) {
        super();
        this.context = context;
        this.userId = userId;
        packages = new ArrayList<>();
        packageIds = new HashSet<>();
    }

    public List<Package> getPackages() {
        return packages;
    }

    public void setRecyclerView(final RecyclerView view) {
        recyclerView = view;
    }

    public void setOnItemClickListener(final OnItemClickListener2 listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return packages == null ? 0 : packages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.emotionmall_item, parent, false);
        return new PackageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PackageViewHolder viewHolder = (PackageViewHolder) holder;
        Package packageX = packages.get(position);

        //设置点击事件
        bindClickListener(viewHolder, packageX);

        //设置下载状态
        bindDownloadStatus(viewHolder, packageX);

        String url = EmotionMallHttpApi.getPackageFileUrl(packageX, PackageFileType.COVER);
        ImageUtils2.showImage(viewHolder.coverView, url);

        viewHolder.introView.setText(packageX.getLabel());
        viewHolder.nameView.setText(packageX.getPkgName());

        // The GIF tag shows only when the extension is exactly "gif". The comparison is
        // case-sensitive, so "GIF" hides the tag.
        if (!TextUtils.isEmpty(packageX.getSmileyExt()) && packageX.getSmileyExt().equals("gif")) {
            viewHolder.labelView.setVisibility(View.VISIBLE);
            viewHolder.labelView.setText(R.string.emotionmall_gif);
        } else {
            viewHolder.labelView.setVisibility(View.GONE);
        }

        // The row listener is attached only when a listener was set before binding. It keeps the
        // position from this bind.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(view, position);
                }
            });
        }
    }

    /**
     * Appends each non-null package whose id is not yet present. With A,B held, adding B,C,null
     * gives A,B,C. The whole list is refreshed whenever the input is non-empty, even when nothing
     * new was added.
     */
    public void addPackages(List<Package> packages) {
        if (packages != null && packages.size() > 0) {
            for (Package packageX : packages) {
                if (packageX == null) {
                    continue;
                }

                String packageId = packageX.getPkgId();
                if (!packageIds.contains(packageId)) {
                    this.packages.add(packageX);
                    packageIds.add(packageId);
                }
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Expects a Bundle whose "addition_info" JSON holds "emotion_pkg_id". Each known action maps
     * to an accessibility status text. DOWNING maps to null, so the row refreshes without any
     * announcement. An unknown action, a missing id or malformed info returns false. True means
     * the package was found in this list.
     */
    public boolean onDownloadEvent(String action, Object msg) {
        boolean fRet = false;

        if (msg instanceof Bundle) {
            Bundle bundle = (Bundle)msg;
            String additionInfo = bundle.getString("addition_info");

            if (TextUtils.isEmpty(additionInfo)) {
                return false;
            }

            Map<String, String> mapAdditionInfo = JsonUtils2.jsonToMap(additionInfo);
            if (mapAdditionInfo == null) {
                return false;
            }

            String packageId = mapAdditionInfo.get("emotion_pkg_id");

            if (!TextUtils.isEmpty(packageId)) {
                String status = null;

                if ("download.ACTION_START".equals(action)) {
                    status = context.getString(R.string.emotionmall_talkback_start_download);
                } else if ("download.ACTION_DOWNING".equals(action)) {
                    status = null;
                } else if ("download.ACTION_CANCEL".equals(action)) {
                    status = context.getString(R.string.emotionmall_talkback_cancel_downloading);
                } else if ("download.ACTION_PRE_COMPELETE".equals(action)) {
                    status = context.getString(R.string.emotionmall_installing);
                } else if ("download.ACTION_COMPELETED".equals(action)) {
                    status = context.getString(R.string.emotionmall_talkback_download_completed);
                } else {
                    return fRet;
                }

                fRet = setStatusTextById(packageId, status);
            }
        }

        return fRet;
    }

    /**
     * Returns whether a package with this id is in the list.
     */
    public boolean setStatusTextById(final String packageId, final String statusText) {
        return updatePackageById(packageId, statusText, null);
    }

    /**
     * Rebinds the download status of every package with an id. Rows whose holder can be found are
     * updated in place. All others are marked changed so they rebind when shown.
     */
    public void refreshAllItems() {
        int count = packages.size();

        for (int ndx = 0; ndx < count; ++ndx) {
            Package packageX = packages.get(ndx);

            if (packageX == null) {
                continue;
            }

            String packageId = packageX.getPkgId();
            if (TextUtils.isEmpty(packageId)) {
                continue;
            }

            if (recyclerView != null) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(ndx);


                if (holder != null && holder instanceof PackageViewHolder) {
                    PackageViewHolder viewHolder = (PackageViewHolder) holder;
                    bindDownloadStatus(viewHolder, packageX);
                } else {
                    notifyItemChanged(ndx);
                }
            } else {
                notifyItemChanged(ndx);
            }
        }
    }

    /**
     * Clears both collections and refills them with the same deduplication as addPackages. Null or
     * empty input leaves the current contents unchanged. No notify call is made here.
     */
    public void replacePackages(List<Package> packages) {
        if (packages != null && packages.size() > 0) {
            this.packages.clear();
            this.packageIds.clear();

            for (Package packageX : packages) {
                if (packageX == null) {
                    continue;
                }

                String packageId = packageX.getPkgId();
                if (!packageIds.contains(packageId)) {
                    this.packages.add(packageX);
                    packageIds.add(packageId);
                }
            }
        }
    }

    /**
     * Called with the matched package once its row has been refreshed.
     */
    private interface OnPackageActionListener {
        void onPackageReady(final Package pkg);
    }

    /**
     * Scans in order and acts only on the first package whose id matches. The message is announced
     * only when a bound holder was found to host it. An empty id returns false at once.
     */
    private boolean updatePackageById(final String packageId, final String message, final OnPackageActionListener listener) {
        if (TextUtils.isEmpty(packageId)) {
            return false;
        }

        int count = packages.size();

        for (int ndx = 0; ndx < count; ++ndx) {
            Package packageX = packages.get(ndx);

            if (packageX == null) {
                continue;
            }

            String curPackageId = packageX.getPkgId();
            if (TextUtils.isEmpty(curPackageId)) {
                continue;
            }

            if (packageId.equals(curPackageId)) {
                boolean toUpdate = false;

                if (recyclerView != null) {
                    // Looks up the holder by adapter position. The lookup returns null for rows
                    // not currently laid out, which leads to notifyItemChanged instead.
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(ndx);

                    if (holder != null && holder instanceof PackageViewHolder) {
                        PackageViewHolder viewHolder = (PackageViewHolder) holder;
                        bindDownloadStatus(viewHolder, packageX);

                        if (message != null) {
                            AccessibilityUtils2.announceTextDelayed(viewHolder.stateView, message, 0L);
                        }
                    } else {
                        toUpdate = true;
                    }
                } else {
                    toUpdate = true;
                }

                if (toUpdate) {
                    notifyItemChanged(ndx);
                }

                if (listener != null) {
                    listener.onPackageReady(packageX);
                }

                return true;
            }
        }

        return false;
    }

    /**
     * Gives the state view its package, then decides the action on tap.
     */
    private void bindClickListener(final PackageViewHolder viewHolder, final Package packageX) {
        if (viewHolder != null && packageX != null) {
            if (viewHolder.stateView != null) {
                viewHolder.stateView.setPackage(packageX);

                viewHolder.stateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // VIP-only packages and packages that can't be paid for by bill both go
                        // through the download confirmation. A bill-payable package that needs no
                        // VIP opens EmotionPaymentActivity instead.
                        if (PackageCheckUtils.isVipRequired(packageX) || !PackageCheckUtils.isBillPayable(packageX)) {
                            startDownloadWithConfirm(packageX, viewHolder);
                        } else {
                            EmotionPaymentActivity.launch(context, null, packageX);
                        }
                    }
                });
            }
        }
    }

    /**
     * Reads the stored download record keyed by package id, user id and the current environment
     * name, and lets the state view show it.
     */
    private void bindDownloadStatus(PackageViewHolder viewHolder, Package packageX) {
        if (viewHolder != null && packageX != null) {
            EmotionDownloadRecord downloadRecord = EmotionDownloadInstaller.getDownloadRecord(context,
                    packageX.getPkgId(), userId, LocalPathUtil.getInstance().getEnvironmentName());
            viewHolder.stateView.setPackage(packageX);
            viewHolder.stateView.setStatus(downloadRecord);
        }
    }

    private void resetProgress(PackageViewHolder viewHolder) {
        viewHolder.stateView.setProgress(0);
    }

    /**
     * The download starts only after the user confirms in the dialog. A package with an empty id
     * is ignored even after confirmation.
     */
    private void startDownloadWithConfirm(final Package packageX, final PackageViewHolder viewHolder) {
        DisplayUtil2.showStartDownloadDialog(context, new OnStartDownEmotionListener() {
            @Override
            public void onStartDownEmotionListener() {
                String packageId = packageX.getPkgId();
                if (!TextUtils.isEmpty(packageId)) {
                    EmotionDownloadInstaller.startDownload(packageId);

                    // Sets the progress back to zero so the row does not show progress left over
                    // from an earlier state.
                    resetProgress(viewHolder);
                }
            }
        });
    }


    private class PackageViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView coverView;
        public TextView introView;
        public TextView labelView;
        public EmotionMultiStateView stateView;

        public PackageViewHolder(View view) {
            super(view);

            bindViews(view);
        }

        /**
         * Every row view comes from the emotionmall_item layout, so these ids must exist there.
         */
        private void bindViews(View view) {
            nameView = (TextView) view.findViewById(R.id.tv_package_name);
            introView = (TextView) view.findViewById(R.id.tv_package_intro);
            labelView = (TextView) view.findViewById(R.id.tv_package_label);
            coverView = (ImageView) view.findViewById(R.id.iv_package);
            stateView = (EmotionMultiStateView) view.findViewById(R.id.multi_state_view);
        }
    }
}
