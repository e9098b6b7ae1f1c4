/*
 * Binds TextViews to MutableLiveData in both directions: a TextWatcher pushes each edit into the
 * LiveData, and an observer tied to the LifecycleOwner pushes each new value back into the view.
 * Both directions meet in setText, which returns without touching the view when the new value
 * already matches the shown text. That check stops the loop in which a programmatic setText fires
 * the watcher, which sets the LiveData, which notifies the observer again. bindDate is the
 * exception: it only flows from LiveData to view.
 */
package com.nd.social3.clockin.binding;

import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.nd.social3.clockin.helper.TimeUtil;

import java.util.Date;

public class ViewBinder {

    /**
     * One-way display: each non-null Date is formatted with the pattern "yyyy-MM-dd HH:mm" and
     * shown. A null value leaves the previous text in place rather than clearing it.
     */
    public static void bindDate(LifecycleOwner lifecycleOwner, final TextView textView, MutableLiveData<Date> data) {
        data.observe(lifecycleOwner, date -> {
            if (date != null) {
                textView.setText(TimeUtil.getDataTime(date.getTime(), "yyyy-MM-dd HH:mm"));
            }
        });
    }

    /**
     * Two-way binding that stores the CharSequence handed to onTextChanged on every keystroke. The
     * LiveData therefore changes mid-edit, not only when editing ends.
     */
    public static void bindCharSequence(LifecycleOwner lifecycleOwner, final TextView textView, MutableLiveData<CharSequence> data) {
        textView.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // TextWatcher callbacks arrive on the main thread, which setValue
                        // requires.
                        data.setValue(s);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                }
        );
        // 监听LiveData
        data.observe(lifecycleOwner, charSequence -> {
            // When the value came from the user's own edit, setText finds the view already holds
            // it and returns, which ends the echo.
            setText(textView, charSequence);
        });
    }

    /**
     * Same wiring as bindCharSequence, but it stores s.toString(). That is an immutable String
     * snapshot, so later edits to the view's Editable cannot change a value already stored.
     */
    public static void bind(LifecycleOwner lifecycleOwner, final TextView textView, MutableLiveData<String> data) {
        textView.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Runs for every change, including the change caused by setText from the
                        // observer below; the observer's equality check stops that loop.
                        data.setValue(s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                }
        );
        // 监听LiveData
        data.observe(lifecycleOwner, charSequence -> {
            // The String is not Spanned, so setText compares it with the view's text character by
            // character.
            setText(textView, charSequence);
        });
    }


    /**
     * Integer binding. Example: the user types " 12 ", the value becomes 12, and the observer
     * shows "12". That differs from " 12 ", so the view is rewritten and the spaces disappear;
     * "007" is likewise rewritten to "7". Typing "12" plainly produces no rewrite.
     */
    public static void bindNumber(LifecycleOwner lifecycleOwner, final TextView textView, MutableLiveData<Integer> data) {
        textView.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    // Parsing waits until the edit is complete. Surrounding spaces are ignored;
                    // blank text becomes null, and text that is no int yet (a lone minus sign, a
                    // value past the int range) leaves the value as it was.
                    @Override
                    public void afterTextChanged(Editable s) {
                        Integer num = null;
                        // Blank text skips parsing, so num stays null and the LiveData is cleared.
                        if (s != null && s.toString().trim().length() != 0) {
                            try {
                                num = Integer.parseInt(s.toString().trim());
                            } catch (NumberFormatException e) {
                                return;
                            }
                        }
                        data.setValue(num);
                    }
                }
        );
        // 监听LiveData
        data.observe(lifecycleOwner, number -> {
            // A null value shows as empty text, the reverse of the blank-to-null rule above.
            if (number == null) {
                setText(textView, "");
            } else {
                setText(textView, "" + number);
            }
        });
    }

    /**
     * Sets text only when it differs from what the view shows, so cursor position and TextWatchers
     * are left alone on no-op updates. Same reference, or null against empty text, counts as
     * unchanged. Spanned text is compared with equals, leaving span comparison to that class. Any
     * other text is compared by characters. A null text against non-empty text does reach
     * view.setText(null).
     */
    public static void setText(TextView view, CharSequence text) {
        final CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text instanceof Spanned) {
            if (text.equals(oldText)) {
                return; // No change in the spans, so don't set anything.
            }
        } else if (!haveContentsChanged(text, oldText)) {
            return; // No content changes, so don't set anything.
        }
        view.setText(text);
    }


    /**
     * @return true if the contents of the two CharSequences are different, false if they are the same.
     */
    private static boolean haveContentsChanged(final CharSequence str1, final CharSequence str2) {
        // Exactly one null counts as changed; two nulls count as equal.
        if ((str1 == null) != (str2 == null)) {
            return true;
        } else if (str1 == null) {
            return false;
        }
        // Lengths are compared first, so the character loop only runs on equal-length sequences.
        // It stops at the first mismatch, for example "ab" against "ac" at index 1.
        final int length = str1.length();
        if (length != str2.length()) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            if (str1.charAt(i) != str2.charAt(i)) {
                return true;
            }
        }
        return false;
    }
}
