/*
 * Contract for views that start a translation and show its result.
 */
package com.nd.android.weiboui.translate;

import java.util.List;

public interface ITranslateView {
    void startTranslate(WeiboTranslateManager manager);
    void showTranslateView(String desLang,List<CharSequence> keyList);
}
