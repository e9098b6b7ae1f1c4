/*
 * Groups the views waiting on one translation request with its key and the texts sent.
 */
package com.nd.android.weiboui.translate;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TranRequestInfo {
    public List<WeakReference<View>> views=new ArrayList<WeakReference<View>>();
    public String key;
    public List<CharSequence> texts;

    /**
     * Skips the view if a live reference to that same instance is present; cleared references stay
     * in the list.
     */
    public void addView(View view)
    {
        for(WeakReference<View> viewWeakReference:views)
        {
            View v=viewWeakReference.get();
            if(v!=null&&view==v)
            {
                return;
            }
        }
        views.add(new WeakReference<View>(view));
    }
}
