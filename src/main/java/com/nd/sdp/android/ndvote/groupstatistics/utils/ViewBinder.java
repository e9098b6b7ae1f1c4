package com.nd.sdp.android.ndvote.groupstatistics.utils;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.android.ndvote.module.votepublish.view.VoteTextWatcher;

/**
 * Binds a publish page's field to its value both ways: what is typed sets the value, a value set elsewhere (a
 * statistic started again, a template) shows in the field, for as long as the page lives.
 */
public final class ViewBinder {
    private ViewBinder() {
    }

    public static void bind(FragmentActivity activity, EditText editText, MutableLiveData<String> liveData) {
        bind(activity, editText, null, 0, liveData);
    }

    /** With the most characters (0: any) and a view that counts them (null: none), as "length/most". */
    public static void bind(FragmentActivity activity, EditText editText, TextView countView, int maxLength,
                            MutableLiveData<String> liveData) {
        editText.addTextChangedListener(new VoteTextWatcher(editText, maxLength, s -> {
            if (countView != null) {
                countView.setText(s.length() + "/" + maxLength);
            }
            if (!s.toString().equals(liveData.getValue())) {
                liveData.setValue(s.toString());
            }
        }));
        liveData.observe(activity, value -> {
            String text = value == null ? "" : value;
            if (!text.equals(editText.getText().toString())) {
                editText.setText(text);
            }
        });
    }
}
