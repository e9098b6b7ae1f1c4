/*
 * A MaterialDialog whose builder creates this subclass, so that when the window appears,
 * accessibility services get the title and content text as the event's text. Builder.show is
 * overridden so that it builds and shows a TalkBackMaterialDialog rather than the base dialog.
 */
package com.nd.android.sdp.netdisk.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;

import com.afollestad.materialdialogs.MaterialDialog;

public class TalkBackMaterialDialog extends MaterialDialog {

    public TalkBackMaterialDialog(Builder builder) {
        super(builder);
    }

    public static class Builder extends MaterialDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public MaterialDialog build() {
            return new TalkBackMaterialDialog(this);
        }

        @Override
        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }


    /**
     * The default population runs first. For window-state-changed events the combined text is
     * appended and true is returned; every other event returns false, whatever super returned.
     * Because getAccessibilityText never returns null, each window-state event gets text appended,
     * even when that text is empty.
     */
    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        super.dispatchPopulateAccessibilityEvent(event);
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            if (getAccessibilityText() != null) {
                event.getText().add(getAccessibilityText());
                return true;
            }
        }
        return false;
    }

    /**
     * Title text is followed directly by content text with no separator, so a title "Delete" and
     * content "Are you sure?" give "DeleteAre you sure?". Returns an empty string when both are
     * missing or empty.
     */
    protected String getAccessibilityText() {
        StringBuilder builder = new StringBuilder();
        if (title != null && !TextUtils.isEmpty(title.getText().toString())) {
            builder.append(title.getText().toString());
        }
        if (content != null && !TextUtils.isEmpty(content.getText().toString())) {
            builder.append(content.getText().toString());
        }
        return builder.toString();
    }

}
