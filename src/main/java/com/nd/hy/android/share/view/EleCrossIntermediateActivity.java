package com.nd.hy.android.share.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.hy.android.eleshare.R;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 处理elecross跳转的中间页
 *
 */
public class EleCrossIntermediateActivity extends Activity {

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        String elecrocssUrl = intent.getDataString();
        if (TextUtils.isEmpty(elecrocssUrl)) {
            return;
        }
        if (elecrocssUrl.startsWith("elecross://")) {
            String pathUrl = elecrocssUrl.substring(11); // 跳转到单个课程
            if (pathUrl.startsWith("course")) {
                // Routing needs the framework to be initialized and the course component to be
                // registered; if either is missing, the missing-component toast is shown instead.
                if (AppFactory.instance().isInited() && AppFactory.instance().getComponent("com.nd.sdp.component.elearning-course") != null) {
                    String cmpUrl = String.format("cmp://com.nd.sdp.component.elearning-course/%s", pathUrl);
                    AppFactory.instance().goPage(this, cmpUrl);
                } else {
                    Toast.makeText(this, getString(R.string.ele_share_missing_course_component), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, getString(R.string.ele_share_cross_url_error), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getString(R.string.ele_share_cross_url_error), Toast.LENGTH_SHORT).show();
        }
        // Reached after every branch past the two early returns, so this routing screen does not
        // stay on top of the opened page.
        finish();
    }
}
