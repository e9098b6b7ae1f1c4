// Stand-in for the maker's wheel widget (com.nd.ent.datepicker.jzxiang), which no registry serves: a wheel's colour
// and text size.
package com.nd.ent.datepicker.jzxiang.config;

public class PickerConfig {
    public int mThemeColor;
    public int mWheelTVSize = 12;
}
