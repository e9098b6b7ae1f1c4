// Stand-in for the maker's pop-up dialog library (com.nd.module_popup), which no registry serves: plain dialogs that
// show the texts and buttons that they are given (their pictures and animations are not drawn).
package com.nd.module_popup.widget.dialog.toast_modal.exts.social;

import android.content.Context;

import com.nd.module_popup.widget.dialog.toast_modal.NDToastModalDialog;

import java.util.List;

/** The awards, one line each ("desc value"), under the title. */
public class SocialAwardDialog extends NDToastModalDialog {
    public SocialAwardDialog(Context context, String title, List<Award> awards) {
        super(context);
        addText(title, 0, 0);
        for (Award award : awards) {
            addText(award.mDesc + " " + award.mValue, 0, 0);
        }
    }
}
