package com.nd.sdp.uc.nduc.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.nd.sdp.uc.nduc.binding.vs.ItemVsOrgUserAccountInput;
import com.nd.sdp.uc.nduc.custom.OrgRecordAutoCompleteTextView;

/**
 * Base for the org user code row (nduc_item_org_user_code_input): the org field, its edit action
 * and divider, bound to an ItemVsOrgUserAccountInput as "binding".
 */
public abstract class NducItemOrgUserCodeInputBinding extends ViewDataBinding {

    @NonNull
    public final OrgRecordAutoCompleteTextView switchItem;
    @NonNull
    public final TextView tvEdit;
    @NonNull
    public final View view;

    @Bindable
    protected ItemVsOrgUserAccountInput mBinding;

    protected NducItemOrgUserCodeInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                              OrgRecordAutoCompleteTextView switchItem, TextView tvEdit, View view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.switchItem = switchItem;
        this.tvEdit = tvEdit;
        this.view = view;
    }

    public abstract void setBinding(@Nullable ItemVsOrgUserAccountInput Binding);

    @Nullable
    public ItemVsOrgUserAccountInput getBinding() {
        return mBinding;
    }
}
