/*
 * Compares an old and a new list of gallery pages for DiffUtil. Pages are matched by index alone.
 * A page counts as unchanged only when its participant list has the same length and each entry
 * equals the one at the same index. For a changed page, the new page's data is handed on as the
 * payload.
 */
package com.nd.rtc.client.ui.views.fragments.gallery;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public class PageDataCallback extends DiffUtil.Callback {
    List<PageData> mNewList;
    List<PageData> mOldList;

    public PageDataCallback(List<PageData> oldList, List<PageData> newList){
        mOldList = oldList ;
        mNewList = newList;
    }

    @Override
    public int getOldListSize() {
        return mOldList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Position is the identity, so inserting a page shifts every later page into a content
        // change rather than a move.
        return oldItemPosition == newItemPosition;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        if (newItemPosition >= mNewList.size() || oldItemPosition >= mOldList.size()) {
            return false;
        }

        PageData oldData =  mOldList.get(oldItemPosition);
        PageData newData =  mNewList.get(newItemPosition);

        if (oldData.getParticipants().size() != newData.getParticipants().size()){
            return false;
        }
        for (int i = 0; i < oldData.getParticipants().size(); i++) {
            if (!oldData.getParticipants().get(i).equals(newData.getParticipants().get(i))){
                return false;
            }
        }
        return true;
    }
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        return mNewList.get(newItemPosition);
    }
}
