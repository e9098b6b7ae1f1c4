/*
 * Binds the xst_dialog_content_interact layout into typed references for its two menu lists,
 * title, cancel text and divider. The inflate overloads create the tree and pass it to bind. bind
 * resolves the five required children by ID and hands them to the private constructor. Unlike
 * XstDialogContentInteractDarkBinding, this binding also requires tv_menu_cancel, so the two
 * layouts cannot be bound with each other's class.
 */
package com.nd.xst.interact.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.nd.xst.interact.sdk.R;

/**
 * xml 解析
 */
public final class XstDialogContentInteractBinding implements ViewBinding {
  /**
   * Obtained by casting the bound view, so the layout root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * rvMenuFirst and rvMenuSecond are separate lists found by separate IDs; this class sets neither
   * adapter nor layout manager on them.
   */
  @NonNull
  public final RecyclerView rvMenuFirst;

  @NonNull
  public final RecyclerView rvMenuSecond;

  @NonNull
  public final TextView tvMenuCancel;

  @NonNull
  public final TextView tvMenuTitle;

  @NonNull
  public final View vwMenuDivider;

  private XstDialogContentInteractBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvMenuFirst, @NonNull RecyclerView rvMenuSecond,
      @NonNull TextView tvMenuCancel, @NonNull TextView tvMenuTitle, @NonNull View vwMenuDivider) {
    this.rootView = rootView;
    this.rvMenuFirst = rvMenuFirst;
    this.rvMenuSecond = rvMenuSecond;
    this.tvMenuCancel = tvMenuCancel;
    this.tvMenuTitle = tvMenuTitle;
    this.vwMenuDivider = vwMenuDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XstDialogContentInteractBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the result detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XstDialogContentInteractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so root is this layout's own root and bind
    // searches the right tree.
    View root = inflater.inflate(R.layout.xst_dialog_content_interact, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XstDialogContentInteractBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing
    String missingName;
    // The name assigned just before a failed lookup survives the break, so the exception names the
    // first absent view; for example, a missing tv_menu_cancel yields a message ending in
    // tvMenuCancel.
    missingId: {
      missingName = "rvMenuFirst";
      RecyclerView rvMenuFirst = rootView.findViewById(R.id.rv_menu_first);
      if (rvMenuFirst == null) {
        break missingId;
      }

      missingName = "rvMenuSecond";
      RecyclerView rvMenuSecond = rootView.findViewById(R.id.rv_menu_second);
      if (rvMenuSecond == null) {
        break missingId;
      }

      missingName = "tvMenuCancel";
      TextView tvMenuCancel = rootView.findViewById(R.id.tv_menu_cancel);
      if (tvMenuCancel == null) {
        break missingId;
      }

      missingName = "tvMenuTitle";
      TextView tvMenuTitle = rootView.findViewById(R.id.tv_menu_title);
      if (tvMenuTitle == null) {
        break missingId;
      }

      missingName = "vwMenuDivider";
      View vwMenuDivider = rootView.findViewById(R.id.vw_menu_divider);
      if (vwMenuDivider == null) {
        break missingId;
      }

      // Reached only when all five lookups found views.
      return new XstDialogContentInteractBinding((ConstraintLayout) rootView, rvMenuFirst,
          rvMenuSecond, tvMenuCancel, tvMenuTitle, vwMenuDivider);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
