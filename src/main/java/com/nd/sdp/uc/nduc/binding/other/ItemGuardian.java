package com.nd.sdp.uc.nduc.binding.other;

import androidx.databinding.ObservableBoolean;

import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.binding.base.IDataBindingAdapterItem;

import rx.functions.Action1;

/**
 * A guardian row (nduc_item_guardian): the guardian's name and contact, and whether the row is
 * the chosen one; a tap hands the row to the click action.
 */
public class ItemGuardian implements IDataBindingAdapterItem {

    private final String mName;
    private final String mInfo;
    private final ObservableBoolean mChecked = new ObservableBoolean();
    private final Action1<ItemGuardian> mOnItemClickAction;

    public ItemGuardian(String name, String info, Action1<ItemGuardian> onItemClickAction) {
        mName = name;
        mInfo = info;
        mOnItemClickAction = onItemClickAction;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.nduc_item_guardian;
    }

    public String getName() {
        return mName;
    }

    public String getInfo() {
        return mInfo;
    }

    public ObservableBoolean getChecked() {
        return mChecked;
    }

    public void onItemClick() {
        if (mOnItemClickAction != null) {
            mOnItemClickAction.call(this);
        }
    }
}
