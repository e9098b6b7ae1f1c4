/*
 * Shows the user's favourited activities in a CollectionFragment and keeps that list in step with
 * the detail page. start passes the business context id, and onCreate sets the toolbar and adds
 * the fragment once, reusing it by tag after recreation. When a detail page returns for
 * REQUEST_CODE_DETAIL with RESULT_OK and an activity id, onActivityResult hands that id to the
 * fragment's bindDeleteResult.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.ui.fragment.CollectionFragment;
import com.nd.sdp.social3.activitypro.view.ActToolBar;

public class CollectionActListActivity extends BasicActivity {
    //ActListFragment (收藏活动列表)
    private static final String LIST_FRAGMENT_TAG = "ActListFragment";

    /**
     * onActivityResult reacts only to results that come back with this request code; any other
     * code is passed to super and otherwise ignored.
     */
    public static final int REQUEST_CODE_DETAIL = 1;//详情页请求码

    private CollectionFragment mActListFragment;//显示收藏列表的Fragment

    public static void start(Context context, String bizContextId) {
        Intent intent = new Intent(context, CollectionActListActivity.class);
        intent.putExtra("bizContextId", bizContextId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_collection_act_list);
        //设置toolbar 标题及返回按钮
        new ActToolBar(this)
                .setTitle(R.string.act_mine_favorite)
                .setNavigationOnClickListener(v -> finish());

        // The fragment manager restores the earlier fragment on recreation, so looking it up by
        // tag first avoids adding a duplicate.
        mActListFragment = (CollectionFragment) getSupportFragmentManager().findFragmentByTag(LIST_FRAGMENT_TAG);
        if (mActListFragment == null) {
            mActListFragment = CollectionFragment.newInstance(mBizContextId);//传递业务上下文id
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.type_act_container, mActListFragment, LIST_FRAGMENT_TAG)
                    .commit();
        }
    }

    /*
    当点击的布局跳转的时候，跳转回来去做的处理。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled return or a different request code leaves the list untouched.
        if (requestCode == REQUEST_CODE_DETAIL && resultCode == Activity.RESULT_OK) {//判断进来的跳转是否是正确的跳转
            if (data == null) {//判断是否还有数据
                return;
            }
            // Read under the key "activity_id"; a null or empty id is dropped by the check below.
            String activityId = data.getStringExtra("activity_id");//获得第一次跳转过去的ID
            if (!StringUtil.isEmpty(activityId)) {//活动ID不为空值
                if (mActListFragment != null) {//通知列表处理该活动
                    // The fragment receives only the id and decides how the matching row changes.
                    mActListFragment.bindDeleteResult(activityId);
                }
            }
        }
    }
}
