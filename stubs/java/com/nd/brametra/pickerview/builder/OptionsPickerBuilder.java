// Stand-in for the options picker (a copy of Android-PickerView under com.nd.brametra), which no registry serves:
// sets up an options picker with its title and listener.
package com.nd.brametra.pickerview.builder;

import android.content.Context;

import com.nd.brametra.pickerview.listener.OnOptionsSelectListener;
import com.nd.brametra.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private String title;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setTitleText(String title) {
        this.title = title;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, title, listener);
    }
}
