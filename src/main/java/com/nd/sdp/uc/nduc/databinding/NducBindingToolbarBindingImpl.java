package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableInt;

import com.nd.sdp.uc.nduc.BR;
import com.nd.sdp.uc.nduc.binding.BindingToolbar;

/**
 * Binds a page's toolbar: the root shows binding.visibility (slot 0); the back icon, title and
 * action take the toolbar's values, and their clicks run its callbacks.
 */
public class NducBindingToolbarBindingImpl extends NducBindingToolbarBinding implements com.nd.sdp.uc.nduc.generated.callback.OnClickListener.Listener {

    private long mDirtyFlags = -1L;
    private final View.OnClickListener mBackClickListener;
    private final View.OnClickListener mActionClickListener;

    public NducBindingToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private NducBindingToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[3],
                (android.widget.TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        this.ivToolbarBack.setTag(null);
        this.tvToolbarAction.setTag(null);
        this.tvToolbarTitle.setTag(null);
        setRootTag(root);
        mBackClickListener = new com.nd.sdp.uc.nduc.generated.callback.OnClickListener(this, 1);
        mActionClickListener = new com.nd.sdp.uc.nduc.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x3L;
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
        if (BR.binding == variableId) {
            setBinding((BindingToolbar) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setBinding(@Nullable BindingToolbar Binding) {
        this.mBinding = Binding;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.binding);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0 || fieldId != BR._all) {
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
        BindingToolbar toolbar = mBinding;
        ObservableInt visibility = toolbar == null ? null : toolbar.getVisibility();
        updateRegistration(0, visibility);
        getRoot().setVisibility(visibility == null ? View.GONE : visibility.get());
        if (toolbar == null) {
            return;
        }
        ivToolbarBack.setImageResource(toolbar.getBackIconId());
        ivToolbarBack.setVisibility(toolbar.getBackIconVisibility());
        ivToolbarBack.setOnClickListener(mBackClickListener);
        if (toolbar.getTitleId() != 0) {
            tvToolbarTitle.setText(toolbar.getTitleId());
        }
        tvToolbarAction.setVisibility(toolbar.getActionId() != 0 ? View.VISIBLE : View.GONE);
        if (toolbar.getActionId() != 0) {
            tvToolbarAction.setText(toolbar.getActionId());
        }
        tvToolbarAction.setOnClickListener(mActionClickListener);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        BindingToolbar toolbar = mBinding;
        if (toolbar == null) {
            return;
        }
        if (sourceId == 1) {
            toolbar.onBackClick();
        } else {
            toolbar.onActionClick();
        }
    }
}
