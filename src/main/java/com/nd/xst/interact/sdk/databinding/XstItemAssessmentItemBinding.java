/*
 * Binds one assessment row layout, exposing two text views and a progress bar under a LinearLayout
 * root. Both inflate overloads build the row and end in bind. bind resolves each child by ID and
 * either returns a complete binding or throws, so callers never receive a partly bound row.
 */
package com.nd.xst.interact.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nd.xst.interact.sdk.R;

public final class XstItemAssessmentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView percentage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView score;

  private XstItemAssessmentItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView percentage, @NonNull ProgressBar progressBar, @NonNull TextView score) {
    this.rootView = rootView;
    this.percentage = percentage;
    this.progressBar = progressBar;
    this.score = score;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XstItemAssessmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XstItemAssessmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation rather than by the inflater, and parent
    // must be non-null when it is true.
    View root = inflater.inflate(R.layout.xst_item_assessment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XstItemAssessmentItemBinding bind(@NonNull View rootView) {
    String missingId;
    // The labeled block runs the lookups in field order while missingId tracks the current one. If
    // score alone is absent, the exception reads "Missing required view with ID: score".
    missing: {
      missingId = "percentage";
      TextView percentage = (TextView) rootView.findViewById(R.id.percentage);
      if (percentage == null) {
        break missing;
      }

      missingId = "progressBar";
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
      if (progressBar == null) {
        break missing;
      }

      missingId = "score";
      TextView score = (TextView) rootView.findViewById(R.id.score);
      if (score == null) {
        break missing;
      }

      // Casts the root to LinearLayout, so any other root type fails here.
      return new XstItemAssessmentItemBinding((LinearLayout) rootView, percentage, progressBar,
          score);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
