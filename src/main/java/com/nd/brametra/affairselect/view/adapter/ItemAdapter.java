/*
 * Keeps the flat list of rows that RecyclerView shows, built from top-level items with the
 * children of expanded items placed directly after their parent. The count, type and item lookups
 * all read this one list. Items are added whole or replaced in place, with their child rows
 * removed and added again to match their expanded state.
 */
package com.nd.brametra.affairselect.view.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.brametra.common.sdk.affair.entity.Item;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ItemAdapter extends RecyclerView.Adapter<ItemVH> {
    /**
     * A flat display order: each expanded parent is followed by its sub-items. Only one level is
     * flattened.
     */
    private ArrayList<Item> mItems = new ArrayList<>();

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getAdapterType();
    }

    public Item getItem(int position){
        return mItems.get(position);
    }

    public void setClean(){
        mItems.clear();
    }

    /**
     * Appends to the existing rows. addAll, by contrast, replaces them.
     */
    public void addItem(Item item) {
        mItems.add(item);
        if (item.isExpand) {
            for (int i = 0; i < item.getSubItems().size(); i++) {
                mItems.add(item.getSubItems().get(i));
            }
        }
    }

    /**
     * Clears first, so the given list becomes the whole content. For example, [G expanded with a,
     * b; H] gives rows [G, a, b, H].
     */
    public void addAll(ArrayList<Item> items) {
        mItems.clear();
        for (Item item : items) {
            mItems.add(item);
            if (item.isExpand) {
                for (int i = 0; i < item.getSubItems().size(); i++) {
                    mItems.add(item.getSubItems().get(i));
                }
            }
        }
    }

    /**
     * Returns the backing list itself, so changes made through it alter the rows directly.
     */
    public ArrayList<Item> getAllItem() {
        return mItems;
    }

    public void clear() {
        mItems.clear();
    }

    /**
     * The loop does not stop at a match, so when duplicates exist the last row with that type and
     * id is returned. It returns null when there is no match.
     */
    public Item getItem(int type, int id) {
        Item item = null;
        for (int i = 0; i < mItems.size(); i++) {
            Item tempItem = mItems.get(i);
            if (tempItem.getAdapterType() == type && tempItem.id == id) {
                item = tempItem;
            }
        }
        return item;
    }

    /**
     * The index is the last row with the same uniqueId. If none matches, index stays -1 and set
     * throws IndexOutOfBoundsException. Example: rows [G, a, b, H] with a and b under G; setItem(G
     * collapsed) removes a and b to give [G, H], and setItem(G expanded) inserts its sub-items
     * after G again.
     */
    public void setItem(Item item) {
        int index = -1;
        for (int i = 0; i < getItemCount(); i++) {
            if (TextUtils.equals(getItem(i).uniqueId, item.uniqueId)) {
                index = i;
            }
        }
        getAllItem().set(index, item);
        Iterator<Item> iterator = getAllItem().iterator();
        while (iterator.hasNext()) {
            Item tempItem = iterator.next();
            if (TextUtils.equals(tempItem.parentUniqueId,item.uniqueId)) {
                iterator.remove();
            }
        }
        if (item.isExpand && item.getSubItems().size() > 0) {
            getAllItem().addAll(index + 1, item.getSubItems());
        }
    }
}
