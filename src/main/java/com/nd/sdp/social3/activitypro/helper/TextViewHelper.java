/*
 * Small static helpers for form views: colouring the required-field star in a label, showing or
 * hiding the soft keyboard, and telling whether an EditText's text is taller than its visible
 * area.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public class TextViewHelper {

	public static void setPublishLabel(Context context, TextView textView, int resId) {
		//标记红色星号
		String sourceString = context.getResources().getString(resId);
		SpannableStringBuilder builder = new SpannableStringBuilder(sourceString);
		// 判断是否包含*
		if (sourceString.contains("*")) {
			// Only the first '*' is coloured red. When the string has no star, the TextView's text
			// is left unchanged rather than set to the plain string.
			int rIndex = sourceString.indexOf("*");
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
			// EXCLUSIVE_INCLUSIVE means text inserted later, right after the star, would also take
			// the red colour.
			builder.setSpan(colorSpan, rIndex, rIndex + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			textView.setText(builder);
		}
	}

	/**
	 * 获取焦点时弹出文本输入法
	 */
	public static void autoShowSoftInputMethod(final Context context, EditText editText) {
		// Null arguments are ignored. The listener set below replaces any focus listener the
		// EditText already had.
		if (context == null || editText == null) {
			return;
		}

		//当获取焦点的时候，弹出输入法
		editText.setOnFocusChangeListener((v, hasFocus) -> {
			if (!(v instanceof EditText)) {
				return;
			}
			EditText edt = (EditText) v;
			if (hasFocus) {
				edt.setFocusable(true);
				edt.requestFocus();

				if (edt.getText() != null) {
					// Posted so the caret moves to the end after the focus change has been
					// handled.
					edt.post(() -> edt.setSelection(edt.getText().length()));
				}

				InputMethodManager inputMethodManager
						= (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

				inputMethodManager.showSoftInput(edt, InputMethodManager.SHOW_FORCED);
			}
		});
	}

	/**
	 * 隐藏输入法
	 */
	public static void hideSoftInputMethod(Activity activity) {
		if (activity == null) {
			return;
		}

		View view = activity.getCurrentFocus();
		if (view == null) {
			return;
		}

		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showSoftInputMethod(Activity activity, EditText target) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(target, InputMethodManager.SHOW_FORCED);
	}

	public static boolean canVerticalScroll(EditText editText) {
		int scrollY = editText.getScrollY();
		Layout layout = editText.getLayout();
		// Content height minus the visible height inside the compound paddings. For example, 300px
		// of text in a 100px box gives 200, and text shorter than the box gives a negative value.
		int scrollRange = layout.getHeight() -
				(editText.getHeight() - editText.getCompoundPaddingTop() -
						editText.getCompoundPaddingBottom());

		// Returns false when there is nothing to scroll: a range of 0, or sitting at the top with
		// a range of at most 1, which covers short text. With a range of 200 and scrollY 0 it
		// returns true.
		return (!(scrollRange == 0 || (scrollY <= 0 && scrollY >= scrollRange - 1)));
	}

}
