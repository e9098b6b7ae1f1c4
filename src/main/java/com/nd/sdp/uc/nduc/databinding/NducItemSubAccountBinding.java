/*
 * Declares the view references and the bindable ItemSubAccount variable for the
 * nduc_item_sub_account layout. Static factories either inflate that layout or attach to a view
 * already inflated from it, then return the binding. A concrete subclass such as
 * NducItemSubAccountBindingImpl passes the mapped views to the constructor and supplies setBinding
 * and the refresh logic.
 */
package com.nd.sdp.uc.nduc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nd.sdp.uc.nduc.R;

public abstract class NducItemSubAccountBinding extends ViewDataBinding {

    @NonNull
    public final Guideline guideline;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final TextView tvAccount;
    @NonNull
    public final TextView tvAccountType;



    // variables
    @Bindable
    protected com.nd.sdp.uc.nduc.binding.other.ItemSubAccount mBinding;

    /**
     * The subclass passes views it has already mapped from the layout. _localFieldCount is the
     * number of observables it tracks.
     */
    protected NducItemSubAccountBinding(Object _bindingComponent, View _root,
        int _localFieldCount, Guideline guideline, ImageView ivAvatar,
        TextView tvAccount, TextView tvAccountType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.ivAvatar = ivAvatar;
        this.tvAccount = tvAccount;
        this.tvAccountType = tvAccountType;
    }
    public abstract void setBinding(@Nullable com.nd.sdp.uc.nduc.binding.other.ItemSubAccount Binding);
    @Nullable
    public com.nd.sdp.uc.nduc.binding.other.ItemSubAccount getBinding() {
        // Returns null until a variable has been set.
        return mBinding;
    }

    @NonNull
    public static NducItemSubAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static NducItemSubAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // Inflates nduc_item_sub_account into parent. attachToParent decides whether the new root
        // is added to parent.
        return ViewDataBinding.<NducItemSubAccountBinding>inflateInternal(inflater, R.layout.nduc_item_sub_account, parent, attachToParent, component);
    }
    @NonNull
    public static NducItemSubAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static NducItemSubAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, for callers that add the root themselves.
        return ViewDataBinding.<NducItemSubAccountBinding>inflateInternal(inflater, R.layout.nduc_item_sub_account, null, false, component);
    }

    public static NducItemSubAccountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static NducItemSubAccountBinding bind(@NonNull View view, @Nullable Object component) {
        // For a view already inflated from nduc_item_sub_account. The result is cast to this type.
        return (NducItemSubAccountBinding)bind(component, view, R.layout.nduc_item_sub_account);
    }
}
