/*
 * Makes a TabLayout that can stop the fading edge on one side from being drawn. Each side's
 * strength override checks the mode stored by setFadingType and returns 0 for the side that should
 * not fade. Otherwise it defers to TabLayout's own value.
 */
package com.nd.sdp.qa.discuss.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.IntDef;

import com.google.android.material.tabs.TabLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * TabLayout that can turn off the fading edge on one side.
 */

public class FadingEdgeTabLayout extends TabLayout {

    /**
     * The default FADING_BOTH matches neither override's check, so both sides keep TabLayout's
     * normal fading.
     */
    private int fadingType = FADING_BOTH;

    @IntDef({FADING_BOTH, FADING_LEFT, FADING_RIGHT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FadingType {
    }

    public static final int FADING_BOTH = 0;
    public static final int FADING_LEFT = 1;
    public static final int FADING_RIGHT = 2;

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
        // FADING_RIGHT means only the right edge fades, so the left edge strength is forced to 0.
        if (fadingType  == FADING_RIGHT){
            return 0;
        } else {
            return super.getLeftFadingEdgeStrength();
        }
    }

    @Override
    protected float getRightFadingEdgeStrength() {
        // This mirrors the left override: FADING_LEFT keeps only the left edge, so the right
        // strength is 0.
        if (fadingType  == FADING_LEFT){
            return 0;
        } else {
            return super.getRightFadingEdgeStrength();
        }
    }

    /**
     * Only the field is stored, and no redraw is requested here. The new mode is read the next
     * time the view asks for edge strengths.
     */
    public void setFadingType(@FadingType int fadingType) {
        this.fadingType = fadingType;
    }
}
