/*
 * Rejects emoji typed or pasted into a text view by undoing the edit. beforeTextChanged saves the
 * text before each change. onTextChanged looks only at the inserted chars, and when they trip
 * containsEmoji or are the single char '✌', it restores the saved text and moves the cursor to the
 * end. mResetText marks the change caused by that restore so it is neither saved nor checked.
 */
package com.nd.erp.receiver.view.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.TextView;

public class EmojiFilterTextWatch implements TextWatcher {

    private final TextView mEditText;
    /**
     * Text as it stood just before the latest edit; this is what a rejected edit is rolled back
     * to.
     */
    private String mInputAfterText;
    private boolean mResetText;

    public EmojiFilterTextWatch(TextView editText) {
        mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!this.mResetText) {
            this.mInputAfterText = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!this.mResetText) {
            if (count >= 2) {//表情符号的字符长度最小为2
                CharSequence input = s.subSequence(start, start + count);
                if (containsEmoji(input.toString())) {
                    // setText runs these callbacks again for the restore itself, so the flag makes
                    // that pass skip both the save and the check, and the else branch clears it.
                    // Example: "ab" plus a pasted "x😀" (count 3) holds a surrogate pair, so the
                    // field goes back to "ab" with the cursor at 2.
                    mResetText = true;
                    //是表情符号就将文本还原为输入表情符号之前的内容
                    mEditText.setText(mInputAfterText);
                    CharSequence text = mEditText.getText();
                    if (text instanceof Spannable) {
                        Spannable spanText = (Spannable) text;
                        Selection.setSelection(spanText, text.length());
                    }
                }
            } else if (count == 1) {
                if (s.charAt(start) == '✌') {
                    mResetText = true;
                    mEditText.setText(mInputAfterText);
                    CharSequence text = mEditText.getText();
                    if (text instanceof Spannable) {
                        Spannable spanText = (Spannable) text;
                        Selection.setSelection(spanText, text.length());
                    }
                }
            }
        } else {
            mResetText = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public static boolean containsEmoji(String source) {
        int len = source.length();
        // Returns true at the first char outside the ranges in isEmojiCharacter. Each half of a
        // surrogate pair lies in 0xD800–0xDFFF, so any char above U+FFFF trips it, as do control
        // chars other than NUL, tab, LF and CR.
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA)
                       || (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                       || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                       || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }
}
