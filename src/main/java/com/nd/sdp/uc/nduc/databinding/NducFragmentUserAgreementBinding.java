package com.nd.sdp.uc.nduc.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.nd.sdp.uc.nduc.view.fragment.viewmodel.UserAgreementViewModel;

/**
 * Base for the agreement splash page (nduc_fragment_user_agreement): the error layout and its
 * retry button, bound to a UserAgreementViewModel as "vm".
 */
public abstract class NducFragmentUserAgreementBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout llError;
    @NonNull
    public final Button btnRetry;

    @Bindable
    protected UserAgreementViewModel mVm;

    protected NducFragmentUserAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                               LinearLayout llError, Button btnRetry) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llError = llError;
        this.btnRetry = btnRetry;
    }

    public abstract void setVm(@Nullable UserAgreementViewModel Vm);

    @Nullable
    public UserAgreementViewModel getVm() {
        return mVm;
    }
}
