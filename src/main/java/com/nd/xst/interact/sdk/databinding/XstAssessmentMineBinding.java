/*
 * Binds the xst_assessment_mine layout, giving typed access to a close icon, an AndRatingBar of
 * stars and two TextViews for the action and the title. inflate produces the views without
 * attaching them and passes the root to bind. bind resolves the four IDs in field order and
 * refuses to build a binding if any of them is absent.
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
import com.nd.xst.interact.sdk.widget.AndRatingBar;

public final class XstAssessmentMineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAssMineClose;

  @NonNull
  public final AndRatingBar rbStar;

  @NonNull
  public final TextView tvAssessMineAction;

  @NonNull
  public final TextView tvAssessMineTitle;

  private XstAssessmentMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAssMineClose, @NonNull AndRatingBar rbStar,
      @NonNull TextView tvAssessMineAction, @NonNull TextView tvAssessMineTitle) {
    this.rootView = rootView;
    this.ivAssMineClose = ivAssMineClose;
    this.rbStar = rbStar;
    this.tvAssessMineAction = tvAssessMineAction;
    this.tvAssessMineTitle = tvAssessMineTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XstAssessmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XstAssessmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout root rather than the parent. The root is
    // attached with addView only when asked, so a null parent with attachToParent true ends in
    // NullPointerException.
    View root = inflater.inflate(R.layout.xst_assessment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XstAssessmentMineBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingView: {
      id = R.id.iv_ass_mine_close;
      ImageView ivAssMineClose = (ImageView) rootView.findViewById(id);
      if (ivAssMineClose == null) {
        missingId = "ivAssMineClose";
        break missingView;
      }

      id = R.id.rb_star;
      // Because of the cast to the custom AndRatingBar, the view with this ID must be that class
      // or a subclass; any other widget throws ClassCastException.
      AndRatingBar rbStar = (AndRatingBar) rootView.findViewById(id);
      if (rbStar == null) {
        missingId = "rbStar";
        break missingView;
      }

      id = R.id.tv_assess_mine_action;
      TextView tvAssessMineAction = (TextView) rootView.findViewById(id);
      if (tvAssessMineAction == null) {
        missingId = "tvAssessMineAction";
        break missingView;
      }

      id = R.id.tv_assess_mine_title;
      TextView tvAssessMineTitle = (TextView) rootView.findViewById(id);
      if (tvAssessMineTitle == null) {
        missingId = "tvAssessMineTitle";
        break missingView;
      }

      return new XstAssessmentMineBinding((ConstraintLayout) rootView, ivAssMineClose, rbStar,
          tvAssessMineAction, tvAssessMineTitle);
    }
    // For example, a layout lacking rb_star stops at the second lookup and throws "Missing
    // required view with ID: rbStar".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
