/*
 * Keeps the flat list a RecyclerView shows for a two-level list: each group entry is followed
 * directly by its sub items only while the group's isExpand is set. addItem and addAll build that
 * list, getItemViewType reads each entry's adapter type, and setItem swaps one entry and rebuilds
 * its children in place. Subclasses supply the view holders. No method here notifies RecyclerView,
 * so callers must do that after changing the list.
 */
package com.nd.erp.todo.expandadapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.brametra.common.sdk.affair.entity.Item;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ItemAdapter extends RecyclerView.Adapter<ItemVH> {
    /**
     * Visible rows in display order; positions in it are adapter positions.
     */
    private ArrayList<Item> mItems = new ArrayList<Item>();

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // child or group
        return mItems.get(position).getAdapterType();
    }

    public Item getItem(int position) {
        return mItems.get(position);
    }

    public void setClean() {
        mItems.clear();
    }

    public void addItem(Item item) {
        mItems.add(item);
        // Sub items are flattened in only when the group is expanded; a collapsed group adds a
        // single row.
        if (item.isExpand) {
            for (int i = 0; i < item.getSubItems().size(); i++) {
                mItems.add(item.getSubItems().get(i));
            }
        }
    }

    public void addAll(ArrayList<Item> result) {
        // Replaces all contents. Sub items of expanded groups follow directly after their own
        // group.
        mItems.clear();
        for (Item item : result) {
            mItems.add(item);
            if (item.isExpand) {
                for (int i = 0; i < item.getSubItems().size(); i++) {
                    mItems.add(item.getSubItems().get(i));
                }
            }
        }
    }

    /**
     * Returns the live list, so changes made through it, as setItem does, change what the adapter
     * shows.
     */
    public ArrayList<Item> getAllItem() {
        return mItems;
    }

    public void clear() {
        mItems.clear();
    }

    /**
     * Returns the last entry that matches both type and id, or null when none does.
     */
    public Item getItem(int adapterType, int id) {
        Item item = null;
        for (int j = 0; j < mItems.size(); j++) {
            Item bean = mItems.get(j);
            if (bean.getAdapterType() == adapterType) {
                if (bean.id == id) {
                    item = bean;
                }
            }
        }
        return item;
    }

    /** 重置当前项item **/
    public void setItem(Item item) {
        int index = -1; // 替换的位置
        // The last entry with an equal uniqueId wins; if none matches, index stays -1 and the set
        // call below throws.
        for (int j = 0; j < getItemCount(); j++) {
            Item bean = getItem(j);
            if (TextUtils.equals(bean.uniqueId, item.uniqueId)) {
                index = j;
            }
        }
        getAllItem().set(index, item);

        // 删除子项
        for (Iterator iterator = getAllItem().iterator(); iterator.hasNext();) {
            Item ai = (Item) iterator.next();
            if (TextUtils.equals(ai.parentUniqueId, item.uniqueId)) {
                iterator.remove();
            }
        }

        // 添加子项
        if (item.isExpand && item.getSubItems().size() > 0) {
            // 替换的是父项，需要添加展开的子项
            getAllItem().addAll(index + 1, item.getSubItems());
        }
    }
}
