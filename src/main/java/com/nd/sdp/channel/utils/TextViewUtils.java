/*
 * Counts how many lines a text would take in a given TextView at a given width. It builds a layout
 * with the view's paint and spacing settings, and uses the count to tell whether the text exceeds
 * a maximum number of lines.
 */
package com.nd.sdp.channel.utils;

import android.os.Build;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.widget.TextView;

public class TextViewUtils {

  public static boolean checkTextViewExpandable(CharSequence s, TextView mContentView, int mTargetWidth, int mMaxLines){

    // Empty or null text never counts as expandable, and no layout is built.
    if (TextUtils.isEmpty(s)){
      return false;
    }

    int lineNumber = getTextLineCount(mContentView, mTargetWidth, s);
    return lineNumber > mMaxLines;
  }

  /**
   * 获得TextView文本行数
   * */
  public static int getTextLineCount(TextView textView, int containerWidth, CharSequence text) {

    int lineCount = 0;
    // calculate the width of the text
    int textWidth = containerWidth - textView.getCompoundPaddingStart() - textView.getCompoundPaddingEnd();
    // From API 28 the builder also copies break strategy, hyphenation, justification and fallback
    // line spacing. Older versions pass only alignment, spacing and font padding.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      DynamicLayout staticLayout =
              DynamicLayout.Builder.obtain(text, textView.getPaint(), textWidth)
                      .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                      .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                      .setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier())
                      .setIncludePad(textView.getIncludeFontPadding())
                      .setUseLineSpacingFromFallbacks(textView.isFallbackLineSpacing())
                      .setBreakStrategy(textView.getBreakStrategy())
                      .setHyphenationFrequency(textView.getHyphenationFrequency())
                      .setJustificationMode(textView.getJustificationMode()).build();
      lineCount = staticLayout.getLineCount();
    } else {
      // This constructor takes the spacing multiplier before the extra, the reverse of the
      // builder's setLineSpacing order.
      DynamicLayout staticLayout =
              new DynamicLayout(text, textView.getPaint(),
                      textWidth, Layout.Alignment.ALIGN_NORMAL,
                      textView.getLineSpacingMultiplier(),
                      textView.getLineSpacingExtra(),
                      textView.getIncludeFontPadding());
      lineCount = staticLayout.getLineCount();
    }
    return lineCount;
  }
}
