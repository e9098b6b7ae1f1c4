package com.nd.sdp.uc.nduc.binding.other;

import androidx.databinding.ObservableField;

import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.binding.base.IDataBindingAdapterItem;

/**
 * A one-line text input row (nduc_item_text_input): what it asks for (hint) and what was typed.
 */
public class ItemTextInput implements IDataBindingAdapterItem {

    private final String mHint;
    private final ObservableField<String> mText = new ObservableField<>("");

    public ItemTextInput(String hint) {
        mHint = hint;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.nduc_item_text_input;
    }

    public String getHint() {
        return mHint;
    }

    public ObservableField<String> getText() {
        return mText;
    }
}
