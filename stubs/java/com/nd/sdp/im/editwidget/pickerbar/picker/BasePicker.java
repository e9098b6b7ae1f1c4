// Stand-in for the maker's IM edit widget SDK (com.nd.sdp.im.editwidget): one button of the picker bar under an edit
// page, which picks something for the page and takes the result that comes back to the page.
package com.nd.sdp.im.editwidget.pickerbar.picker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

public abstract class BasePicker {
    protected final Activity mActivity;

    protected BasePicker(Activity activity) {
        mActivity = activity;
    }

    /** The picker's button on the bar. */
    public View getView() {
        Button button = new Button(mActivity);
        button.setText(getLabel());
        button.setOnClickListener(this::onClick);
        return button;
    }

    protected abstract String getLabel();

    protected abstract void onClick(View view);

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
