/*
 * Binds the xst_et_fav_name_dialog_ios layout into final typed fields. The layout is a
 * LinearLayout with a title, a frame, negative and positive texts and two separator views. Either
 * inflate overload builds the tree and forwards it to bind. bind looks up all six children by ID
 * and only then calls the private constructor. The class holds references only and attaches no
 * listeners.
 */
package com.nd.xst.interact.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nd.xst.interact.sdk.R;

/**
 * 新建收藏夹
 */
public final class XstEtFavNameDialogIosBinding implements ViewBinding {
  /**
   * Cast from the view handed to bind, so that view must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by md_customViewFrame, an ID that keeps camel case after its prefix, unlike the
   * other IDs here.
   */
  @NonNull
  public final FrameLayout mdCustomViewFrame;

  @NonNull
  public final TextView tvNegative;

  @NonNull
  public final TextView tvPositive;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vSeparator1;

  @NonNull
  public final View vSeparator2;

  private XstEtFavNameDialogIosBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout mdCustomViewFrame, @NonNull TextView tvNegative,
      @NonNull TextView tvPositive, @NonNull TextView tvTitle, @NonNull View vSeparator1,
      @NonNull View vSeparator2) {
    this.rootView = rootView;
    this.mdCustomViewFrame = mdCustomViewFrame;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
    this.tvTitle = tvTitle;
    this.vSeparator1 = vSeparator1;
    this.vSeparator2 = vSeparator2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XstEtFavNameDialogIosBinding inflate(@NonNull LayoutInflater inflater) {
    // Root stays detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XstEtFavNameDialogIosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflate keeps root as this dialog's own root view, which bind needs.
    View root = inflater.inflate(R.layout.xst_et_fav_name_dialog_ios, parent, false);
    // Requires a non-null parent when true, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XstEtFavNameDialogIosBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing
    String missingName;
    // Each lookup is preceded by setting missingName, so a break leaves the first missing field's
    // name; for example, if tv_positive is absent the message ends in tvPositive and the remaining
    // lookups never run.
    missingId: {
      missingName = "mdCustomViewFrame";
      FrameLayout mdCustomViewFrame = rootView.findViewById(R.id.md_customViewFrame);
      if (mdCustomViewFrame == null) {
        break missingId;
      }

      missingName = "tvNegative";
      TextView tvNegative = rootView.findViewById(R.id.tv_negative);
      if (tvNegative == null) {
        break missingId;
      }

      missingName = "tvPositive";
      TextView tvPositive = rootView.findViewById(R.id.tv_positive);
      if (tvPositive == null) {
        break missingId;
      }

      missingName = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      missingName = "vSeparator1";
      View vSeparator1 = rootView.findViewById(R.id.v_separator1);
      if (vSeparator1 == null) {
        break missingId;
      }

      missingName = "vSeparator2";
      View vSeparator2 = rootView.findViewById(R.id.v_separator2);
      if (vSeparator2 == null) {
        break missingId;
      }

      // Reached only when all six views were found.
      return new XstEtFavNameDialogIosBinding((LinearLayout) rootView, mdCustomViewFrame,
          tvNegative, tvPositive, tvTitle, vSeparator1, vSeparator2);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
