/*
 * Holds one search result tab: its name, its page fragment and its hit count, and builds the tab's
 * title text.
 */
package com.nd.hy.ele.android.search.module;

import androidx.fragment.app.Fragment;

public class SearchTabBean {
    public String tabName;
    public int count = -1;               // 搜索总条目数
    public Fragment page;

    public String getTitle() {
        String content = count > 999 ? "999+" : String.valueOf(count);
        // A negative count shows only the name; a count of 1500 gives "name · 999+".
        return tabName + (count >= 0 ? " · " + content : "");
    }
}
