package com.nd.sdp.uc.nduc.databinding;

import android.text.Editable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableLong;
import androidx.databinding.ViewStubProxy;

import com.nd.sdp.uc.nduc.BR;
import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.adapter.TextWatcherAdapter;
import com.nd.sdp.uc.nduc.binding.BindingToolbar;
import com.nd.sdp.uc.nduc.model.VerificationCodeModel;
import com.nd.sdp.uc.nduc.view.inputverificationcode.InputVerificationCodeViewModel;

/**
 * Binds the code-entry page: the typed code goes to vm.verificationCodeModel.inputText (slot 1,
 * which also clears the field), its focus request (slot 3) focuses the field, vm.leftTimeOb
 * (slot 0) counts the resend text down, and a click on it after the count calls vm.onResend();
 * the missing-code text shows when the vm asks for it and opens vm.onEmailMissing(). The toolbar
 * stub shows vm.bindingToolbar (visibility in slot 2).
 */
public class NducFragmentInputVerificationCodeBindingImpl extends NducFragmentInputVerificationCodeBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.vs_toolbar, 6);
    }

    private long mDirtyFlags = -1L;

    public NducFragmentInputVerificationCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private NducFragmentInputVerificationCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4, new ViewStubProxy((ViewStub) bindings[6]),
                (android.widget.ProgressBar) bindings[1], (android.widget.TextView) bindings[2],
                (android.widget.EditText) bindings[3], (android.widget.TextView) bindings[4],
                (android.widget.TextView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        this.vsToolbar.setContainingBinding(this);
        this.pbProgress.setTag(null);
        this.tvTip.setTag(null);
        this.etCode.setTag(null);
        this.tvResend.setTag(null);
        this.tvMissingTip.setTag(null);
        this.etCode.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                VerificationCodeModel model = mVm == null ? null : mVm.getVerificationCodeModel();
                String text = s == null ? "" : s.toString();
                if (model != null && !TextUtils.equals(text, model.getInputText().get())) {
                    model.getInputText().set(text);
                }
            }
        });
        this.tvResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVm != null && mVm.getLeftTimeOb().get() <= 0) {
                    mVm.onResend();
                }
            }
        });
        this.tvMissingTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVm != null && mVm.getEmailMissingTipVisibility() == View.VISIBLE) {
                    mVm.onEmailMissing();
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
        if (BR.vm == variableId) {
            setVm((InputVerificationCodeViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable InputVerificationCodeViewModel Vm) {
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
        InputVerificationCodeViewModel vm = mVm;
        ObservableLong leftTime = vm == null ? null : vm.getLeftTimeOb();
        VerificationCodeModel model = vm == null ? null : vm.getVerificationCodeModel();
        ObservableField<String> input = model == null ? null : model.getInputText();
        ObservableBoolean focus = model == null ? null : model.getFocus();
        BindingToolbar toolbar = vm == null ? null : vm.getBindingToolbar();
        ObservableInt toolbarVisibility = toolbar == null ? null : toolbar.getVisibility();
        updateRegistration(0, leftTime);
        updateRegistration(1, input);
        updateRegistration(2, toolbarVisibility);
        updateRegistration(3, focus);
        if (toolbar != null && !vsToolbar.isInflated()) {
            vsToolbar.getViewStub().setLayoutResource(toolbar.getItemLayoutId());
            vsToolbar.getViewStub().setVisibility(toolbarVisibility.get());
        }
        if (vsToolbar.isInflated()) {
            vsToolbar.getBinding().setVariable(BR.binding, toolbar);
            executeBindingsOn(vsToolbar.getBinding());
        }
        if (vm == null) {
            return;
        }
        pbProgress.setMax(vm.getMaxProgress());
        pbProgress.setProgress(vm.getProgress());
        pbProgress.setVisibility(vm.getMaxProgress() > 0 ? View.VISIBLE : View.GONE);
        tvTip.setText(vm.getTipText());
        String text = input == null ? null : input.get();
        if (!TextUtils.equals(text == null ? "" : text, etCode.getText())) {
            etCode.setText(text);
        }
        if (focus != null && focus.get()) {
            etCode.requestFocus();
        }
        long left = leftTime.get();
        if (left > 0) {
            tvResend.setText(getRoot().getResources().getString(R.string.nduc_input_code_resend_countdown, left));
        } else {
            tvResend.setText(R.string.nduc_input_code_resend);
        }
        tvResend.setEnabled(left <= 0);
        boolean email = vm.getEmailMissingTipVisibility() == View.VISIBLE;
        tvMissingTip.setText(email ? R.string.nduc_input_code_missing_email : R.string.nduc_input_code_missing_sms);
        tvMissingTip.setVisibility(email || vm.getSmsMissingTipVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }
}
