/*
 * Step indicator for the publishing flow. It keeps each step's label, icon and optional connecting
 * line in flow order. setStep selects the views of the given step and of every earlier one, and
 * deselects those of every later one. The layout's state drawables can then style steps that are
 * reached differently from steps still ahead.
 */
package com.nd.sdp.social3.activitypro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.social3.activitypro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于标识发布的各个阶段,方便用户在活动中知道自己所处的位置
 */
public class PublishStatusNavigation extends RelativeLayout {
    /**
     * Ordered pairs; setStep relies on list order matching the flow order. The constructor adds
     * two entries.
     */
    private List<Pair<Step, StepView>> mStepViews = new ArrayList<>(3);

    public PublishStatusNavigation(Context context) {
        this(context, null);
    }

    public PublishStatusNavigation(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PublishStatusNavigation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflated without a parent, then given its own params that fill the width and align to
        // top and bottom.
        View v = LayoutInflater.from(context).inflate(R.layout.act_layout_publish_status_navigation, null, false);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        v.setLayoutParams(params);
        addView(v);

        TextView stepLabel;
        ImageView stepIcon;
        View stepLine;

        stepLabel = (TextView) findViewById(R.id.step_label_basic_info);
        stepIcon = (ImageView) findViewById(R.id.step_icon_basic_info);
        // The first step has no line before it, so its line is null.
        mStepViews.add(new Pair<>(Step.BASIC_INFO, new StepView(stepLabel, stepIcon, null)));

        stepLabel = (TextView) findViewById(R.id.step_label_content);
        stepIcon = (ImageView) findViewById(R.id.step_icon_content);
        stepLine = findViewById(R.id.line1);
        mStepViews.add(new Pair<>(Step.CONTENT, new StepView(stepLabel, stepIcon, stepLine)));

    }

    public void setStep(Step step) {
        // MAX_VALUE means the target has not been seen yet, so every step before the match counts
        // as reached.
        int pos = Integer.MAX_VALUE;

        for (int i = 0; i < mStepViews.size(); i++) {
            Pair<Step, StepView> pair = mStepViews.get(i);
            Step key = pair.first;
            StepView value = pair.second;

            if (step == key) {
                value.setStep(true);
                value.setComplete(true);
                pos = i;

            } else {

                // Example for CONTENT: at i=0, pos is still MAX_VALUE, so BASIC_INFO is selected;
                // at i=1, CONTENT matches and pos becomes 1. For BASIC_INFO: i=0 matches and pos
                // becomes 0; at i=1, 2 > 0, so CONTENT is cleared. A step that matches no entry
                // leaves every entry selected.
                if (i + 1 > pos) {
                    value.setStep(false);
                    value.setComplete(false);
                } else {
                    value.setStep(true);
                    value.setComplete(true);
                }
            }
        }
    }

    public enum Step {
        BASIC_INFO,CONTENT
    }

    /**
     * Groups one step's views: setStep toggles the icon and line, and setComplete toggles the
     * label.
     */
    public class StepView {
        private TextView label;
        private View line;
        private ImageView icon;

        public StepView(TextView label, ImageView icon, View line) {
            this.label = label;
            this.icon = icon;
            this.line = line;
        }

        public void setStep(boolean bool) {
            icon.setSelected(bool);
            // The line is null for the first step.
            if (line != null) {
                line.setSelected(bool);
            }
        }

        public void setComplete(boolean bool) {
            label.setSelected(bool);
        }
    }
}
