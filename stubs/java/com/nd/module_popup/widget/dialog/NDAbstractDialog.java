// Stand-in for the maker's pop-up library (com.nd.module_popup), which no registry serves: plain dialogs that show
// the texts and buttons that they are given (their pictures and animations are not drawn).
package com.nd.module_popup.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class NDAbstractDialog extends Dialog {
    protected final LinearLayout mBody;

    protected NDAbstractDialog(Context context) {
        super(context);
        mBody = new LinearLayout(context);
        mBody.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        mBody.setPadding(pad, pad, pad, pad);
        setContentView(mBody);
    }

    /** Adds a line of text (nothing for an empty one) in its colour (0: the default) and gravity (0: start). */
    public TextView addText(CharSequence text, int color, int gravity) {
        TextView view = new TextView(getContext());
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
            if (color != 0) {
                view.setTextColor(color);
            }
            view.setGravity(gravity == 0 ? Gravity.START : gravity);
            mBody.addView(view);
        }
        return view;
    }
}
