/*
 * Wraps the scrollbar variant of the favourites pop-up, whose binding holds only its
 * RelativeLayout root and no child views. Both inflate overloads build the layout and funnel into
 * bind, which wraps the root.
 */
package com.nd.xst.interact.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nd.xst.interact.sdk.R;

public final class XstFavouriteBottomPopDialogScrollbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private XstFavouriteBottomPopDialogScrollbarBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XstFavouriteBottomPopDialogScrollbarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XstFavouriteBottomPopDialogScrollbarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added to parent afterwards, so setting attachToParent to
    // true with a null parent throws.
    View root = inflater.inflate(R.layout.xst_favourite_bottom_pop_dialog_scrollbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XstFavouriteBottomPopDialogScrollbarBinding bind(@NonNull View rootView) {
    // There are no child lookups here, so this explicit check is the only validation and a null
    // root fails at this point. A root that isn't a RelativeLayout throws ClassCastException at
    // the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new XstFavouriteBottomPopDialogScrollbarBinding((RelativeLayout) rootView);
  }
}
