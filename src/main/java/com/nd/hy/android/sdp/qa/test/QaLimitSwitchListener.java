/*
 * Mirrors the checked state of a compound button into ConfigCenterHelper.sDebugQaLimit each time
 * it changes, with no other side effect.
 */
package com.nd.hy.android.sdp.qa.test;

import android.widget.CompoundButton;

import com.nd.hy.android.sdp.qa.cfgCenter.ConfigCenterHelper;

class QaLimitSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final EleQaDebugActivity activity;

    QaLimitSwitchListener(EleQaDebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Overwrites the static value on every toggle, so the last switch event wins.
        ConfigCenterHelper.sDebugQaLimit = isChecked;
    }

}
