// Stand-in for the PullToRefresh library (not served by any registry): the texts of a loading
// layout.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setPullLabel(CharSequence pullLabel);

    void setLastUpdatedLabel(CharSequence label);
}
