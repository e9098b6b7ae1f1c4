package com.nd.sdp.uc.nduc.databinding;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.nd.sdp.uc.nduc.BR;
import com.nd.sdp.uc.nduc.model.agreement.AgreementModule;

/**
 * Binds the agreement line: the root shows am.visibility, the check box am.vpAgreement.checked
 * (both ways) and the text am.agreementText, whose agreement names are links.
 */
public class NducModuleAgreementBindingImpl extends NducModuleAgreementBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // observable slots: 0 am.visibility, 1 am.vpAgreement.checked, 2 am.agreementText; bit 3: am
    private long mDirtyFlags = -1L;

    public NducModuleAgreementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private NducModuleAgreementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3, (android.widget.CheckBox) bindings[1], (android.widget.TextView) bindings[2]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.cbAgreement.setTag(null);
        this.tvAgreement.setTag(null);
        this.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        this.cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AgreementModule am = mAm;
                if (am != null && am.getVpAgreement().getChecked().get() != isChecked) {
                    am.getVpAgreement().getChecked().set(isChecked);
                }
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0xfL;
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
        if (BR.am == variableId) {
            setAm((AgreementModule) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setAm(@Nullable AgreementModule Am) {
        this.mAm = Am;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.am);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId < 0 || localFieldId > 2 || fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        AgreementModule am = mAm;
        ObservableInt visibility = am == null ? null : am.getVisibility();
        ObservableBoolean checked = am == null ? null : am.getVpAgreement().getChecked();
        ObservableField<CharSequence> text = am == null ? null : am.getAgreementText();
        updateRegistration(0, visibility);
        updateRegistration(1, checked);
        updateRegistration(2, text);
        mboundView0.setVisibility(visibility == null ? View.GONE : visibility.get());
        boolean isChecked = checked != null && checked.get();
        if (cbAgreement.isChecked() != isChecked) {
            cbAgreement.setChecked(isChecked);
        }
        androidx.databinding.adapters.TextViewBindingAdapter.setText(tvAgreement, text == null ? null : text.get());
    }
}
