/*
 * Binds the xst_dialog_assessment_bottom layout into typed final fields for its eight named
 * children. Calls flow from either inflate overload through bind. bind can also be called directly
 * on a view inflated elsewhere. It finds each child by ID in declaration order and builds the
 * instance through the private constructor. Nothing is cached or shared between instances, and a
 * missing child makes bind throw, so no half-bound object exists.
 */
package com.nd.xst.interact.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.nd.xst.interact.sdk.R;
import com.nd.xst.interact.sdk.widget.AndRatingBar;

/**
 * xml 解析
 */
public final class XstDialogAssessmentBottomBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind, so the layout root must be a LinearLayout or bind throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView assessTitle;

  @NonNull
  public final TextView buttonNeutral;

  @NonNull
  public final View lineSpace;

  @NonNull
  public final AndRatingBar ratingBar;

  /**
   * Only the view reference is held; nothing here sets an adapter or layout manager, so the caller
   * must supply them before the list can show items.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView scoreAverage;

  @NonNull
  public final TextView scoreSize;

  @NonNull
  public final TextView submit;

  private XstDialogAssessmentBottomBinding(@NonNull LinearLayout rootView,
      @NonNull TextView assessTitle, @NonNull TextView buttonNeutral, @NonNull View lineSpace,
      @NonNull AndRatingBar ratingBar, @NonNull RecyclerView recyclerView,
      @NonNull TextView scoreAverage, @NonNull TextView scoreSize, @NonNull TextView submit) {
    this.rootView = rootView;
    this.assessTitle = assessTitle;
    this.buttonNeutral = buttonNeutral;
    this.lineSpace = lineSpace;
    this.ratingBar = ratingBar;
    this.recyclerView = recyclerView;
    this.scoreAverage = scoreAverage;
    this.scoreSize = scoreSize;
    this.submit = submit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XstDialogAssessmentBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root is left detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XstDialogAssessmentBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the layout's own root view; attaching through inflate
    // would return parent instead, and bind would then search the parent.
    View root = inflater.inflate(R.layout.xst_dialog_assessment_bottom, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XstDialogAssessmentBottomBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing
    String missingName;
    // missingName is reassigned before each lookup, so on a break it holds the field whose view
    // was not found; for example, with rating_bar present but no recycler_view, the exception text
    // ends in recyclerView.
    missingId: {
      missingName = "assessTitle";
      TextView assessTitle = rootView.findViewById(R.id.assess_title);
      if (assessTitle == null) {
        break missingId;
      }

      missingName = "buttonNeutral";
      TextView buttonNeutral = rootView.findViewById(R.id.button_neutral);
      if (buttonNeutral == null) {
        break missingId;
      }

      missingName = "lineSpace";
      View lineSpace = rootView.findViewById(R.id.line_space);
      if (lineSpace == null) {
        break missingId;
      }

      missingName = "ratingBar";
      // Assigned as AndRatingBar, so a view of another type under rating_bar fails with a
      // ClassCastException, not the missing-view exception.
      AndRatingBar ratingBar = rootView.findViewById(R.id.rating_bar);
      if (ratingBar == null) {
        break missingId;
      }

      missingName = "recyclerView";
      RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      missingName = "scoreAverage";
      TextView scoreAverage = rootView.findViewById(R.id.score_average);
      if (scoreAverage == null) {
        break missingId;
      }

      missingName = "scoreSize";
      TextView scoreSize = rootView.findViewById(R.id.score_size);
      if (scoreSize == null) {
        break missingId;
      }

      missingName = "submit";
      TextView submit = rootView.findViewById(R.id.submit);
      if (submit == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views.
      return new XstDialogAssessmentBottomBinding((LinearLayout) rootView, assessTitle,
          buttonNeutral, lineSpace, ratingBar, recyclerView, scoreAverage, scoreSize, submit);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
