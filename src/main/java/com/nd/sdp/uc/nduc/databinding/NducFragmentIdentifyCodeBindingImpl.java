package com.nd.sdp.uc.nduc.databinding;

import android.graphics.Bitmap;
import android.text.Editable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;

import com.nd.sdp.uc.nduc.BR;
import com.nd.sdp.uc.nduc.adapter.TextWatcherAdapter;
import com.nd.sdp.uc.nduc.view.verificationcode.IdentifyCodeViewModel;

/**
 * Binds the image code page: ivIdentifyCode shows vm.image (slot 0) and reloads on click, the
 * typed text goes to vm.code, btnComplete calls vm.onComplete().
 */
public class NducFragmentIdentifyCodeBindingImpl extends NducFragmentIdentifyCodeBinding {

    private long mDirtyFlags = -1L;

    public NducFragmentIdentifyCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private NducFragmentIdentifyCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (android.widget.ImageView) bindings[1],
                (android.widget.EditText) bindings[2], (android.widget.Button) bindings[3]);
        ((View) bindings[0]).setTag(null);
        this.ivIdentifyCode.setTag(null);
        this.etIdentifyCode.setTag(null);
        this.btnComplete.setTag(null);
        this.ivIdentifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVm != null) {
                    mVm.onRefresh();
                }
            }
        });
        this.btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVm != null) {
                    mVm.onComplete();
                }
            }
        });
        this.etIdentifyCode.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (mVm != null) {
                    mVm.getCode().set(s == null ? null : s.toString());
                }
            }
        });
        setRootTag(root);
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
        if (BR.vm == variableId) {
            setVm((IdentifyCodeViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable IdentifyCodeViewModel Vm) {
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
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
        ObservableField<Bitmap> image = mVm == null ? null : mVm.getImage();
        updateRegistration(0, image);
        ivIdentifyCode.setImageBitmap(image == null ? null : image.get());
    }
}
