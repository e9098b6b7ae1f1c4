/*
 * Test screen that fires the "EVENT_FILL_EXAM_WITH_CTF" event once at creation and again on every
 * pull-to-refresh. Each event carries the object id from the launch extras, this activity's
 * fragment manager, a container id and a button. start() stores the id under "object_id", the same
 * key the objectid field is restored from.
 */
package com.nd.hy.elearnig.certificate.sdk.view.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.elearnig.certificate.sdk.R;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 测试界面：通过事件把证书信息填充到考试页面
 */

public class ExamTestActivity extends BaseActivity {

    private Button btn;
    private SwipeRefreshLayout srl;
    @Restore("object_id")
    private String objectid;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_ctf_exam_test;
    }


    public static void start(Context context, String objectId) {
        Intent intent = new Intent(context, ExamTestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("object_id", objectId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        btn = findViewCall(R.id.btn);
        srl = findViewCall(R.id.srl);

        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is stopped before the event fires, so it does not wait for
                // whatever handles the event.
                srl.setRefreshing(false);
                triggerEvent();
            }
        });


        triggerEvent();
    }

    private void triggerEvent() {
        // A new map is built on each call, so every event carries the current objectid along with
        // the same views and ids.
        MapScriptable<String, Object> params = new MapScriptable<>();
        params.put("object_id", objectid);
        params.put("FRAGMENT_MANAGER", getSupportFragmentManager());
        params.put("FRAME_LAYOUT_ID", R.id.frameLayout);
        params.put("CTF_BTN", btn);
        AppFactory.instance().triggerEvent(this, "EVENT_FILL_EXAM_WITH_CTF", params);
    }

}
