/*
 * Shows app categories in a RecyclerView grid, where each category is a header row followed by its
 * apps, then a separator. setDates flattens the categories into one mixed list, and each entry's
 * runtime class picks its view type, layout and holder. App cells show an icon, a name and a badge
 * read from the item's ext object, which AppboxPresenter fills in; clicks report the item to the
 * listener. Headers and separators take APP_ROW_COUNT spans and apps one each, but only when the
 * RecyclerView uses a GridLayoutManager.
 */
package com.nd.android.sdp.extend.appbox_ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.appbox.model.AppBaseType;
import com.nd.android.appbox.model.AppCategory;
import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.sdp.extend.appbox_ui.AppboxConfig;
import com.nd.android.sdp.extend.appbox_ui.R;
import com.nd.android.sdp.extend.appbox_ui.bean.BadgeValue;
import com.nd.android.sdp.extend.appbox_ui.utils.AppUtil;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = AppListAdapter.class.getSimpleName();
    /**
     * The flattened list behind every position; getDatas hands out this live list, so callers that
     * change it must notify the adapter themselves.
     */
    private final List<AppBaseType> mDatas = new ArrayList<>();
    private final OnItemClickLitener mListener;
    private final Context mContext;
    /**
     * Span size of header and separator rows; they fill a whole row only when the grid's span
     * count is also 4.
     */
    private static final int APP_ROW_COUNT = 4;
    private static final int APP_SEPARATE_TYPE = 0;
    private static final int APP_TYPE = 1;
    private static final int APP_GROUP_TYPE = 2;

    public AppListAdapter(Context context, OnItemClickLitener listener) {
        mContext = context;
        mListener = listener;
    }

    public List<AppBaseType> getDatas() {
        return mDatas;
    }

    /**
     * Null or empty input keeps the old data. No notify is issued here, so the caller must
     * refresh. Example: categories A with apps a1, a2 and B with b1, and isShowLast false, give
     * [A, a1, a2, sep, B, b1]; true adds a final sep.
     */
    public void setDates(List<AppCategory> dates, boolean isShowLast) {
        if (dates == null || dates.isEmpty()) {
            return;
        }

        mDatas.clear();

        int i = 0;
        for (AppCategory category : dates) {
            mDatas.add(category);
            mDatas.addAll(category.getCategoryItemList());
            // A plain AppBaseType is the separator marker, recognised only by being neither a
            // category nor an item.
            AppBaseType separate = new AppBaseType();
            mDatas.add(separate);

            // For the last category, the separator just added is taken off again unless a trailing
            // one is wanted.
            if (i == dates.size() - 1 && !isShowLast) {
                mDatas.remove(mDatas.size() - 1);
            }
            i++;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == APP_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.appbox_view_app_list_grid_item, parent, false);
            return new AppHolder(view);
        } else if (viewType == APP_GROUP_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.appbox_view_app_list_category_grid_item, parent, false);
            return new AppGroupHolder(view);
        } else if (viewType == APP_SEPARATE_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.appbox_app_list_separate, parent, false);
            return new SeparateHolder(view);
        }

        // Not reached in practice, since getItemViewType yields only the three types above.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AppHolder) {
            AppHolder appHolder = (AppHolder) holder;
            // The cast holds because AppHolder is created only for positions whose entry is an
            // AppCategoryItem.
            final AppCategoryItem appCategoryItem = (AppCategoryItem) (mDatas.get(position));
            ImageLoader.getInstance().displayImage(
                    AppUtil.getCSImageUrl(appCategoryItem.getIcon(), CsManager.CS_FILE_SIZE.SIZE_480),
                    appHolder.image, AppboxConfig.sDisplayImageOptions);
            appHolder.name.setText(appCategoryItem.getName());

            handBadgeShow(appHolder.countText, appCategoryItem);

            appHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                // The entry is read again at click time using the position captured at bind; if
                // the list changed without a rebind it may differ, so its type is checked before
                // use.
                AppBaseType appBaseType = mDatas.get(position);
                    if(appBaseType instanceof AppCategoryItem){
                        AppCategoryItem appCategoryItem1 = (AppCategoryItem) appBaseType;
                        if (mListener != null) {
                            mListener.onItemClick(appCategoryItem1);
                        }
                    }
                }
            });
        } else if (holder instanceof AppGroupHolder) {
            ((AppGroupHolder) holder).appCategory.setText(
                    TextUtils.isEmpty(((AppCategory) (mDatas.get(position))).getCategoryName()) ? "" : ((AppCategory) (mDatas.get(position))).getCategoryName());
        }

    }

    /**
     * Type "0" shows an empty dot, and type "1" a count, each only when the message parses to a
     * number above zero; any other type or no BadgeValue hides the view. Apart from a null item,
     * every path sets the visibility, which matters because holders are recycled.
     */
    private void handBadgeShow(TextView badgeView, AppCategoryItem appCategoryItem) {
        if(appCategoryItem == null){
            return;
        }

        Object obj = appCategoryItem.getExtObj();
        if(obj instanceof BadgeValue){
            BadgeValue badgeValue = (BadgeValue) obj;
            String badgeMessage = badgeValue.getBadgeMessage();
            if ("0".equals(badgeValue.getBadgeType())) {
                // Cleared so that a recycled view does not keep an old count next to the dot.
                badgeView.setText("");
                if(!TextUtils.isEmpty(badgeMessage) && StringUtils.stringToInt(badgeMessage) > 0){
                    badgeView.setVisibility(View.VISIBLE);
                } else {
                    badgeView.setVisibility(View.GONE);
                }
            } else if ("1".equals(badgeValue.getBadgeType())) {
                if(!TextUtils.isEmpty(badgeMessage) && StringUtils.stringToInt(badgeMessage) > 0){
                    // Counts above 99 show as "99+" (150 gives "99+"); otherwise the original text
                    // is shown, so "7" stays "7".
                    badgeView.setText(StringUtils.stringToInt(badgeMessage) > 99 ? "99+" : badgeMessage);
                    badgeView.setVisibility(View.VISIBLE);
                } else {
                    badgeView.setVisibility(View.GONE);
                }
            } else {
                badgeView.setVisibility(View.GONE);
            }
        } else {
            // No badge has been set for this item, so a badge left over from a recycled holder is
            // hidden.
            badgeView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the entry's class; anything that is neither a category nor an
        // item counts as a separator.
        if (mDatas.get(position) instanceof AppCategory) {
            return APP_GROUP_TYPE;
        } else if (mDatas.get(position) instanceof AppCategoryItem) {
            return APP_TYPE;
        }

        return APP_SEPARATE_TYPE;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();

        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);

            // Installed on attach, so it only takes effect if the layout manager is already set
            // when the adapter is attached.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    // getItemViewType reads mDatas, so span sizes follow the current data: one
                    // span per app and a full row for everything else.
                    if (APP_TYPE == getItemViewType(position)) {
                        return 1;
                    }
                    return APP_ROW_COUNT;
                }
            });
        }
    }

    private class AppHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final ImageView image;
        private final TextView countText;

        AppHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.app_img);
            name = (TextView) view.findViewById(R.id.app_name);
            countText = (TextView) view.findViewById(R.id.app_msg_count);
        }

    }

    private class AppGroupHolder extends RecyclerView.ViewHolder {
        private final TextView appCategory;

        AppGroupHolder(View view) {
            super(view);
            appCategory = (TextView) view.findViewById(R.id.tvAppCategory);
        }

    }

    private static class SeparateHolder extends RecyclerView.ViewHolder {
        SeparateHolder(View view) {
            super(view);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(AppCategoryItem appCategoryItem);
    }
}
