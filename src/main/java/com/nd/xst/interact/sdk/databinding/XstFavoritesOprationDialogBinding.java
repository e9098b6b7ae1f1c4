/*
 * Binds the xst_favorites_opration_dialog layout, a LinearLayout with three TextView entries, into
 * final typed fields. Both inflate overloads go through bind, which resolves each entry by ID in
 * order. bind throws, naming the first one missing, and no click handling is set here.
 */
package com.nd.xst.interact.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nd.xst.interact.sdk.R;

/**
 * 收藏夹操作
 */
public final class XstFavoritesOprationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so the view under ll_add_to_favorites_complete must be a TextView or
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final TextView llAddToFavoritesComplete;

  @NonNull
  public final TextView tvDeleteFav;

  @NonNull
  public final TextView tvEditFavName;

  private XstFavoritesOprationDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView llAddToFavoritesComplete, @NonNull TextView tvDeleteFav,
      @NonNull TextView tvEditFavName) {
    this.rootView = rootView;
    this.llAddToFavoritesComplete = llAddToFavoritesComplete;
    this.tvDeleteFav = tvDeleteFav;
    this.tvEditFavName = tvEditFavName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XstFavoritesOprationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XstFavoritesOprationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, which bind expects.
    View root = inflater.inflate(R.layout.xst_favorites_opration_dialog, parent, false);
    // parent must be non-null when this is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XstFavoritesOprationDialogBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing
    String missingName;
    // The name set before a failed lookup survives the break, so the error names the first missing
    // view; for example, no tv_delete_fav gives "Missing required view with ID: tvDeleteFav".
    missingId: {
      missingName = "llAddToFavoritesComplete";
      TextView llAddToFavoritesComplete = rootView.findViewById(R.id.ll_add_to_favorites_complete);
      if (llAddToFavoritesComplete == null) {
        break missingId;
      }

      missingName = "tvDeleteFav";
      TextView tvDeleteFav = rootView.findViewById(R.id.tv_delete_fav);
      if (tvDeleteFav == null) {
        break missingId;
      }

      missingName = "tvEditFavName";
      TextView tvEditFavName = rootView.findViewById(R.id.tv_edit_fav_name);
      if (tvEditFavName == null) {
        break missingId;
      }

      // Reached only when all three views exist; the cast requires a LinearLayout root.
      return new XstFavoritesOprationDialogBinding((LinearLayout) rootView,
          llAddToFavoritesComplete, tvDeleteFav, tvEditFavName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
