package com.nd.erp.todo.view.utils;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * Compares two versions of an affair list: a row is the same row when it is the same object or an equal one, and
 * its content is unchanged only when it is the same object (a changed order is put in as a clone).
 */
public class DiffCallback extends DiffUtil.Callback {

    private final List<?> mOld;
    private final List<?> mNew;

    public DiffCallback(List<?> oldList, List<?> newList) {
        mOld = oldList;
        mNew = newList;
    }

    @Override
    public int getOldListSize() {
        return mOld == null ? 0 : mOld.size();
    }

    @Override
    public int getNewListSize() {
        return mNew == null ? 0 : mNew.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        Object a = mOld.get(oldPosition);
        Object b = mNew.get(newPosition);
        if (a instanceof com.nd.erp.todo.affairbinder.AffairOrderBean && b instanceof com.nd.erp.todo.affairbinder.AffairOrderBean) {
            String code = ((com.nd.erp.todo.affairbinder.AffairOrderBean) a).getCode();
            return code != null && code.equals(((com.nd.erp.todo.affairbinder.AffairOrderBean) b).getCode());
        }
        return a == b || a != null && a.equals(b);
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        return mOld.get(oldPosition) == mNew.get(newPosition);
    }
}
