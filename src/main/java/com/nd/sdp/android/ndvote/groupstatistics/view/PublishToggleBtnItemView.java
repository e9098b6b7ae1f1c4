package com.nd.sdp.android.ndvote.groupstatistics.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.MutableLiveData;

/**
 * A publish page's switch item: its title and a switch whose turns set the value (1 on, 0 off); the page shows the
 * value's state through setChecked.
 */
public class PublishToggleBtnItemView extends SwitchCompat {

    public PublishToggleBtnItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(int titleId) {
        setText(titleId);
    }

    public void setLiveData(MutableLiveData<Integer> liveData) {
        setOnCheckedChangeListener((button, checked) -> {
            Integer value = checked ? 1 : 0;
            if (!value.equals(liveData.getValue())) {
                liveData.setValue(value);
            }
        });
    }
}
