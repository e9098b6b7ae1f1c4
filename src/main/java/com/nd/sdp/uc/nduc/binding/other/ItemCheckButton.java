package com.nd.sdp.uc.nduc.binding.other;

import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.bean.CommonViewParams;
import com.nd.sdp.uc.nduc.binding.base.IDataBindingAdapterItem;

import rx.functions.Action1;

/**
 * A check box row (nduc_item_check_box): its text and checked state are in cVP; a tap hands the
 * row to the click action.
 */
public class ItemCheckButton implements IDataBindingAdapterItem {

    private final CommonViewParams mCVP = new CommonViewParams();
    private final Action1<ItemCheckButton> mOnItemClickAction;

    public ItemCheckButton(String text, boolean checked, Action1<ItemCheckButton> onItemClickAction) {
        mCVP.getTextString().set(text);
        mCVP.getChecked().set(checked);
        mOnItemClickAction = onItemClickAction;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.nduc_item_check_box;
    }

    public CommonViewParams getCVP() {
        return mCVP;
    }

    public void onItemClick() {
        if (mOnItemClickAction != null) {
            mOnItemClickAction.call(this);
        }
    }
}
