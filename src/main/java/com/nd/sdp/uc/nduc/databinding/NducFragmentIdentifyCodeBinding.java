package com.nd.sdp.uc.nduc.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.nd.sdp.uc.nduc.view.verificationcode.IdentifyCodeViewModel;

/**
 * Base for the image code page (nduc_fragment_identify_code): the image, the code input and the
 * confirm button, bound to an IdentifyCodeViewModel as "vm".
 */
public abstract class NducFragmentIdentifyCodeBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivIdentifyCode;
    @NonNull
    public final EditText etIdentifyCode;
    @NonNull
    public final Button btnComplete;

    @Bindable
    protected IdentifyCodeViewModel mVm;

    protected NducFragmentIdentifyCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                              ImageView ivIdentifyCode, EditText etIdentifyCode, Button btnComplete) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIdentifyCode = ivIdentifyCode;
        this.etIdentifyCode = etIdentifyCode;
        this.btnComplete = btnComplete;
    }

    public abstract void setVm(@Nullable IdentifyCodeViewModel Vm);

    @Nullable
    public IdentifyCodeViewModel getVm() {
        return mVm;
    }
}
