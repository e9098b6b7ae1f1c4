// Stand-in for the maker's user-extension library (com.nd.sdp.android.ucx), which no registry serves: a user's
// business nickname, which the app's data providers named "business nickname" give; none are registered here, so a
// user has none.
package com.nd.sdp.android.ucx;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.ArrayList;
import java.util.List;

public final class BusinessNickNameHelper {
    private BusinessNickNameHelper() {
    }

    /** The data providers of business nicknames (none). */
    public static List<IKvDataProvider> getBusinessNickNameProvider() {
        return new ArrayList<>();
    }

    /** The user's business nickname, or "" (no provider gives one). */
    public static String getBusinessNickName(String uid) {
        return "";
    }

    /** The name in its text size; the nickname part (after the name) in the nickname's size. */
    public static SpannableString getBusinessNickNameSpannableString(Context context, String text, int nameSize, int nickNameSize) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        span.setSpan(new AbsoluteSizeSpan(nameSize), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
