/*
 * Input filter that turns each at-mention tag in inserted text into an image span showing only the
 * mention content. Short or empty insertions pass through unchanged, and so does text with no tag
 * match.
 */
package com.nd.android.weiboui.filter;

import android.content.Context;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.regex.Matcher;

import utils.ContentUtils;
import utils.wbAtUtils.AtImageSpan;
import utils.wbAtUtils.WbAtView;
import utils.wbAtUtils.WbRegexUtils;

public class CustomCommentFilter implements InputFilter {

	private static String TAG = "CustomCommentFilter";
	private Context mContext;
	private float mTextSize = 30;

	public CustomCommentFilter(Context context, float textSize) {
		mContext = context;
		mTextSize = textSize;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
			int dend) {

		// Returning null tells Android to accept the inserted text as is; inputs under 10
		// characters are not scanned.
		if (TextUtils.isEmpty(source) || (source.toString().length() < 10)) {
			return null;
		}

		Matcher matcher = WbRegexUtils.AT_M_TAG_PATTERN.matcher(source);
		if (matcher.find()) {
			SpannableString ss;
			ss = new SpannableString(source);
			// Spans already on the source are copied so that styling on pasted text is kept under
			// the new spans.
			if (source instanceof Spanned) {
				TextUtils.copySpansFrom((Spanned) source, start, end, null, ss, 0);
			}
			do {
				String matchedStr = source.subSequence(matcher.start(), matcher.end())
						.toString();
				String atContent = WbAtView.getOnlyAtContent(matchedStr);
				// Each mention is drawn by an off-screen TextView in pixel text size and a fixed
				// colour, then turned into a drawable for the span.
				TextView replace = new TextView(mContext);
				replace.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)mTextSize);
				replace.setTextColor(mContext.getResources().getColor(android.R.color.primary_text_light));
				replace.setText(atContent);
				AtImageSpan span = new AtImageSpan(
						ContentUtils.getImageSpanDrawble(mContext, replace), matchedStr, 0);
				// The span covers the whole matched tag and keeps the matched text, so the
				// underlying characters stay in the spannable.
				ss.setSpan(span, matcher.start(), matcher.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} while (matcher.find());
			return ss;
		}

		return null;
	}
}
