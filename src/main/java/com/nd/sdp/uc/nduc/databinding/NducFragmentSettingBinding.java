package com.nd.sdp.uc.nduc.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.nd.sdp.uc.nduc.view.setting.SettingViewModel;

/**
 * Base for the settings page (nduc_fragment_setting): toolbar stub, the user id and one button per
 * entry of the page, bound to a SettingViewModel as "vm".
 */
public abstract class NducFragmentSettingBinding extends ViewDataBinding {

    @NonNull
    public final ViewStubProxy vsToolbar;
    @NonNull
    public final TextView tvUid;
    @NonNull
    public final Button btnEditAvatar;
    @NonNull
    public final Button btnSecureCenter;
    @NonNull
    public final Button btnGoFunc;
    @NonNull
    public final Button btnCustom1;
    @NonNull
    public final Button btnCustom2;
    @NonNull
    public final Button btnCustom3;
    @NonNull
    public final Button btnCustom4;
    @NonNull
    public final Button btnLogout;

    @Bindable
    protected SettingViewModel mVm;

    protected NducFragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ViewStubProxy vsToolbar, TextView tvUid, Button btnEditAvatar, Button btnSecureCenter, Button btnGoFunc,
            Button btnCustom1, Button btnCustom2, Button btnCustom3, Button btnCustom4, Button btnLogout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vsToolbar = vsToolbar;
        this.tvUid = tvUid;
        this.btnEditAvatar = btnEditAvatar;
        this.btnSecureCenter = btnSecureCenter;
        this.btnGoFunc = btnGoFunc;
        this.btnCustom1 = btnCustom1;
        this.btnCustom2 = btnCustom2;
        this.btnCustom3 = btnCustom3;
        this.btnCustom4 = btnCustom4;
        this.btnLogout = btnLogout;
    }

    public abstract void setVm(@Nullable SettingViewModel Vm);

    @Nullable
    public SettingViewModel getVm() {
        return mVm;
    }
}
