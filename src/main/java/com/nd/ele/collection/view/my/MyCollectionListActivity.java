/*
 * Opens the "my collection" list screen. launch starts this activity, and onCreateFragment
 * supplies the MyCollectionListFragment that the base activity shows.
 */
package com.nd.ele.collection.view.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.collection.view.base.BaseSingleActivity;
import com.nd.hy.android.commons.util.Ln;

public class MyCollectionListActivity extends BaseSingleActivity<MyCollectionListFragment> {

    /**
     * 启动 我的收藏 界面
     *
     * @param context
     */
    public static void launch(Context context) {
        if (context == null) {
            Ln.e("context is null.");
            return;
        }
        Intent intent = new Intent(context, MyCollectionListActivity.class);
        // If the base class finds no activity behind the context, NEW_TASK is added, because
        // Android requires that flag to start an activity from a non-activity context.
        if (BaseSingleActivity.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected MyCollectionListFragment onCreateFragment() {
        return new MyCollectionListFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
}
