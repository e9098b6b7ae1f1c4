package com.nd.sdp.uc.nduc.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.nd.sdp.uc.nduc.view.register.username.RegisterByUserNameViewModel;

/**
 * Base for the register-by-user-name page (nduc_fragment_register_by_username): the user name input
 * with its three rule hints, the next button, the agreement and toolbar stubs and the switch to the
 * other register mode, bound to a RegisterByUserNameViewModel as "vm".
 */
public abstract class NducFragmentRegisterByUsernameBinding extends ViewDataBinding {

    @NonNull
    public final ViewStubProxy agreement;
    @NonNull
    public final Button btnComplete;
    @NonNull
    public final EditText etInputItem;
    @NonNull
    public final Guideline glEnd;
    @NonNull
    public final Guideline glStart;
    @NonNull
    public final ImageView ivComposeTip;
    @NonNull
    public final ImageView ivFirstCharTip;
    @NonNull
    public final ImageView ivLengthTip;
    @NonNull
    public final TextView tvComposeTip;
    @NonNull
    public final TextView tvFirstCharTip;
    @NonNull
    public final TextView tvLengthTip;
    @NonNull
    public final TextView tvNumber;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvSwitchBottom;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final ViewStubProxy vsToolbar;

    @Bindable
    protected RegisterByUserNameViewModel mVm;

    protected NducFragmentRegisterByUsernameBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                    ViewStubProxy agreement, Button btnComplete, EditText etInputItem,
                                                    Guideline glEnd, Guideline glStart, ImageView ivComposeTip,
                                                    ImageView ivFirstCharTip, ImageView ivLengthTip,
                                                    TextView tvComposeTip, TextView tvFirstCharTip,
                                                    TextView tvLengthTip, TextView tvNumber, TextView tvSubtitle,
                                                    TextView tvSwitchBottom, TextView tvTip, ViewStubProxy vsToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.agreement = agreement;
        this.btnComplete = btnComplete;
        this.etInputItem = etInputItem;
        this.glEnd = glEnd;
        this.glStart = glStart;
        this.ivComposeTip = ivComposeTip;
        this.ivFirstCharTip = ivFirstCharTip;
        this.ivLengthTip = ivLengthTip;
        this.tvComposeTip = tvComposeTip;
        this.tvFirstCharTip = tvFirstCharTip;
        this.tvLengthTip = tvLengthTip;
        this.tvNumber = tvNumber;
        this.tvSubtitle = tvSubtitle;
        this.tvSwitchBottom = tvSwitchBottom;
        this.tvTip = tvTip;
        this.vsToolbar = vsToolbar;
    }

    public abstract void setVm(@Nullable RegisterByUserNameViewModel Vm);

    @Nullable
    public RegisterByUserNameViewModel getVm() {
        return mVm;
    }
}
