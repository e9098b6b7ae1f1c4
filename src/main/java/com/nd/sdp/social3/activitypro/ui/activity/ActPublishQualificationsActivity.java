/*
 * Lets the user choose organisation nodes that limit signup, shows how many are chosen, and
 * returns their ids. Incoming id strings are parsed to longs and passed to
 * OrgNameViewModel.getOrgNameList, whose orgNameListLD feeds showOrgNameList. Tapping the content
 * row builds a page URL with the current selection and opens it through
 * CommonHelper.goPageForResultWithBiz. This activity, acting as ICallBackListener, supplies the
 * context and REQUEST_CODE_ORG, and the picked ids come back in onActivityResult. Confirm returns
 * mSelNodeIds as RESULT_OK, while the navigation arrow finishes without a result.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.viewmodel.OrgNameViewModel;
import com.nd.smartcan.appfactory.component.ICallBackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 指定范围
 *
 */

public class ActPublishQualificationsActivity
        extends BasicActivity
        implements ICallBackListener {

    /**
     * Log tag for ids that fail to parse.
     */
    private static final String TAG = "ActPublishQualification";

    private TextView mTvOrgLimit;

    /**
     * 选中的组织节点ID列表
     */
    public static final String INTENT_KEY_ORG_ID_LIST = "orgIdList";
    /**
     * The current selection as string ids. It is null when the caller passed none, and each picker
     * result replaces it as a whole.
     */
    private ArrayList<String> mSelNodeIds;

    private static final int REQUEST_CODE_ORG = 1;

    /**
     * The given FragmentActivity receives the result in its onActivityResult.
     */
    public static void startActivityForResult(FragmentActivity fragmentActivity, String bizCtxId, int requestCode, ArrayList<String> orgIdList) {
        Intent intent = new Intent();
        intent.setClass(fragmentActivity, ActPublishQualificationsActivity.class);
        intent.putExtra(INTENT_KEY_ORG_ID_LIST, orgIdList);
        intent.putExtra("bizContextId", bizCtxId);
        fragmentActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_publish_qualifications);
        ActToolBar toolBar = new ActToolBar(this)
                .setTitle(R.string.act_publish_label_signup_limit_title)
                .setNavigationOnClickListener(v -> finish());
        OrgNameViewModel orgNameVM = getViewModel(OrgNameViewModel.class);
        orgNameVM.orgNameListLD.observe(this, orgNameList -> showOrgNameList(orgNameList));
        Toolbar mToolbar = toolBar.getToolbar();
        MenuItem item = mToolbar.getMenu().add(Menu.NONE, R.id.act_publish_menu_save, 0, R.string.act_dialog_button_positive_1);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        setMenuIconFromSkin(item, R.drawable.general_top_icon_confirm);
        // Confirm returns the current ids as they are, which may be null.
        mToolbar.setOnMenuItemClickListener(item1 -> {
            Intent intent = new Intent();
            intent.putExtra(INTENT_KEY_ORG_ID_LIST, mSelNodeIds);
            setResult(RESULT_OK, intent);
            finish();
            return false;
        });
        mTvOrgLimit = (TextView) findViewById(R.id.input_org_limit);
        findViewById(R.id.layout_content).setOnClickListener(v -> gotoOrgSelectorActivity());
        // An empty or missing selection skips the name lookup and leaves the count label
        // untouched.
        mSelNodeIds = getIntent().getStringArrayListExtra(INTENT_KEY_ORG_ID_LIST);
        if (mSelNodeIds == null || mSelNodeIds.isEmpty()) {
            return;
        }
        // Ids that are not valid longs are logged and skipped, so the lookup list can be shorter;
        // for example, ["12","x"] becomes [12].
        List<Long> tmpNodeIds = new ArrayList<>(mSelNodeIds.size());
        for (String s : mSelNodeIds) {
            try {
                tmpNodeIds.add(Long.parseLong(s));
            } catch (NumberFormatException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
        // The names arrive later through the orgNameListLD observer registered above.
        orgNameVM.getOrgNameList(tmpNodeIds);
    }

    /**
     * Only the list size is shown, so the same method handles both names from the ViewModel and
     * raw ids from the picker.
     */
    private void showOrgNameList(List<String> orgNameList) {
        if (orgNameList == null || orgNameList.isEmpty()) {
            mTvOrgLimit.setText("");
        } else {
            mTvOrgLimit.setText(getResources().getString(R.string.act_publish_label_signup_org_count, orgNameList.size()));
        }
    }

    private void gotoOrgSelectorActivity() {
        String title = getString(R.string.act_publish_label_signup_org_limit);
        // The selection is passed for pre-checking as comma-joined ids; for example, ids 3 and 7
        // give "&selNodeIds=3,7". With no selection the parameter is left empty.
        StringBuilder url = new StringBuilder("cmp://com.nd.social.im/orgnode_choose_multi?");
        url.append("title=").append(title);
        // 回显
        url.append("&selNodeIds=");
        if (mSelNodeIds != null && !mSelNodeIds.isEmpty()) {
            for (int i = 0; i < mSelNodeIds.size(); i++) {
                url.append(mSelNodeIds.get(i));
                if (i < mSelNodeIds.size() - 1) {
                    url.append(",");
                }
            }
        }
        CommonHelper.goPageForResultWithBiz(url.toString(), mBizContextId, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancellations and other request codes keep the previous selection.
        if (resultCode != RESULT_OK || requestCode != REQUEST_CODE_ORG) {
            return;
        }
        // The picker returns its ids under "nodeIds". They replace the selection and update the
        // count straight away, without a name lookup.
        ArrayList<String> tmpSelIds = (ArrayList<String>) data.getSerializableExtra("nodeIds");
        mSelNodeIds = tmpSelIds;
        showOrgNameList(tmpSelIds);
    }

    /**
     * Supplies the activity that starts the picker page.
     */
    @Override
    public Activity getActivityContext() {
        return this;
    }

    /**
     * This makes the picker's result come back to onActivityResult tagged REQUEST_CODE_ORG.
     */
    @Override
    public int getRequestCode() {
        return REQUEST_CODE_ORG;
    }
}
