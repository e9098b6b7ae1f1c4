/*
 * Shows text menu items in a RecyclerView, where each item is a pair of display text and a payload
 * that getItem returns. Disabled flags and text colours are kept in maps keyed by position,
 * separate from the list, so they stay tied to positions rather than items when the menus are
 * replaced. onBindViewHolder reads both maps each time a row is bound. Taps go to the item click
 * listener inherited from XAbstractAdapter, and the dialog factory wraps that listener with
 * OnMenuClickListener.
 */
package com.nd.sdp.android.xxue.ui.dialog.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.xxue.ui.R;
import com.nd.sdp.android.xxue.ui.core.XAbstractAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleMenuAdapter extends XAbstractAdapter<SimpleMenuAdapter.ViewHolder> {
    private List<Pair<CharSequence, Object>> mMenus;
    private Map<Integer, Boolean> mDisabledMap;
    private Map<Integer, Integer> mTextColorMap;

    public SimpleMenuAdapter() {
        this(null);
    }

    public SimpleMenuAdapter(List<Pair<CharSequence, Object>> menus) {
        // The maps are created here so that later setDisabled and setTextColor calls have
        // somewhere to write.
        this.mDisabledMap = new HashMap<>();
        mTextColorMap = new HashMap<>();
        setMenus2(menus);
    }

    public SimpleMenuAdapter(List<Pair<CharSequence, Object>> menus, List<Integer> menuDisableds) {
        setMenus2(menus);
        // The disabled map has to exist before setMenuDisabled runs, because that method clears
        // and fills it.
        this.mDisabledMap = new HashMap<>();
        setMenuDisabled(menuDisableds);
        mTextColorMap = new HashMap<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xxueui_recyclerview_item_menu_simple, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Context context = holder.itemView.getContext();

        // mMenus is non-null after either constructor, because setMenus2 swaps null for an empty
        // list.
        Pair<CharSequence, Object> item = mMenus.get(position);
        holder.menuName.setText(item.first);

        // The listener captures the position passed to this bind.
        holder.item.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(SimpleMenuAdapter.this, holder.itemView, position);
            }
        });
        boolean disabled = isDisabled(position);
        holder.menuName.setEnabled(!disabled);
        holder.item.setEnabled(!disabled);

        // Only the first row gets the rounded-top background, and every other row gets the plain
        // selector, so each bind resets the background of a recycled view.
        if(position == 0) {
            holder.item.setBackgroundResource(R.drawable.xxueui_button_white_corners_round_top_selector);
        }else{
            holder.item.setBackgroundResource(R.drawable.xxueui_button_white_selector);
        }

        Integer textColorId = getTextColor(position);
        // 0 means no colour was set for this position, so the text colour is left untouched.
        if (textColorId > 0) {
            ColorStateList colors = getColorStateList(context, textColorId);
            holder.menuName.setTextColor(colors);
        }
    }

    @Override
    public int getItemCount() {
        return mMenus.size();
    }

    public Object getItem(int position) {
        // position + 1 <= size is the bounds check. With 3 menus, position 2 gives 3 <= 3 and
        // returns its payload, while position 3 gives 4 <= 3 and returns null.
        if (position + 1 <= mMenus.size()) {
            return mMenus.get(position).second;
        }
        return null;
    }

    public void setMenus(List<Pair<String, Object>> menus) {
        if (menus != null) {
            // 构建新的menus对象解决强制类型转换问题
            List<Pair<CharSequence, Object>> newMenus = new ArrayList<>(menus.size());
            for (Pair<String, Object> menu : menus) {
                newMenus.add(new Pair<CharSequence, Object>(menu.first, menu.second));
            }
            this.mMenus = newMenus;
        }
    }

    public void setMenus2(List<Pair<CharSequence, Object>> menus) {
        // Stores the given list itself rather than a copy, so changes made to that list appear in
        // the adapter.
        this.mMenus = menus != null ? menus : new ArrayList<>();
    }

    public void setMenuDisabled(List<Integer> menuDisabled) {
        // Replaces all earlier flags, including those from setDisabled. Positions are stored
        // without a range check, and isDisabled ignores any position beyond the list.
        this.mDisabledMap.clear();
        if (menuDisabled != null && menuDisabled.size() > 0) {
            for (Integer disabledPosition : menuDisabled) {
                mDisabledMap.put(disabledPosition, true);
            }
        }
    }

    public void setDisabled(int position) {
        if (position + 1 <= mMenus.size()) {
            this.mDisabledMap.put(position, true);
        }
    }

    public void setEnabled(int position) {
        if (position + 1 <= mMenus.size()) {
            this.mDisabledMap.put(position, false);
        }
    }

    public void setTextColor(int position, int textColorId) {
        if (position + 1 <= mMenus.size()) {
            this.mTextColorMap.put(position, textColorId);
        }
    }

    public boolean isDisabled(int position) {
        // A position with no entry counts as enabled.
        if (position + 1 <= mMenus.size() && mDisabledMap.containsKey(position)) {
            return mDisabledMap.get(position);
        }
        return false;
    }

    public int getTextColor(int position) {
        if (position + 1 <= mMenus.size() && mTextColorMap.containsKey(position)) {
            return mTextColorMap.get(position);
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView menuName;
        private View item;

        public ViewHolder(View itemView) {
            super(itemView);
            menuName = itemView.findViewById(R.id.menu_name);
            item = itemView.findViewById(R.id.item);
        }
    }

    private static ColorStateList getColorStateList(Context context, @ColorRes int colorId) {
        ColorStateList colors;
        // API 23 added the overload that takes a Theme, and null resolves the colour without theme
        // attributes. Older versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            colors = context.getResources().getColorStateList(colorId, null);
        } else {
            colors = context.getResources().getColorStateList(colorId);
        }
        return colors;
    }

    public interface OnMenuClickListener {
        /**
         * menu click callback
         *
         * @param menuAdapter menu adapter
         * @param item        item view
         * @param position    item position
         */
        void onMenuClick(SimpleMenuAdapter menuAdapter, View item, int position);
    }

}
