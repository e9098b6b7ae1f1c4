/*
 * Test screen for the social share flow: a button tap builds a sample ShareInfo, copies selected
 * fields into a MapScriptable and triggers the share event through AppFactory. When the share
 * component's isAnySharePlatform property is false, the button label changes, though a tap still
 * fires the event. Activity results coming back are repackaged and forwarded as an
 * authorize-callback event so the share component can finish its work.
 */
package com.nd.hy.android.share.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.nd.hy.android.eleshare.R;
import com.nd.hy.android.share.model.ShareInfo;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class EleShareTestActivity extends FragmentActivity {
    private Button btTest2;
    /**
     * Event name handed to AppFactory.triggerEvent on each button tap.
     */
    private String methname_social_share = "event_ele_social_share_on_menu";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_share_test);
        btTest2 = (Button)findViewById(R.id.ele_test2);
        initView();
        btTest2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setShareTitle("");
                shareInfo.setSource("e_share");
                shareInfo.setCourseId("1947111d-71dc-4063-b6c7-181585207cbb");
                shareInfo.setCourseName("test测试课程01");
                shareInfo.setIntroduction("课程简介");
                shareInfo.setImgLocalPath("/storage/sdcard1/eLearning/测试课程06_19536e5d708a8800f05c48b72fb10e18.jpg");
                shareInfo.setShareWeblink("https://course.example/course/c6424df4-8050-47c6-aca4-65471ce45892");
                shareInfo.setComponent_url("cmp://com.nd.hy.elearning/courseInfo?targetId=9616&targetName=demo无需报名测试");
                shareInfo.setShareContent("我正在学习demo无需报名测试,好课推荐,一起学习吧!");
                shareInfo.setShareTitle("分享标题");
                shareInfo.setImgUrl("https://img.example/s/p/114/bcf9ffe818144a23aa88559deafeafa7.jpg!f1080x607.jpg");

                // Only five values are sent: the shareTitle key gets the share content text,
                // shareContent gets a fixed label, and the image URL, web link and component URL
                // follow.
                MapScriptable params = new MapScriptable();
                // build params
                params.put("shareTitle", shareInfo.getShareContent());
                params.put("shareImgURL", shareInfo.getImgUrl());
                params.put("shareContent", "eLearning课程分享");
                params.put("shareJumpWebURL", shareInfo.getShareWeblink());
                params.put("shareJumpCmpURL", shareInfo.getComponent_url());

                // trigger event
                AppFactory.instance().triggerEvent(EleShareTestActivity.this, methname_social_share, params);
            }
        });
        // Skipped when AppFactory is not initialized, which keeps the default label; the true
        // default means only an explicit false changes the label.
        if (AppFactory.instance().isInited()) {
            // 获取sharePop的桌面属性：可分享平台
            boolean isAnySharePlatform = AppFactory.instance().getComponent("com.nd.sdp.component.elearning-share")
                    .getPropertyBool("isAnySharePlatform", true);
            if (!isAnySharePlatform) {
                btTest2.setText("暂无可分享平台");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded, whatever its request code; request code, result code and the
        // raw Intent go under fixed keys to event_authorize_callback.
        MapScriptable shareResultData = new MapScriptable();
        shareResultData.put("share_request_code", requestCode);
        shareResultData.put("share_result_code", resultCode);
        shareResultData.put("share_data", data);
        // trigger share result event
        AppFactory.instance().triggerEvent(EleShareTestActivity.this, "event_authorize_callback", shareResultData);
    }

    /**
     * Empty hook, called in onCreate after the button is found and before its listener is set.
     */
    public void initView() {
    }
}
