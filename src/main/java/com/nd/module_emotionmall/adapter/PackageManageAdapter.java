/*
 * Backs the management list of installed emotion packages. Rows come from addPackages or
 * replacePackages, which keep a list and a set of package ids in step so that no id appears twice.
 * sortPackages orders rows by their stored position, or by creation time for rows without one. In
 * edit mode each row shows a drag handle that asks the drag listener to start a drag, and the
 * ItemTouchHelperAdapter callbacks then swap or remove entries. saveOrder writes the new indexes
 * and broadcasts the change, but only after setSortPending(true). Outside edit mode a row shows a
 * remove link that is handed to the listener, and tapping the row opens the package detail.
 */
package com.nd.module_emotionmall.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.collect.EmotionDownloadInstaller;
import com.nd.module_emotionmall.data.db.dao.InstalledEmotionDao;
import com.nd.module_emotionmall.helper.LocalPathUtil;
import com.nd.module_emotionmall.helper.PackageLocalizer;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.bean.PackageWrap;
import com.nd.module_emotionmall.ui.activity.EmotionCollectionActivity;
import com.nd.module_emotionmall.ui.activity.EmotionDetailActivity;
import com.nd.module_emotionmall.ui.activity.EmotionMallListActivity;
import com.nd.module_emotionmall.ui.widget.helper.ItemTouchHelperAdapter;
import com.nd.module_emotionmall.ui.widget.helper.OnStartDragRemoveListener;
import com.nd.module_emotionmall.ui.widget.helper.ViewHolderTouchHelper;
import com.nd.module_emotionmall.util.ImageUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PackageManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {

    /**
     * When both packages have no position (0 or less), the newer creation time comes first.
     * Otherwise rows are ordered by ascending position, e.g. positions 0 and 3 compare as -3, so 0
     * comes first.
     */
    private static final Comparator<PackageWrap> orderComparator = new Comparator<PackageWrap>() {

        @Override
        public int compare(PackageWrap lhs, PackageWrap rhs) {
            if ((lhs.getPosition() <= 0) && (rhs.getPosition() <= 0)) {
                return -Integer.parseInt(String.valueOf(lhs.getCreateTime() - rhs.getCreateTime()));
            } else {
                return lhs.getPosition() - rhs.getPosition();
            }
        }
    };


    /**
     * Switches every row between the drag handle (true) and the remove link with tap-to-open
     * (false).
     */
    private boolean editing;
    /**
     * Kept in step with packageIds: ids are added with each new entry and removed in
     * onItemDismiss, while moves only reorder this list.
     */
    private final List<PackageWrap> packages;
    private final Set<String> packageIds;
    private final Context context;
    private final OnStartDragRemoveListener dragListener;
    /**
     * The locale language is read once at construction and used for every localized title, so a
     * later locale change is not picked up.
     */
    private String language = "";
    /**
     * Must be set through setSortPending before saveOrder does any work; saveOrder clears it after
     * saving.
     */
    private boolean sortPending = false;


    public PackageManageAdapter(Context context, OnStartDragRemoveListener dragListener) {
        this.context = context;
        packages = new ArrayList<PackageWrap>();
        packageIds = new HashSet<String>();
        this.dragListener = dragListener;
        language = this.context.getResources().getConfiguration().locale.getLanguage();
        editing = false;
    }

    public boolean isEditing() {
        return editing;
    }

    public PackageWrap getItem(final int position) {
        // Out-of-range positions give null instead of throwing, and callers check for it.
        if (packages != null && packages.size() > 0 && position >= 0 && position < packages.size()) {
            return packages.get(position);
        } else {
            return null;
        }
    }

    /**
     * Uninstalls only when the package has a non-empty id, but removes the row either way;
     * onItemDismiss does nothing for an invalid position.
     */
    public void deleteItem(final int position, final long mid) {
        PackageWrap pkg = getItem(position);
        if (pkg != null && !TextUtils.isEmpty(pkg.getPkgId())) {
            EmotionDownloadInstaller.removeInstalledEmotion(context, pkg, mid);
        }
        onItemDismiss(position);
    }

    public void toggleEditing() {
        editing = !editing;
        // A full rebind, so every visible row switches its controls.
        notifyDataSetChanged();
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        notifyDataSetChanged();
    }

    /**
     * Skips null entries and any id already present, including repeats within the same input, e.g.
     * existing {a} and input [a, b, null, b] append only b. Null or empty input returns without
     * notifying even when reset is true; without reset the caller must notify.
     */
    public void addPackages(List<PackageWrap> packages, boolean reset) {
        if (packages != null && packages.size() > 0) {
            for (PackageWrap pkg : packages) {
                if (pkg == null) {
                    continue;
                }
                String id = pkg.getPkgId();
                if (!packageIds.contains(id)) {
                    this.packages.add(pkg);
                    packageIds.add(id);
                }
            }
        } else {
            return;
        }
        if (reset) {
            notifyDataSetChanged();
        }
    }

    public void setSortPending(boolean pending) {
        this.sortPending = pending;
    }

    /**
     * Gives each package its current list index as its position (0 to n-1) and persists it only
     * when save is true. The broadcast is sent and the pending flag cleared in both cases. An
     * empty list leaves sortPending set.
     */
    public void saveOrder(boolean save, long mid) {
        if (this.sortPending) {
            if (packages != null && packages.size() > 0) {
                for (int i = 0; i < packages.size(); i++) {
                    PackageWrap pkg = packages.get(i);
                    pkg.setPosition(i);
                    // 持久化
                    if (save) {
                        // Persisted per package id together with mid and the current environment
                        // name.
                        InstalledEmotionDao.updatePosition(context, pkg.getPkgId(), i, mid, LocalPathUtil.getInstance().getEnvironmentName());
                    }
                }
                // notify that the emotion order was updated
                LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(new Intent("com.nd.social.emotionmall.updated"));
                this.sortPending = false;
            }
        }
    }


    /**
     * Clears both the list and the id set, so ids seen earlier can be added again. With null or
     * empty input the list ends up empty but no notification is sent.
     */
    public void replacePackages(List<PackageWrap> packages, boolean reset) {
        this.packages.clear();
        packageIds.clear();
        addPackages(packages, reset);
    }


    /**
     * Sorts in place with orderComparator; the adapter is notified only when reset is true.
     */
    public void sortPackages(boolean reset) {
        if (packages == null) {
            return;
        }
        if (packages.size() > 0) {
            Collections.sort(packages, orderComparator);
        }
        if (reset) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return packages == null ? 0 : packages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row is type 1, so onCreateViewHolder inflates the item layout for all rows and
        // onBindViewHolder goes straight to item binding.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            ManageHeadViewHolder headViewHolder = (ManageHeadViewHolder) holder;
            boolean isEditing = isEditing();
            headViewHolder.headText.setText(isEditing ? R.string.emotionmall_chat_sort : R.string.emotionmall_chat_emotion);
            return;
        } else if (itemViewType == -1 || itemViewType == -2) {
            if (!isEditing()) {
                FooterViewHolder footer = (FooterViewHolder) holder;
                footer.collectedText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EmotionCollectionActivity.start((Activity) context);
                    }
                });
                footer.downloadedText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EmotionMallListActivity.start(context);
                    }
                });
                return;
            }
        }
        final PackageWrap pkg = getItem(position);
        if (pkg == null) {
            return;
        }
        final ItemViewHolder viewHolder = (ItemViewHolder) holder;
        String cover = "file://" + pkg.getPath() + File.separator + pkg.getCover();
        ImageUtils2.showImage(viewHolder.coverImage, cover);

        viewHolder.titleText.setText(PackageLocalizer.getLocalizedName(pkg, language));
        // The package is stored on the view so that the click handler reads whichever package is
        // bound to this recycled holder right now.
        viewHolder.titleText.setTag(pkg);


        if (editing) {
            viewHolder.removeText.setVisibility(View.GONE);
            viewHolder.operationButton.setVisibility(View.VISIBLE);
            // The drag starts as soon as the handle is pressed. Returning false lets the button
            // still receive the event.
            viewHolder.operationButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        dragListener.onStartDrag(viewHolder);
                    }
                    return false;
                }
            });
            // Clears the row tap while sorting, so a tap during editing does not open the detail
            // page.
            viewHolder.rootView.setOnClickListener(null);
        } else {
            viewHolder.removeText.setVisibility(View.VISIBLE);
            viewHolder.operationButton.setVisibility(View.GONE);
            viewHolder.removeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only hands the holder to the listener; nothing is removed at this point.
                    dragListener.onStartRemove(viewHolder);
                }
            });
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Package pkg = (PackageWrap) viewHolder.titleText.getTag();
                    if (pkg != null) {
                        EmotionDetailActivity.start((Activity) context, pkg.getPkgId(), pkg);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.emotionmall_listitem_emotion_management_head, parent, false);
            holder = new ManageHeadViewHolder(view);
        } else if (viewType == -1 || viewType == -2) {
            if (!isEditing()) {
                View footer = LayoutInflater.from(context).inflate(R.layout.emotionmall_listitem_emotion_management_footer, parent, false);
                holder = new FooterViewHolder(footer);
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.emotionmall_listitem_emotion_management, parent, false);
                holder = new ItemViewHolder(view);
            }
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.emotionmall_listitem_emotion_management, parent, false);
            holder = new ItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onItemDismiss(int position) {
        // The id is removed before the list entry, so the same package can be added again later;
        // notifyItemRemoved shifts the following rows up by one.
        Package pkg = getItem(position);
        if (pkg == null) {
            return;
        }
        if (pkg.getPkgId() != null) {
            packageIds.remove(pkg.getPkgId());
        }
        packages.remove(position);
        notifyItemRemoved(position);
    }



    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Each call swaps a single pair, so a drag across several rows arrives as a series of
        // adjacent swaps. It does not set sortPending; the caller must do that for saveOrder to
        // persist the result.
        Collections.swap(packages, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }


    /**
     * Holds one package row. The drag helper uses onItemSelected and onItemClear to highlight the
     * row while it is being dragged and to restore its background afterwards.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements ViewHolderTouchHelper {
        private final TextView removeText;
        private final ImageView coverImage;
        private final TextView titleText;
        private final ImageButton operationButton;
        private final View rootView;

        public ItemViewHolder(View view) {
            super(view);
            rootView = view;
            coverImage = (ImageView) view.findViewById(R.id.iv_listitem_emotionmanagement_pic);
            titleText = (TextView) view.findViewById(R.id.tv_listitem_emotionmanagement_title);
            operationButton = (ImageButton) view.findViewById(R.id.ib_listitem_emotionmanagement_operation);
            removeText = (TextView) view.findViewById(R.id.tv_listitem_emotionmanagement_remove);
            view.findViewById(R.id.view_listitem_emotionmanagement_divider);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundResource(R.color.color7);
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundResource(R.color.emotionmall_manager_sort_background_selected);
        }

    }

    class ManageHeadViewHolder extends RecyclerView.ViewHolder {

        /**
         * Filled for view type 0, where it shows the sort title while editing and the emotion
         * title otherwise.
         */
        public TextView headText;

        public ManageHeadViewHolder(View view) {
            super(view);
            headText = (TextView) view.findViewById(R.id.tv_emotion_head);
        }
    }

    /**
     * Footer ViewHolder
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {
        /**
         * Outside edit mode these open the collection screen and the mall list screen.
         */
        private TextView collectedText;
        private TextView downloadedText;

        public FooterViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            collectedText = (TextView) itemView.findViewById(R.id.tv_emotionmanagement_collected);
            downloadedText = (TextView) itemView.findViewById(R.id.tv_emotionmanagement_downloaded);
        }
    }

}
