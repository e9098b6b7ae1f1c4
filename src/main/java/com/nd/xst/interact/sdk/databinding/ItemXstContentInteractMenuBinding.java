/*
 * Binds the item_xst_content_interact_menu layout, exposing its icon ImageView and title TextView
 * as typed fields beside the ConstraintLayout root. inflate creates the views detached and then
 * calls bind, which requires both IDs to be present.
 */
package com.nd.xst.interact.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nd.xst.interact.sdk.R;

public final class ItemXstContentInteractMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMenuIcon;

  @NonNull
  public final TextView tvMenuTitle;

  private ItemXstContentInteractMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMenuIcon, @NonNull TextView tvMenuTitle) {
    this.rootView = rootView;
    this.ivMenuIcon = ivMenuIcon;
    this.tvMenuTitle = tvMenuTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemXstContentInteractMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemXstContentInteractMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. addView attaches afterwards, so the returned root is the inflated
    // layout itself. A true attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_xst_content_interact_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemXstContentInteractMenuBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // If either lookup fails, the break skips the constructor and the exception names the missing
    // field, such as "tvMenuTitle".
    missingView: {
      id = R.id.iv_menu_icon;
      ImageView ivMenuIcon = (ImageView) rootView.findViewById(id);
      if (ivMenuIcon == null) {
        missingId = "ivMenuIcon";
        break missingView;
      }

      id = R.id.tv_menu_title;
      TextView tvMenuTitle = (TextView) rootView.findViewById(id);
      if (tvMenuTitle == null) {
        missingId = "tvMenuTitle";
        break missingView;
      }

      // Reached only when both views were found. The cast assumes the layout root is a
      // ConstraintLayout.
      return new ItemXstContentInteractMenuBinding((ConstraintLayout) rootView, ivMenuIcon,
          tvMenuTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
