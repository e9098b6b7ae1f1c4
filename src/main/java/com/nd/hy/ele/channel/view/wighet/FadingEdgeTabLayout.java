/*
 * Limits the TabLayout's fading edges to one side, or keeps both, as chosen by fadingType. The
 * fade strength getters return 0 for the side that is turned off and otherwise use the TabLayout
 * value, so FADING_BOTH leaves the behaviour unchanged.
 */
package com.nd.hy.ele.channel.view.wighet;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.IntDef;

import com.google.android.material.tabs.TabLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FadingEdgeTabLayout extends TabLayout {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {FADING_BOTH, FADING_LEFT, FADING_RIGHT})
    public @interface FadingType {
    }

    /**
     * FADING_LEFT keeps only the left fade and FADING_RIGHT only the right one. The IntDef above
     * limits setFadingType to these three values when lint checks run.
     */
    public static final int FADING_BOTH = 0;
    public static final int FADING_LEFT = FADING_BOTH + 1;
    public static final int FADING_RIGHT = FADING_BOTH + 2;

    @FadingType
    private int fadingType = FADING_BOTH;

    public FadingEdgeTabLayout(Context context) {
        super(context);
    }

    public FadingEdgeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FadingEdgeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected float getLeftFadingEdgeStrength() {
        return fadingType == FADING_RIGHT ? 0 : super.getLeftFadingEdgeStrength();
    }

    @Override
    protected float getRightFadingEdgeStrength() {
        return fadingType == FADING_LEFT ? 0 : super.getRightFadingEdgeStrength();
    }

    public void setFadingType(@FadingType int fadingType) {
        this.fadingType = fadingType;
    }
}
