// Stand-in for the maker's skin library (com.nd.android.skin), which no registry serves: the search
// box of a menu, an AppCompat SearchView.
package com.nd.android.skin.compat;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SearchView;

public class SkinSearchView extends SearchView {
    public SkinSearchView(Context context) {
        super(context);
    }

    public SkinSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
