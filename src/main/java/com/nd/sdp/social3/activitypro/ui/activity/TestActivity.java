/*
 * Debug screen that assembles a list of tab descriptors from text fields and opens the activity
 * list page through a cmp URL carrying an optional sdp-biz-type and the tabs as JSON. The add and
 * clear buttons edit mTabList and re-render it into tvTabs, and the navigation button reads tvTabs
 * back when it builds the URL, so the text view is the hand-off between the two. The remaining
 * public methods each take a View, matching the layout click-handler signature, and open other
 * screens or dialogs with fixed arguments.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.DialogHelper;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.model.ExtActTab;
import com.nd.sdp.social3.conference.entity.ActMsgCount;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BasicActivity {

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, TestActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_test);
        actListOp();
    }

    private void actListOp() {
        EditText etMostBizType = findViewById(R.id.et_most_biz_type);
        EditText etBizType = findViewById(R.id.et_biz_type);
        EditText etShowName = findViewById(R.id.et_show_name);
        EditText etScopes = findViewById(R.id.et_bar_scopes);
        TextView tvTabs = findViewById(R.id.tv_tabs);
        // Each tap appends one tab built from the show name and scopes, with an empty third
        // argument, and then serializes the whole list again. This keeps tvTabs an exact mirror of
        // mTabList.
        findViewById(R.id.btn_add_bar).setOnClickListener(v -> {
            ExtActTab tab = new ExtActTab(etShowName.getText().toString(), etScopes.getText().toString(), "");
            tab.setSdpBizType(etBizType.getText().toString());
            mTabList.add(tab);
            tvTabs.setText(list2Json(mTabList));
        });
        findViewById(R.id.btn_clear_bar).setOnClickListener(v -> {
            mTabList.clear();
            tvTabs.setText("");
        });

        findViewById(R.id.goto_vote_list).setOnClickListener(v -> {
            String mostSdpBizType = etMostBizType.getText().toString();
            String voteCMP = "cmp://com.nd.social.activitypro/activityList?";
            if (!TextUtils.isEmpty(mostSdpBizType)) {
                voteCMP = voteCMP + "sdp-biz-type=" + mostSdpBizType + "&";
            }
            // Tabs come from the text view rather than mTabList. After a clear, the text is empty
            // and no tabs parameter is added.
            String tabs = tvTabs.getText().toString();
            if (!TextUtils.isEmpty(tabs)) {
                voteCMP = voteCMP + "tabs=" + tabs;
            }
            AppFactory.instance().getIApfPage().goPage(this, voteCMP);
        });
    }

    private final static int REQUEST_CODE_MINE = 1;

    private ArrayList<ExtActTab> mTabList = new ArrayList<>();

    /**
     * Falls back to "[]" when JsonUtils throws IOException, so callers always get a JSON array
     * string and never null from this path.
     */
    public String list2Json(List<ExtActTab> beanList) {

        String obj2json = "[]";
        try {
            obj2json = JsonUtils.obj2json(beanList);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return obj2json;
    }

    /**
     * REQUEST_CODE_MINE (1) tags the result returned by MineActivity; the message count is passed
     * as a freshly constructed, empty ActMsgCount.
     */
    public void onMineActivity(View view) {
        ActMsgCount msgCount = new ActMsgCount();
        MineActivity.startForResult(this, "xxx", msgCount, null, REQUEST_CODE_MINE);
    }

    public void onActDetailActivity(View view) {
        ActivityDetailActivity.startActivityDetail(this, "xxx", "xxx");
    }

    public void onActPublishActivity(View view) {
        ActPublishActivity.startEditActivity(this, "xxx", false);
    }

    public void onMainListActivity(View view) {
        ActListMainActivity.startMainActivity(this, "xxx");
    }

    /**
     * Shows a menu with a single item and toasts whatever value the click callback reports as
     * which.
     */
    public void onCommentMenuDialog(View view) {
        List<String> menuItems = new ArrayList<>();
        menuItems.add("33");
        DialogHelper.createCommentMenuDialog(this, menuItems, which -> {
            ToastUtil.show(this, "你点击了：" + which);
        }).show();
    }

    public void onSignUpSuccessDialog(View view) {
    }
}
