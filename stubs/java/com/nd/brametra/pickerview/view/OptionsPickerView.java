// Stand-in for the options picker (a copy of Android-PickerView under com.nd.brametra), which no registry serves:
// a dialog with a wheel of options, and a second wheel of the first one's sub-options when it has them; OK tells the
// listener the picked positions.
package com.nd.brametra.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.nd.brametra.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final String title;
    private final OnOptionsSelectListener listener;
    private List<T> options1;
    private List<List<T>> options2;
    private int selected1;
    private int selected2;

    public OptionsPickerView(Context context, String title, OnOptionsSelectListener listener) {
        this.context = context;
        this.title = title;
        this.listener = listener;
    }

    public void setPicker(List<T> options) {
        setPicker(options, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        this.options1 = options1;
        this.options2 = options2;
    }

    public void setSelectOptions(int option1) {
        selected1 = option1;
    }

    public void setSelectOptions(int option1, int option2) {
        selected1 = option1;
        selected2 = option2;
    }

    private static String[] texts(List<?> items) {
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        return texts;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker first = new NumberPicker(context);
        first.setDisplayedValues(null);
        first.setMinValue(0);
        first.setMaxValue(Math.max(0, options1.size() - 1));
        first.setDisplayedValues(texts(options1));
        first.setValue(Math.min(selected1, first.getMaxValue()));
        layout.addView(first, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        final NumberPicker second = options2 == null ? null : new NumberPicker(context);
        if (second != null) {
            fillSecond(second, first.getValue(), selected2);
            first.setOnValueChangedListener((picker, oldVal, newVal) -> fillSecond(second, newVal, 0));
            layout.addView(second, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    selected1 = first.getValue();
                    selected2 = second == null ? 0 : second.getValue();
                    if (listener != null) {
                        listener.onOptionsSelect(selected1, selected2, 0, layout);
                    }
                })
                .show();
    }

    private void fillSecond(NumberPicker second, int option1, int value) {
        List<T> items = option1 < options2.size() ? options2.get(option1) : java.util.Collections.<T>emptyList();
        second.setDisplayedValues(null);
        second.setMinValue(0);
        second.setMaxValue(Math.max(0, items.size() - 1));
        second.setDisplayedValues(texts(items));
        second.setValue(Math.min(value, second.getMaxValue()));
    }
}
