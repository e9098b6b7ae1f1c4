package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The group list page (cmp://com.nd.social.im/group_list): the user's groups by type, as GroupsActivityStyle3 shows
 * them, with the back arrow.
 */
public class GroupsActivityStyle2 extends GroupsActivityStyle3 {

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, GroupsActivityStyle2.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
