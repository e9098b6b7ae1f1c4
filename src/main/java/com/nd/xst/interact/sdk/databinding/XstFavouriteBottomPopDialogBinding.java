/*
 * Binds the views of the favourites bottom pop-up layout to typed fields. A caller either inflates
 * the layout through one of the inflate overloads or passes an existing root to bind. Both paths
 * end in bind, which looks up six child views by ID and hands them to the private constructor. An
 * instance therefore exists only when every view was found, and getRoot returns the LinearLayout
 * root for the caller to attach or display.
 */
package com.nd.xst.interact.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.nd.xst.interact.sdk.R;

public final class XstFavouriteBottomPopDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView llAddToFavoritesComplete;

  @NonNull
  public final LinearLayout llFavorites;

  @NonNull
  public final RecyclerView rvMyFavorites;

  @NonNull
  public final RelativeLayout tvAddToFavorite;

  @NonNull
  public final TextView tvCreateNewFavorites;

  private XstFavouriteBottomPopDialogBinding(@NonNull LinearLayout rootView,
      @NonNull View divider, @NonNull TextView llAddToFavoritesComplete,
      @NonNull LinearLayout llFavorites, @NonNull RecyclerView rvMyFavorites,
      @NonNull RelativeLayout tvAddToFavorite, @NonNull TextView tvCreateNewFavorites) {
    this.rootView = rootView;
    this.divider = divider;
    this.llAddToFavoritesComplete = llAddToFavoritesComplete;
    this.llFavorites = llFavorites;
    this.rvMyFavorites = rvMyFavorites;
    this.tvAddToFavorite = tvAddToFavorite;
    this.tvCreateNewFavorites = tvCreateNewFavorites;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XstFavouriteBottomPopDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XstFavouriteBottomPopDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the root gets the parent's layout params
    // without being added to it. Attaching is done by hand below, and parent must then be non-null
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.xst_favourite_bottom_pop_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XstFavouriteBottomPopDialogBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is set before each lookup, so a break leaves the block naming the first absent
    // view. For example, if divider and llAddToFavoritesComplete exist but ll_favorites doesn't,
    // the name is "llFavorites". A view of the wrong class fails its cast with ClassCastException
    // instead.
    missing: {
      missingId = "divider";
      View divider = rootView.findViewById(R.id.divider);
      if (divider == null) {
        break missing;
      }

      missingId = "llAddToFavoritesComplete";
      TextView llAddToFavoritesComplete =
          (TextView) rootView.findViewById(R.id.ll_add_to_favorites_complete);
      if (llAddToFavoritesComplete == null) {
        break missing;
      }

      missingId = "llFavorites";
      LinearLayout llFavorites = (LinearLayout) rootView.findViewById(R.id.ll_favorites);
      if (llFavorites == null) {
        break missing;
      }

      missingId = "rvMyFavorites";
      RecyclerView rvMyFavorites = (RecyclerView) rootView.findViewById(R.id.rv_my_favorites);
      if (rvMyFavorites == null) {
        break missing;
      }

      missingId = "tvAddToFavorite";
      RelativeLayout tvAddToFavorite =
          (RelativeLayout) rootView.findViewById(R.id.tv_add_to_favorite);
      if (tvAddToFavorite == null) {
        break missing;
      }

      missingId = "tvCreateNewFavorites";
      TextView tvCreateNewFavorites =
          (TextView) rootView.findViewById(R.id.tv_create_new_favorites);
      if (tvCreateNewFavorites == null) {
        break missing;
      }

      // The root is cast to LinearLayout, so bind requires the layout's top view to be of that
      // type.
      return new XstFavouriteBottomPopDialogBinding((LinearLayout) rootView, divider,
          llAddToFavoritesComplete, llFavorites, rvMyFavorites, tvAddToFavorite,
          tvCreateNewFavorites);
    }
    // Reached only through a break, with the message naming the missing view's field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
