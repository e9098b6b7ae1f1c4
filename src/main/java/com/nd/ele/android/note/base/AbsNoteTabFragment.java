/*
 * Tab fragment contract: subclasses give a title from a Context and react when their tab is
 * selected.
 */
package com.nd.ele.android.note.base;

import android.content.Context;

public abstract class AbsNoteTabFragment extends BaseFragment {
    public abstract String getTitle(Context context);

    public abstract void onTabSelected();
}
