package com.nd.hy.elearnig.certificate.sdk.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.nd.hy.elearnig.certificate.sdk.R;
import com.nd.hy.elearnig.certificate.sdk.config.Constant;

/**
 * The menu of a certificate's page: share it (Constant.SHARE) or download it (2).
 */
public class TopMenuDialog {

    public interface MenuClick {
        void clickMenu(int menu);
    }

    public static TopMenuDialog open(Activity activity, final MenuClick menuClick) {
        final int[] menus = {Constant.SHARE, 2};
        new AlertDialog.Builder(activity)
                .setItems(new CharSequence[]{activity.getString(R.string.ele_ctf_menu_share), activity.getString(R.string.ele_ctf_menu_download)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                menuClick.clickMenu(menus[which]);
                            }
                        })
                .show();
        return new TopMenuDialog();
    }
}
