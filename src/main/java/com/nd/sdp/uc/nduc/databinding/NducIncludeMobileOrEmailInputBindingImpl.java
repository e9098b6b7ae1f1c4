package com.nd.sdp.uc.nduc.databinding;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nd.sdp.uc.nduc.BR;
import com.nd.sdp.uc.nduc.adapter.TextWatcherAdapter;
import com.nd.sdp.uc.nduc.bean.CommonViewParams;
import com.nd.sdp.uc.nduc.custom.MobileOrEmailAutoCompleteTextView;
import com.nd.sdp.uc.nduc.helper.DataBindingHelper;
import com.nd.sdp.uc.nduc.model.MobileOrEmailInputModel;

/**
 * Binds the mobile / email input to its model. Observed (slots 0-5): the region code's text and
 * visibility, and the input's text, hint, input type and focus request. The typed text goes back
 * into binding.vpInput.textString before the model's own watcher sees it; the region code opens
 * its picker. The model's org selector belongs to its org-user-code mode, which no page uses.
 */
public class NducIncludeMobileOrEmailInputBindingImpl extends NducIncludeMobileOrEmailInputBinding {

    private long mDirtyFlags = -1L;

    public NducIncludeMobileOrEmailInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private NducIncludeMobileOrEmailInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6, (MobileOrEmailAutoCompleteTextView) bindings[2], (TextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        this.etMobileOrEmail.setTag(null);
        this.tvMobileRegionCode.setTag(null);
        // added first, so that the model's watcher (added on binding) reads the new text
        this.etMobileOrEmail.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                MobileOrEmailInputModel binding = mBinding;
                if (binding != null) {
                    binding.getVpInput().getTextString().set(s == null ? null : s.toString());
                }
            }
        });
        this.tvMobileRegionCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBinding != null) {
                    mBinding.chooseMobileRegion();
                }
            }
        });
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
        if (BR.binding == variableId) {
            setBinding((MobileOrEmailInputModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setBinding(@Nullable MobileOrEmailInputModel Binding) {
        this.mBinding = Binding;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.binding);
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
        MobileOrEmailInputModel binding = mBinding;
        CommonViewParams region = binding == null ? null : binding.getVpMobileRegionCode();
        CommonViewParams input = binding == null ? null : binding.getVpInput();
        updateRegistration(0, region == null ? null : region.getTextString());
        updateRegistration(1, region == null ? null : region.getVisibility());
        updateRegistration(2, input == null ? null : input.getTextString());
        updateRegistration(3, input == null ? null : input.getHint());
        updateRegistration(4, input == null ? null : input.getInputType());
        updateRegistration(5, input == null ? null : input.getRequestFocus());
        if (binding == null) {
            return;
        }
        setTextIfChanged(tvMobileRegionCode, region.getTextString().get());
        tvMobileRegionCode.setVisibility(region.getVisibility().get());
        int inputType = input.getInputType().get();
        if (inputType != 0 && etMobileOrEmail.getInputType() != inputType) {
            etMobileOrEmail.setInputType(inputType);
        }
        int hint = input.getHint().get();
        etMobileOrEmail.setHint(hint == 0 ? null : etMobileOrEmail.getResources().getText(hint));
        DataBindingHelper.addEmailSuffixList(etMobileOrEmail, binding.getEmailSuffix());
        DataBindingHelper.addTextWatcher(etMobileOrEmail, binding.getInputTextWatcher());
        etMobileOrEmail.setOnFocusChangeListener(binding.getInputFocusChangeListener());
        setTextIfChanged(etMobileOrEmail, input.getTextString().get());
        com.nd.sdp.nduc.base.helper.DataBindingHelper.requestFocus(etMobileOrEmail, input.getRequestFocus().get());
    }

    private static void setTextIfChanged(TextView view, String text) {
        if (!TextUtils.equals(text, view.getText())) {
            view.setText(text);
        }
    }
}
