package com.nd.sdp.uc.nduc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewStubProxy;

import com.nd.sdp.uc.nduc.BR;
import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.binding.BindingToolbar;
import com.nd.sdp.uc.nduc.generated.callback.OnClickListener;
import com.nd.sdp.uc.nduc.view.setting.SettingViewModel;

/**
 * Binds the settings page: tvUid shows vm.uid, each button runs its entry of the view model, and
 * the toolbar stub shows vm.bindingToolbar (its visibility in slot 0).
 */
public class NducFragmentSettingBindingImpl extends NducFragmentSettingBinding implements OnClickListener.Listener {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.vs_toolbar, 10);
    }

    private long mDirtyFlags = -1L;

    public NducFragmentSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private NducFragmentSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, new ViewStubProxy((ViewStub) bindings[10]),
                (android.widget.TextView) bindings[1], (android.widget.Button) bindings[2],
                (android.widget.Button) bindings[3], (android.widget.Button) bindings[4],
                (android.widget.Button) bindings[5], (android.widget.Button) bindings[6],
                (android.widget.Button) bindings[7], (android.widget.Button) bindings[8],
                (android.widget.Button) bindings[9]);
        ((View) bindings[0]).setTag(null);
        this.vsToolbar.setContainingBinding(this);
        for (int i = 1; i <= 9; i++) {
            ((View) bindings[i]).setTag(null);
            if (i > 1) {
                ((View) bindings[i]).setOnClickListener(new OnClickListener(this, i));
            }
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.vm == variableId) {
            setVm((SettingViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable SettingViewModel Vm) {
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        BindingToolbar toolbar = mVm == null ? null : mVm.getBindingToolbar();
        ObservableInt toolbarVisibility = toolbar == null ? null : toolbar.getVisibility();
        updateRegistration(0, toolbarVisibility);
        if (toolbar != null && !vsToolbar.isInflated()) {
            vsToolbar.getViewStub().setLayoutResource(toolbar.getItemLayoutId());
            vsToolbar.getViewStub().setVisibility(toolbarVisibility.get());
        }
        if (vsToolbar.isInflated()) {
            vsToolbar.getBinding().setVariable(BR.binding, toolbar);
            executeBindingsOn(vsToolbar.getBinding());
        }
        if (mVm != null) {
            tvUid.setText(getRoot().getResources().getString(R.string.nduc_setting_uid, mVm.getUid()));
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        SettingViewModel vm = mVm;
        if (vm == null) {
            return;
        }
        switch (sourceId) {
            case 2:
                vm.editAvatar();
                break;
            case 3:
                vm.secureCenter();
                break;
            case 4:
                vm.goFunc();
                break;
            case 5:
                vm.custom1();
                break;
            case 6:
                vm.custom2();
                break;
            case 7:
                vm.custom3();
                break;
            case 8:
                vm.custom4();
                break;
            case 9:
                vm.logout();
                break;
        }
    }
}
