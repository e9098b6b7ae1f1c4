// Stand-in for the maker's wheel widget (com.nd.ent.datepicker.jzxiang), which no registry serves: told when a
// wheel's item changes.
package com.nd.ent.datepicker.jzxiang.wheel;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
