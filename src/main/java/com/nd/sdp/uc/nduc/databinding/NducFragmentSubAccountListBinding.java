/*
 * Declares the binding for the sub-account list layout. It holds the included recycler view
 * binding, a subtitle TextView, a toolbar stub proxy and a SubAccountListViewModel under the name
 * vm. The inflate and bind overloads without a component argument pass DataBindingUtil's default
 * component to their overloads that take one. Subclasses must supply setVm.
 */
package com.nd.sdp.uc.nduc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.view.subaccount.SubAccountListViewModel;

public abstract class NducFragmentSubAccountListBinding extends ViewDataBinding {
  @NonNull
  public final NducRecyclerViewBinding include;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final ViewStubProxy vsToolbar;

  @Bindable
  protected SubAccountListViewModel mVm;

  protected NducFragmentSubAccountListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NducRecyclerViewBinding include, TextView tvSubtitle,
      ViewStubProxy vsToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.include = include;
    // Registers the included binding as a child of this one, so it takes part in this binding's
    // updates.
    setContainedBinding(this.include);
    this.tvSubtitle = tvSubtitle;
    this.vsToolbar = vsToolbar;
  }

  public abstract void setVm(@Nullable SubAccountListViewModel vm);

  @Nullable
  public SubAccountListViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static NducFragmentSubAccountListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NducFragmentSubAccountListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.nduc_fragment_sub_account_list into root, attaching the result only when
    // attachToRoot is true.
    return ViewDataBinding.<NducFragmentSubAccountListBinding>inflateInternal(inflater, R.layout.nduc_fragment_sub_account_list, root, attachToRoot, component);
  }

  @NonNull
  public static NducFragmentSubAccountListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NducFragmentSubAccountListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<NducFragmentSubAccountListBinding>inflateInternal(inflater, R.layout.nduc_fragment_sub_account_list, null, false, component);
  }

  @NonNull
  public static NducFragmentSubAccountListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NducFragmentSubAccountListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast requires that the view was inflated from R.layout.nduc_fragment_sub_account_list.
    return (NducFragmentSubAccountListBinding)bind(component, view, R.layout.nduc_fragment_sub_account_list);
  }
}
