/*
 * Shortens a TextView to a maximum line count once layout has run. Registered as a global layout
 * listener, it removes itself on its first callback so the truncation runs once.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.view.ViewTreeObserver;
import android.widget.TextView;

public class TextViewEndUtil implements ViewTreeObserver.OnGlobalLayoutListener {

	TextView mTextView;
	int mLine;

	public TextViewEndUtil(TextView textView, int maxLine) {
		this.mTextView = textView;
		this.mLine = maxLine;
	}

	@Override
	public void onGlobalLayout() {
		mTextView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		if (mTextView.getLineCount() > mLine) {
			int lineEndIndex = mTextView.getLayout().getLineEnd(mLine - 1);
			// The text is cut three characters before the end of the last allowed line and an
			// ellipsis is added. For example, with a limit of 2 lines and a second line ending at
			// index 40, the first 37 characters are kept followed by "...".
			String text = mTextView.getText().subSequence(0, lineEndIndex - 3) + "...";
			mTextView.setText(text);
		}
	}

}
