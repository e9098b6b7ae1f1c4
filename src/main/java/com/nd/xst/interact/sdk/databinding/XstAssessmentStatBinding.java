/*
 * Binds the xst_assessment_stat layout to typed fields: a guideline, a RecyclerView for score
 * statistics, and four TextViews for the join count, action, score and total. inflate builds the
 * views detached and hands the root to bind, which looks up all six IDs in turn. bind returns a
 * binding only when every view is found, so callers can use the fields without null checks.
 */
package com.nd.xst.interact.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.nd.xst.interact.sdk.R;

public final class XstAssessmentStatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline line1;

  @NonNull
  public final RecyclerView rvScoreStat;

  @NonNull
  public final TextView tvAssessJoinCount;

  @NonNull
  public final TextView tvAssessMineAction;

  @NonNull
  public final TextView tvAssessScore;

  @NonNull
  public final TextView tvAssessTotal;

  /**
   * Private, so the only way to get an instance is through bind, after each view has been found.
   */
  private XstAssessmentStatBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline line1,
      @NonNull RecyclerView rvScoreStat, @NonNull TextView tvAssessJoinCount,
      @NonNull TextView tvAssessMineAction, @NonNull TextView tvAssessScore,
      @NonNull TextView tvAssessTotal) {
    this.rootView = rootView;
    this.line1 = line1;
    this.rvScoreStat = rvScoreStat;
    this.tvAssessJoinCount = tvAssessJoinCount;
    this.tvAssessMineAction = tvAssessMineAction;
    this.tvAssessScore = tvAssessScore;
    this.tvAssessTotal = tvAssessTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XstAssessmentStatBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and no attaching; the caller must place the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XstAssessmentStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so bind receives the inflated root rather than the
    // parent. Passing attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.xst_assessment_stat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XstAssessmentStatBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Lookups run in field order and stop at the first failure. If tv_assess_score is absent,
    // missingId becomes "tvAssessScore" and tv_assess_total is never checked.
    missingView: {
      id = R.id.line1;
      Guideline line1 = (Guideline) rootView.findViewById(id);
      if (line1 == null) {
        missingId = "line1";
        break missingView;
      }

      id = R.id.rv_score_stat;
      RecyclerView rvScoreStat = (RecyclerView) rootView.findViewById(id);
      if (rvScoreStat == null) {
        missingId = "rvScoreStat";
        break missingView;
      }

      id = R.id.tv_assess_join_count;
      TextView tvAssessJoinCount = (TextView) rootView.findViewById(id);
      if (tvAssessJoinCount == null) {
        missingId = "tvAssessJoinCount";
        break missingView;
      }

      id = R.id.tv_assess_mine_action;
      TextView tvAssessMineAction = (TextView) rootView.findViewById(id);
      if (tvAssessMineAction == null) {
        missingId = "tvAssessMineAction";
        break missingView;
      }

      id = R.id.tv_assess_score;
      TextView tvAssessScore = (TextView) rootView.findViewById(id);
      if (tvAssessScore == null) {
        missingId = "tvAssessScore";
        break missingView;
      }

      id = R.id.tv_assess_total;
      TextView tvAssessTotal = (TextView) rootView.findViewById(id);
      if (tvAssessTotal == null) {
        missingId = "tvAssessTotal";
        break missingView;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new XstAssessmentStatBinding((ConstraintLayout) rootView, line1, rvScoreStat,
          tvAssessJoinCount, tvAssessMineAction, tvAssessScore, tvAssessTotal);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
