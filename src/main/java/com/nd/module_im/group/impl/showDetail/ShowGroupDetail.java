/*
 * Opens the group detail screen for a group id by starting an activity whose extras carry the
 * membership flag, the id and the optional detail map, and it always returns true with a fixed
 * priority of 0.
 */
package com.nd.module_im.group.impl.showDetail;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.android.im.extend_group.IShowGroupDetail;
import com.nd.module_im.group.activity.SearchGroupDetailActivity;

import java.util.HashMap;

public class ShowGroupDetail implements IShowGroupDetail {

    @Override
    public boolean show(Context context, long groupId, boolean isMyGroup, HashMap<String, Object> hashMap) {
        Intent intent = new Intent(context, SearchGroupDetailActivity.class);
        // Starting an activity from an Application context, which has no task of its own, requires
        // FLAG_ACTIVITY_NEW_TASK; an activity context launches into its current task.
        if (context instanceof Application){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_IS_MY_GROUP", isMyGroup);
        bundle.putLong("KEY_GID", groupId);
        bundle.putLong("KEY_GID", groupId);
        if (hashMap != null) {
            bundle.putSerializable("KEY_DETAIL", hashMap);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
        return true;
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
