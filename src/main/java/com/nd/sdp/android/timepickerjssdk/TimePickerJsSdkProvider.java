/*
 * Registers native pieces with the JS bridge. getJsModulesList offers no modules, as an immutable
 * empty list. getJsInstanceList returns a new mutable list each call, holding only the TimePicker
 * class, built as a raw ArrayList.
 */
package com.nd.sdp.android.timepickerjssdk;

import com.nd.sdp.android.timepickerjssdk.instance.timepicker.TimePicker;
import com.nd.smartcan.frame.js.IJsInstance;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.bridge.CommonJsInjectorProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TimePickerJsSdkProvider implements CommonJsInjectorProvider {
    public TimePickerJsSdkProvider() {
    }

    @Override
    public List<IJsModule> getJsModulesList() {
        return Collections.emptyList();
    }

    @Override
    public List<Class<? extends IJsInstance>> getJsInstanceList() {
        ArrayList instanceList = new ArrayList();
        instanceList.add(TimePicker.class);
        return instanceList;
    }
}
