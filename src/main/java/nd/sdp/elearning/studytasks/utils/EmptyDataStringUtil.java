/*
 * Builds the two-line text shown for empty data: the first resource string, a newline, then the
 * second string drawn smaller and in color4, with a new builder on each call.
 */
package nd.sdp.elearning.studytasks.utils;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.nd.smartcan.frame.util.AppContextUtils;

import nd.sdp.elearning.studytasks.R;

public class EmptyDataStringUtil {

    public static SpannableStringBuilder get() {
        SpannableStringBuilder vSb = new SpannableStringBuilder(AppContextUtils.getContext().getString(R.string.esv_load_empty_text1));
        vSb.append("\n");
        SpannableString vSpannableString = new SpannableString(AppContextUtils.getContext().getString(R.string.esv_load_empty_text2));
        // Both spans cover the whole second string and are set before it is appended, so append
        // carries them into the builder at their new offset.
        vSpannableString.setSpan(new RelativeSizeSpan(0.86f),0,vSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        vSpannableString.setSpan(new ForegroundColorSpan(AppContextUtils.getContext().getResources().getColor(R.color.color4)),0,vSpannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        vSb.append(vSpannableString);

        return vSb;
    }
}
