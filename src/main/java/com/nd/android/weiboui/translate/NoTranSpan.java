/*
 * Span that leaves drawing unchanged; it only marks ranges that translation must skip.
 */
package com.nd.android.weiboui.translate;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class NoTranSpan extends CharacterStyle {
    @Override
    public void updateDrawState(TextPaint tp) {

    }
}
