// Stand-in for the maker's wheel-view library (com.nd.social.wheelview), which no registry serves: told the index that the wheel stopped at.
package com.nd.social.wheelview.wheel.FlowerLoopView;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
