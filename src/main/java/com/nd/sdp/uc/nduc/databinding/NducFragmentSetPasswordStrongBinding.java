/*
 * Declares the views of the strong set-password layout as final fields, plus a bindable
 * SetPasswordViewModel, for a generated subclass to fill and bind. Its constructor takes the views
 * from the subclass in a fixed order. Its static inflate and bind methods create or attach the
 * binding for R.layout.nduc_fragment_set_password_strong, using the default component when none is
 * given. Compared with the layout bound above, it adds ivContinuousTip and tvContinuousTip.
 */
package com.nd.sdp.uc.nduc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class NducFragmentSetPasswordStrongBinding extends ViewDataBinding {

    @NonNull
    public final Button btnComplete;
    @NonNull
    public final com.nd.sdp.uc.nduc.custom.PasswordEditText etPasswordInput;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline glEnd;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline glStart;
    @NonNull
    public final ImageView ivComposeTip;
    @NonNull
    public final ImageView ivContinuousTip;
    @NonNull
    public final ImageView ivLengthTip;
    @NonNull
    public final ImageView ivSameTip;
    @NonNull
    public final TextView tvComposeTip;
    @NonNull
    public final TextView tvContinuousTip;
    @NonNull
    public final TextView tvLengthTip;
    @NonNull
    public final TextView tvSameTip;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final androidx.databinding.ViewStubProxy vsToolbar;
    @Bindable
    protected com.nd.sdp.uc.nduc.view.setpassword.SetPasswordViewModel mVm;

    /**
     * _localFieldCount is the number of observable slots the subclass tracks; each view argument
     * must be passed in the position matching its field.
     */
    protected NducFragmentSetPasswordStrongBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnComplete
        , com.nd.sdp.uc.nduc.custom.PasswordEditText etPasswordInput
        , androidx.constraintlayout.widget.Guideline glEnd
        , androidx.constraintlayout.widget.Guideline glStart
        , ImageView ivComposeTip
        , ImageView ivContinuousTip
        , ImageView ivLengthTip
        , ImageView ivSameTip
        , TextView tvComposeTip
        , TextView tvContinuousTip
        , TextView tvLengthTip
        , TextView tvSameTip
        , TextView tvSubtitle
        , TextView tvTip
        , androidx.databinding.ViewStubProxy vsToolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnComplete = btnComplete;
        this.etPasswordInput = etPasswordInput;
        this.glEnd = glEnd;
        this.glStart = glStart;
        this.ivComposeTip = ivComposeTip;
        this.ivContinuousTip = ivContinuousTip;
        this.ivLengthTip = ivLengthTip;
        this.ivSameTip = ivSameTip;
        this.tvComposeTip = tvComposeTip;
        this.tvContinuousTip = tvContinuousTip;
        this.tvLengthTip = tvLengthTip;
        this.tvSameTip = tvSameTip;
        this.tvSubtitle = tvSubtitle;
        this.tvTip = tvTip;
        this.vsToolbar = vsToolbar;
    }
    /**
     * An implementation must store the model in mVm, because getVm returns that field.
     */
    public abstract void setVm(@Nullable com.nd.sdp.uc.nduc.view.setpassword.SetPasswordViewModel Vm);
    @Nullable
    public com.nd.sdp.uc.nduc.view.setpassword.SetPasswordViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static NducFragmentSetPasswordStrongBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the application-wide default component from DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Receives the DataBindingComponent instance as type Object.
     *
     * Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
     */
    @NonNull
    @Deprecated
    public static NducFragmentSetPasswordStrongBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout, optionally attaches it to root, and returns the
        // binding created for it.
        return androidx.databinding.ViewDataBinding.<NducFragmentSetPasswordStrongBinding>inflateInternal(inflater, com.nd.sdp.uc.nduc.R.layout.nduc_fragment_set_password_strong, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static NducFragmentSetPasswordStrongBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Receives the DataBindingComponent instance as type Object.
     *
     * Use {@link #inflate(LayoutInflater)} instead.
     */
    @NonNull
    @Deprecated
    public static NducFragmentSetPasswordStrongBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The root is null and attachToRoot is false, so the inflated view has no parent.
        return androidx.databinding.ViewDataBinding.<NducFragmentSetPasswordStrongBinding>inflateInternal(inflater, com.nd.sdp.uc.nduc.R.layout.nduc_fragment_set_password_strong, null, false, bindingComponent);
    }
    public static NducFragmentSetPasswordStrongBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Receives the DataBindingComponent instance as type Object.
     *
     * Use {@link #bind(View)} instead.
     */
    @Deprecated
    public static NducFragmentSetPasswordStrongBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view that is already inflated; the cast assumes the view came from this layout.
        return (NducFragmentSetPasswordStrongBinding)bind(bindingComponent, view, com.nd.sdp.uc.nduc.R.layout.nduc_fragment_set_password_strong);
    }
}
