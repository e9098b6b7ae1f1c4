/*
 * Binds the xst_et_name_create_new_favorites layout into typed final fields. The layout is a
 * RelativeLayout holding an EditText, a LinearLayout and a count text. The inflate overloads build
 * the tree and hand it to bind, which resolves the three children by ID in order. The binding is
 * constructed only if all three exist, and it wires no listeners between the text field and the
 * count view.
 */
package com.nd.xst.interact.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nd.xst.interact.sdk.R;

/**
 * 新建收藏夹
 */
public final class XstEtNameCreateNewFavoritesBinding implements ViewBinding {
  /**
   * Cast from the bound view, so the layout root must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etFavoritesName;

  @NonNull
  public final LinearLayout llFavoritesName;

  @NonNull
  public final TextView tvFavoritesNameCount;

  private XstEtNameCreateNewFavoritesBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etFavoritesName, @NonNull LinearLayout llFavoritesName,
      @NonNull TextView tvFavoritesNameCount) {
    this.rootView = rootView;
    this.etFavoritesName = etFavoritesName;
    this.llFavoritesName = llFavoritesName;
    this.tvFavoritesNameCount = tvFavoritesNameCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XstEtNameCreateNewFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XstEtNameCreateNewFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so root is this layout's own root, not parent, before bind
    // searches it.
    View root = inflater.inflate(R.layout.xst_et_name_create_new_favorites, parent, false);
    // A non-null parent is required when this is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XstEtNameCreateNewFavoritesBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing
    String missingName;
    // missingName is set before each lookup and kept on break, so the error names the first absent
    // view; for example, no tv_favorites_name_count gives a message ending in
    // tvFavoritesNameCount.
    missingId: {
      missingName = "etFavoritesName";
      EditText etFavoritesName = rootView.findViewById(R.id.et_favorites_name);
      if (etFavoritesName == null) {
        break missingId;
      }

      missingName = "llFavoritesName";
      LinearLayout llFavoritesName = rootView.findViewById(R.id.ll_favorites_name);
      if (llFavoritesName == null) {
        break missingId;
      }

      missingName = "tvFavoritesNameCount";
      TextView tvFavoritesNameCount = rootView.findViewById(R.id.tv_favorites_name_count);
      if (tvFavoritesNameCount == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views.
      return new XstEtNameCreateNewFavoritesBinding((RelativeLayout) rootView, etFavoritesName,
          llFavoritesName, tvFavoritesNameCount);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
