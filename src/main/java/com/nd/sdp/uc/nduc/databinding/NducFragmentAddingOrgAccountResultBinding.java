package com.nd.sdp.uc.nduc.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.nd.sdp.uc.nduc.view.check.bindorgaccount.viewmodel.AddingOrgAccountResultViewModel;

/**
 * Base for the outcome of adding an organisation account (nduc_fragment_adding_org_account_result):
 * toolbar stub, vm.resultTextId (the outcome) and the complete button, bound to an
 * AddingOrgAccountResultViewModel as "vm".
 */
public abstract class NducFragmentAddingOrgAccountResultBinding extends ViewDataBinding {

    @NonNull
    public final ViewStubProxy vsToolbar;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final Button btnComplete;

    @Bindable
    protected AddingOrgAccountResultViewModel mVm;

    protected NducFragmentAddingOrgAccountResultBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewStubProxy vsToolbar,
            TextView tvTip, Button btnComplete) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vsToolbar = vsToolbar;
        this.tvTip = tvTip;
        this.btnComplete = btnComplete;
    }

    public abstract void setVm(@Nullable AddingOrgAccountResultViewModel Vm);

    @Nullable
    public AddingOrgAccountResultViewModel getVm() {
        return mVm;
    }
}
