/*
 * Builds a debug screen of buttons that drive the netdisk component through the app-factory
 * framework. The buttons open the main page, open it for a file-choosing result, fire the
 * save-to-netdisk event, launch content search, parse a sample delete-result JSON and open the
 * restricted list page. onCreate creates each button in code and appends it to the root container
 * in the order shown, and each one gets an anonymous click listener. onActivityResult picks up the
 * file-choose result by its request code.
 */
package com.nd.android.sdp.netdisk.ui.activity.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.model.result.ResultPostDelete;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * MoaAppFactory组件测试Activity
 */
public class ComponentTestActivity extends CommonBaseCompatActivity {

    /**
     * Passed to goPageForResult through the callback listener and matched again in
     * onActivityResult to recognise the file-choose result.
     */
    private static final int REQUEST_CODE_FILE_CHOOSE = 17;
    public static final String PAGE_FILE_LIST = "netdisk_main";
    public static final String PAGE_RESTRICT_FILE_LIST = "HistoryGroupFile";
    /**
     * Container that createButton appends to; it must be assigned before the first createButton
     * call, which onCreate does right after setContentView.
     */
    private ViewGroup mRootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.netdisk_activity_component_test);
        mRootLayout = (ViewGroup) findViewById(R.id.rootLayout);

        // Final reference so the anonymous listeners can pass this activity as the navigation
        // context.
        final Activity context = this;

        createButton(this, "云盘首页").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "cmp://com.nd.social.netdisk/" + PAGE_FILE_LIST;
                AppFactory.instance().goPage(context, url);
            }
        });

        createButton(this, "云盘首页 -- 文件选择").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The need_url=true query parameter is passed along to the main page for this
                // selection flow.
                PageUri pageUri = new PageUri("cmp://com.nd.social.netdisk/" + PAGE_FILE_LIST + "?need_url=true");
                // The listener supplies this activity and REQUEST_CODE_FILE_CHOOSE, so the chosen
                // result is delivered to this activity's onActivityResult.
                ICallBackListener backListener = new ICallBackListener() {


                    @Override
                    public Activity getActivityContext() {
                        return context;
                    }

                    @Override
                    public int getRequestCode() {
                        return REQUEST_CODE_FILE_CHOOSE;
                    }
                };
                AppFactory.instance().goPageForResult(pageUri, backListener);
            }
        });

        createButton(this, "事件测试：保存到云盘").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapScriptable mapScriptable = new MapScriptable();
                mapScriptable.put("md5", "a08bb824ce63e1851ce5335ea49d90ee");
                // The millisecond timestamp prefix gives each click a different filename, for
                // example 1700000000000_pic.jpg.
                mapScriptable.put("filename", System.currentTimeMillis() + "_pic.jpg");
                AppFactory.instance().triggerEvent(context, "event_save_to_netdisk", mapScriptable);
            }
        });

        createButton(this, "启动内容搜索界面").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchManager.INSTANCE.startSearchActivity(ComponentTestActivity.this, "im");
            }
        });

        createButton(this, "Test").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String json = "{\"fail_ids\":[174590630645858305]}";
                    // stringToObj may throw ResourceException, which is caught below and only
                    // printed.
                    ResultPostDelete resultPostDelete = ClientResourceUtils.stringToObj(json, ResultPostDelete.class);
                    // Logs whether parsing left fail_ids null for this sample.
                    Log.i("Rowan", "fail_ids is Null ? " + (resultPostDelete.getFail_ids() == null));
                } catch (ResourceException e) {
                    e.printStackTrace();
                }
            }
        });

        createButton(this, "限定列表").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "cmp://com.nd.social.netdisk/" + PAGE_RESTRICT_FILE_LIST;
                AppFactory.instance().goPage(context, url);
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three must hold: the file-choose request code, RESULT_OK, and a non-null Intent.
        // Otherwise nothing is read.
        if (requestCode == REQUEST_CODE_FILE_CHOOSE && resultCode == RESULT_OK && data != null) {
            data.getParcelableArrayListExtra("send_list");
        }
    }

    /**
     * Each button fills the width, wraps its height and is appended after the earlier ones. The
     * button is returned so the caller can attach its click listener.
     */
    private Button createButton(Context context, String label) {
        Button button = new Button(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRootLayout.addView(button, params);
        button.setText(label);
        return button;
    }
}
