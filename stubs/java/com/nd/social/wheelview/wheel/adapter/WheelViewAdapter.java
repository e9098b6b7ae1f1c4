// Stand-in for the maker's wheel-view library (com.nd.social.wheelview), which no registry serves: the items of a
// WheelView.
package com.nd.social.wheelview.wheel.adapter;

public interface WheelViewAdapter {
    int getItemsCount();
}
