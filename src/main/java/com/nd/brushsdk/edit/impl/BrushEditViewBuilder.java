/*
 * Builds a single hidden BrushEditView inside the given parent at construction and returns that
 * same view from every create call. Before the view is added to the parent, it gets the fallback
 * font read from GFontConfigParser and a background drawable.
 */
package com.nd.brushsdk.edit.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nd.brushsdk.GFontConfigParser;
import com.nd.brushsdk.edit.AbsRichEdit;
import com.nd.brushsdk.edit.AbsRichEditBuilder;
import com.nd.pptshell.magicbrush.R;

public class BrushEditViewBuilder implements AbsRichEditBuilder {
    private BrushEditView mPreView;
    /**
     * This field initialiser runs before the constructor body, so the font is ready when
     * setFallbackFont is called.
     */
    private String mFallbackFont = new GFontConfigParser().getFallbackFont();

    public BrushEditViewBuilder(ViewGroup parent) {
        Context context = parent.getContext();
        mPreView = new BrushEditView(context);
        mPreView.setFallbackFont(mFallbackFont);
        mPreView.setVisibility(View.INVISIBLE);
        mPreView.setBackgroundResource(R.drawable.edit_text_background);
        parent.addView(mPreView);
    }

    public void setOnSizeChangedListener(BrushEditView.OnSizeChangedListener listener) {
        mPreView.setOnSizeChangedListener(listener);
    }

    @Override
    public AbsRichEdit create() {
        return mPreView;
    }

}
