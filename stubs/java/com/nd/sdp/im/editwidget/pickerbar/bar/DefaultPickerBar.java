// Stand-in for the maker's IM edit widget SDK (com.nd.sdp.im.editwidget): the bar of picker buttons under an edit page;
// the page hands it the results that come back, and each picker takes its own.
package com.nd.sdp.im.editwidget.pickerbar.bar;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nd.sdp.im.editwidget.pickerbar.picker.BasePicker;

import java.util.ArrayList;
import java.util.List;

public class DefaultPickerBar extends LinearLayout {
    private final List<BasePicker> mPickers = new ArrayList<>();

    public DefaultPickerBar(Context context) {
        this(context, null);
    }

    public DefaultPickerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addPicker(BasePicker picker) {
        mPickers.add(picker);
        addView(picker.getView());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BasePicker picker : mPickers) {
            picker.onActivityResult(requestCode, resultCode, data);
        }
    }
}
