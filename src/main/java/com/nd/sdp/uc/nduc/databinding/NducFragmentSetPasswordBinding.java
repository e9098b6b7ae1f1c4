/*
 * Declares the views of the set-password layout as public fields, along with a bindable
 * SetPasswordViewModel slot, and leaves setVm to the concrete binding class. The static inflate
 * methods create an instance by inflating nduc_fragment_set_password, and the bind methods attach
 * one to a view already inflated from it. The overloads without a component argument pass
 * DataBindingUtil's default component.
 */
package com.nd.sdp.uc.nduc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.nd.sdp.uc.nduc.R;

/**
 * The view fields are fixed at construction; only mVm changes afterwards, through the subclass's
 * setVm.
 */
public abstract class NducFragmentSetPasswordBinding extends ViewDataBinding {

    @NonNull
    public final Button btnComplete;
    @NonNull
    public final com.nd.sdp.uc.nduc.custom.PasswordEditText etPasswordInput;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline glEnd;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline glStart;
    @NonNull
    public final android.widget.ImageView ivComposeTip;
    @NonNull
    public final android.widget.ImageView ivLengthTip;
    @NonNull
    public final android.widget.ImageView ivSameTip;
    @NonNull
    public final android.widget.TextView tvComposeTip;
    @NonNull
    public final android.widget.TextView tvLengthTip;
    @NonNull
    public final android.widget.TextView tvSameTip;
    @NonNull
    public final android.widget.TextView tvSubtitle;
    @NonNull
    public final android.widget.TextView tvTip;
    @NonNull
    public final ViewStubProxy vsToolbar;
    @Bindable
    protected com.nd.sdp.uc.nduc.view.setpassword.SetPasswordViewModel mVm;

    /**
     * _localFieldCount is the number of observable slots the subclass tracks. The views come from
     * the subclass's mapped bindings array in this fixed order.
     */
    protected NducFragmentSetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnComplete
        , com.nd.sdp.uc.nduc.custom.PasswordEditText etPasswordInput
        , androidx.constraintlayout.widget.Guideline glEnd
        , androidx.constraintlayout.widget.Guideline glStart
        , android.widget.ImageView ivComposeTip
        , android.widget.ImageView ivLengthTip
        , android.widget.ImageView ivSameTip
        , android.widget.TextView tvComposeTip
        , android.widget.TextView tvLengthTip
        , android.widget.TextView tvSameTip
        , android.widget.TextView tvSubtitle
        , android.widget.TextView tvTip
        , ViewStubProxy vsToolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnComplete = btnComplete;
        this.etPasswordInput = etPasswordInput;
        this.glEnd = glEnd;
        this.glStart = glStart;
        this.ivComposeTip = ivComposeTip;
        this.ivLengthTip = ivLengthTip;
        this.ivSameTip = ivSameTip;
        this.tvComposeTip = tvComposeTip;
        this.tvLengthTip = tvLengthTip;
        this.tvSameTip = tvSameTip;
        this.tvSubtitle = tvSubtitle;
        this.tvTip = tvTip;
        this.vsToolbar = vsToolbar;
    }
    /**
     * The concrete binding decides how a new model is stored and applied to the views.
     */
    public abstract void setVm(@Nullable com.nd.sdp.uc.nduc.view.setpassword.SetPasswordViewModel Vm);
    @Nullable
    public com.nd.sdp.uc.nduc.view.setpassword.SetPasswordViewModel getVm() {
        return mVm;
    }

    /**
     * Following LayoutInflater rules, root supplies layout params, and with attachToRoot true the
     * inflated view is added to it.
     */
    @NonNull
    public static NducFragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NducFragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (NducFragmentSetPasswordBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.nduc_fragment_set_password, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static NducFragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NducFragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the root view gets no parent layout
        // params.
        return (NducFragmentSetPasswordBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.nduc_fragment_set_password, null, false, bindingComponent);
    }
    /**
     * For a view already inflated from this layout, such as a fragment's root; the cast assumes
     * that layout.
     */
    @NonNull
    public static NducFragmentSetPasswordBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NducFragmentSetPasswordBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Passing the layout id lets the library pick the binding class generated for this layout.
        return (NducFragmentSetPasswordBinding)bind(bindingComponent, view, R.layout.nduc_fragment_set_password);
    }
}
