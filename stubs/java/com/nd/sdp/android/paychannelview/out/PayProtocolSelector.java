// Stand-in for the maker's pay-channel view SDK (com.nd.sdp.android.paychannelview), which no registry serves:
// a check box for agreeing to the payment protocol, unchecked until the user checks it.
package com.nd.sdp.android.paychannelview.out;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class PayProtocolSelector {

    private final CheckBox mCheckBox;

    PayProtocolSelector(Context context, String protocolName) {
        mCheckBox = new CheckBox(context);
        mCheckBox.setText("I agree to the payment protocol");
    }

    public View getView() {
        return mCheckBox;
    }

    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

    public void setPayProtocolCheckChangeListener(final PayProtocolCheckChangeListener listener) {
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onPayProtocolCheckChange(isChecked);
            }
        });
    }
}
