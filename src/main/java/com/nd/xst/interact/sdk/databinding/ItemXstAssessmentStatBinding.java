/*
 * Binds the item_xst_assessment_stat layout to typed fields. inflate builds the view tree without
 * attaching it, then calls bind, which looks up the score icon, two guidelines, the percentage
 * text and the progress bar by ID. Every field of a constructed binding is non-null, because bind
 * throws rather than return a partial binding.
 */
package com.nd.xst.interact.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.nd.xst.interact.sdk.R;

public final class ItemXstAssessmentStatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivScore;

  @NonNull
  public final Guideline line2;

  @NonNull
  public final Guideline line3;

  @NonNull
  public final TextView percentage;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, so instances only come from bind, which has already checked every view.
   */
  private ItemXstAssessmentStatBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivScore,
      @NonNull Guideline line2, @NonNull Guideline line3, @NonNull TextView percentage,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.ivScore = ivScore;
    this.line2 = line2;
    this.line3 = line3;
    this.percentage = percentage;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemXstAssessmentStatBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent to supply layout params. The caller adds the root to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemXstAssessmentStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false and addView is done by hand, so inflate always returns the
    // layout's own root and bind can run on it. With attachToParent true and a null parent,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_xst_assessment_stat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemXstAssessmentStatBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // The labeled block lets each failed lookup jump to one shared throw. The first missing ID,
    // checked in field order, sets missingId and skips the remaining lookups.
    missingView: {
      id = R.id.iv_score;
      ImageView ivScore = (ImageView) rootView.findViewById(id);
      if (ivScore == null) {
        missingId = "ivScore";
        break missingView;
      }

      id = R.id.line2;
      Guideline line2 = (Guideline) rootView.findViewById(id);
      if (line2 == null) {
        missingId = "line2";
        break missingView;
      }

      id = R.id.line3;
      Guideline line3 = (Guideline) rootView.findViewById(id);
      if (line3 == null) {
        missingId = "line3";
        break missingView;
      }

      id = R.id.percentage;
      TextView percentage = (TextView) rootView.findViewById(id);
      if (percentage == null) {
        missingId = "percentage";
        break missingView;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        missingId = "progressBar";
        break missingView;
      }

      // The root is cast to ConstraintLayout, so a layout whose root has another type fails here
      // with ClassCastException.
      return new ItemXstAssessmentStatBinding((ConstraintLayout) rootView, ivScore, line2, line3,
          percentage, progressBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
