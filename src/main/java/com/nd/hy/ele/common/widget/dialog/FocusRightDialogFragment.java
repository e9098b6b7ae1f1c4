/*
 * Docks a FocusDialogFragment window to the end edge at content width and full height, and
 * switches its animation style to ElecwDlgAnimFromRight.
 */
package com.nd.hy.ele.common.widget.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.nd.hy.ele.common.widget.R;

/**
 * <pre>
 *      焦点在右的dialog
 * </pre>
 */
public abstract class FocusRightDialogFragment extends FocusDialogFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        // END follows the layout direction, so the panel sits on the right in left-to-right
        // locales and on the left otherwise.
        attributes.gravity = Gravity.END;
        window.setAttributes(attributes);
        // A ColorDrawable with no color is transparent, so no default window background shows
        // around the content.
        window.setBackgroundDrawable(new ColorDrawable());
    }

    @Override
    protected int getAnimStyle() {
        return R.style.ElecwDlgAnimFromRight;
    }
}
