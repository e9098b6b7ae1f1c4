package com.nd.sdp.uc.nduc.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The account field that takes a mobile number or an email address: once "@" is typed it offers
 * the configured mail domains (email_suffix_list, e.g. "@qq.com,@163.com") that match what
 * follows it.
 */
public class MobileOrEmailAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    private final List<String> mSuffixes = new ArrayList<>();

    public MobileOrEmailAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public MobileOrEmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setThreshold(1);
    }

    public void setEmailSuffix(String emailSuffix) {
        mSuffixes.clear();
        if (!TextUtils.isEmpty(emailSuffix)) {
            for (String suffix : emailSuffix.split(",")) {
                if (!TextUtils.isEmpty(suffix.trim())) {
                    mSuffixes.add(suffix.trim());
                }
            }
        }
    }

    /** The addresses to offer for the text: the name before "@" with each domain that fits. */
    List<String> getSuggestions(String text) {
        List<String> result = new ArrayList<>();
        int at = text.indexOf('@');
        if (at <= 0) {
            return result;
        }
        String name = text.substring(0, at);
        String typed = text.substring(at);
        for (String suffix : mSuffixes) {
            if (suffix.startsWith(typed) && !suffix.equals(typed)) {
                result.add(name + suffix);
            }
        }
        return result;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (mSuffixes == null) {
            return;
        }
        List<String> suggestions = getSuggestions(text.toString());
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, suggestions));
    }
}
