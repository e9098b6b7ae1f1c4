// Stand-in for the maker's wheel-view library (com.nd.social.wheelview), which no registry serves: told when a
// wheel's current item changes.
package com.nd.social.wheelview.wheel.listener;

import com.nd.social.wheelview.wheel.WheelView;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
