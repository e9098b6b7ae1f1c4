/*
 * Gives callers typed references to the rating, score and item views of the
 * xst_content_interact_panel layout, so they need no repeated lookups. Either inflate overload
 * builds the view tree and passes its root to bind. bind finds each required child by ID in a
 * fixed order and hands them all to the private constructor. The object holds only final
 * references, so it reflects the tree as it was when bound. A missing child makes bind throw
 * instead of returning a partly filled binding.
 */
package com.nd.xst.interact.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.nd.xst.interact.sdk.R;
import com.nd.xst.interact.sdk.widget.AndRatingBar;

/**
 * xml解析
 */
public final class XstContentInteractPanelBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind obtains it by casting the view it was given,
   * so that view must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by the cl_root ID with findViewById, which also checks the root itself, so this may be
   * the same object as rootView when the root carries that ID.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  /**
   * A ConstraintLayout Group, so setting its visibility applies to every view the layout lists as
   * referenced by it.
   */
  @NonNull
  public final Group groupScore;

  @NonNull
  public final AndRatingBar rbStar;

  @NonNull
  public final TextView tvCurScore;

  @NonNull
  public final TextView tvItemAssessment;

  @NonNull
  public final TextView tvItemComment;

  @NonNull
  public final TextView tvItemConsult;

  @NonNull
  public final TextView tvItemFav;

  @NonNull
  public final TextView tvItemPraise;

  @NonNull
  public final TextView tvScoreValue;

  @NonNull
  public final View vwAssessmentArea;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private XstContentInteractPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull Group groupScore, @NonNull AndRatingBar rbStar,
      @NonNull TextView tvCurScore, @NonNull TextView tvItemAssessment,
      @NonNull TextView tvItemComment, @NonNull TextView tvItemConsult, @NonNull TextView tvItemFav,
      @NonNull TextView tvItemPraise, @NonNull TextView tvScoreValue,
      @NonNull View vwAssessmentArea) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.groupScore = groupScore;
    this.rbStar = rbStar;
    this.tvCurScore = tvCurScore;
    this.tvItemAssessment = tvItemAssessment;
    this.tvItemComment = tvItemComment;
    this.tvItemConsult = tvItemConsult;
    this.tvItemFav = tvItemFav;
    this.tvItemPraise = tvItemPraise;
    this.tvScoreValue = tvScoreValue;
    this.vwAssessmentArea = vwAssessmentArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached to
   * nothing.
   */
  @NonNull
  public static XstContentInteractPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XstContentInteractPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent's layout params be applied to root
    // while root, not parent, is returned; attaching here instead would hand the parent to bind.
    View root = inflater.inflate(R.layout.xst_content_interact_panel, parent, false);
    // Attaching is done by hand here, so parent must not be null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XstContentInteractPanelBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing
    String missingName;
    // Each step records the field name before its lookup, and a break leaves the block with that
    // name still set, so the exception reports the first view not found. For example, if cl_root
    // and group_score are found but rb_star is not, the message is "Missing required view with ID:
    // rbStar" and later lookups never run.
    missingId: {
      missingName = "clRoot";
      ConstraintLayout clRoot = rootView.findViewById(R.id.cl_root);
      if (clRoot == null) {
        break missingId;
      }

      missingName = "groupScore";
      Group groupScore = rootView.findViewById(R.id.group_score);
      if (groupScore == null) {
        break missingId;
      }

      missingName = "rbStar";
      // The result is assigned to AndRatingBar, so a view of another type under rb_star fails with
      // a ClassCastException rather than the missing-view error.
      AndRatingBar rbStar = rootView.findViewById(R.id.rb_star);
      if (rbStar == null) {
        break missingId;
      }

      missingName = "tvCurScore";
      TextView tvCurScore = rootView.findViewById(R.id.tv_cur_score);
      if (tvCurScore == null) {
        break missingId;
      }

      missingName = "tvItemAssessment";
      TextView tvItemAssessment = rootView.findViewById(R.id.tv_item_assessment);
      if (tvItemAssessment == null) {
        break missingId;
      }

      missingName = "tvItemComment";
      TextView tvItemComment = rootView.findViewById(R.id.tv_item_comment);
      if (tvItemComment == null) {
        break missingId;
      }

      missingName = "tvItemConsult";
      TextView tvItemConsult = rootView.findViewById(R.id.tv_item_consult);
      if (tvItemConsult == null) {
        break missingId;
      }

      missingName = "tvItemFav";
      TextView tvItemFav = rootView.findViewById(R.id.tv_item_fav);
      if (tvItemFav == null) {
        break missingId;
      }

      missingName = "tvItemPraise";
      TextView tvItemPraise = rootView.findViewById(R.id.tv_item_praise);
      if (tvItemPraise == null) {
        break missingId;
      }

      missingName = "tvScoreValue";
      TextView tvScoreValue = rootView.findViewById(R.id.tv_score_value);
      if (tvScoreValue == null) {
        break missingId;
      }

      missingName = "vwAssessmentArea";
      View vwAssessmentArea = rootView.findViewById(R.id.vw_assessment_area);
      if (vwAssessmentArea == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new XstContentInteractPanelBinding((ConstraintLayout) rootView, clRoot, groupScore,
          rbStar, tvCurScore, tvItemAssessment, tvItemComment, tvItemConsult, tvItemFav,
          tvItemPraise, tvScoreValue, vwAssessmentArea);
    }
    // The appended text is the camel-case field name such as tvItemFav, not the layout's
    // snake_case ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
