/*
 * Binds a single favourites list row under a LinearLayout root: a divider, a name text, a check
 * icon and an inner LinearLayout container. Both inflate overloads route through bind, which finds
 * each child by ID in a fixed order and throws on the first one absent. A returned binding
 * therefore always has every field set.
 */
package com.nd.xst.interact.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nd.xst.interact.sdk.R;

public final class XstItemFavoritesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView favoritesName;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final LinearLayout llContain;

  private XstItemFavoritesBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull TextView favoritesName, @NonNull ImageView ivCheck,
      @NonNull LinearLayout llContain) {
    this.rootView = rootView;
    this.divider = divider;
    this.favoritesName = favoritesName;
    this.ivCheck = ivCheck;
    this.llContain = llContain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XstItemFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XstItemFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the row itself. The addView below does so when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.xst_item_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XstItemFavoritesBinding bind(@NonNull View rootView) {
    String missingId;
    // The checks run divider, favoritesName, ivCheck, then llContain, and the first null breaks
    // out with missingId still naming that view. A view present under the ID but of another class
    // throws ClassCastException at its cast instead.
    missing: {
      missingId = "divider";
      View divider = rootView.findViewById(R.id.divider);
      if (divider == null) {
        break missing;
      }

      missingId = "favoritesName";
      TextView favoritesName = (TextView) rootView.findViewById(R.id.favorites_name);
      if (favoritesName == null) {
        break missing;
      }

      missingId = "ivCheck";
      ImageView ivCheck = (ImageView) rootView.findViewById(R.id.iv_check);
      if (ivCheck == null) {
        break missing;
      }

      missingId = "llContain";
      LinearLayout llContain = (LinearLayout) rootView.findViewById(R.id.ll_contain);
      if (llContain == null) {
        break missing;
      }

      // rootView must itself be a LinearLayout for this cast to succeed.
      return new XstItemFavoritesBinding((LinearLayout) rootView, divider, favoritesName, ivCheck,
          llContain);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
