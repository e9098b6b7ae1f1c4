// Stand-in for the maker's IM edit widget SDK (com.nd.sdp.im.editwidget): the bar's Emotion button, which the page
// answers by showing or hiding its emotion panel.
package com.nd.sdp.im.editwidget.pickerbar.picker;

import android.app.Activity;
import android.view.View;

public class DefaultEmotionPicker extends BasePicker {
    private final EmotionEventProvider mProvider;

    public DefaultEmotionPicker(Activity activity, EmotionEventProvider provider) {
        super(activity);
        mProvider = provider;
    }

    @Override
    protected String getLabel() {
        return "Emotion";
    }

    @Override
    protected void onClick(View view) {
        mProvider.onClickOnEmotionPicker(view);
    }

    public interface EmotionEventProvider {
        void onClickOnEmotionPicker(View view);
    }
}
