/*
 * Shows a list of link entries, each a name and a URL, passed in by the caller, lets the user edit
 * them when allowed, and returns the edited list as the activity result. start packs the list,
 * key, id and edit flag into extras and launches for result; loadIntent reads them back, bindViews
 * hides the save and add controls in read-only mode and creates the adapter, and processLogic
 * fills it. The key and id travel unchanged from the launch extras to the result. In edit mode,
 * leaving asks whether to save, and saving only succeeds when every entry has both fields filled.
 */
package com.nd.erp.projectpool.ui.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import nd.erp.sdk.util.ToastHelper;
import com.nd.brametra.library.mvp.BaseActivity;
import com.nd.erp.projectpool.R;
import com.nd.erp.projectpool.sdk.dao.resp.LinkItemBean;
import com.nd.erp.projectpool.ui.adapter.LinkAdapter;

import java.io.Serializable;
import java.util.List;

public class FillLinkActivity extends BaseActivity implements View.OnClickListener{

    private RecyclerView mRv;
    private TextView mSave;
    private LinearLayout llAddContent;

    private LinkAdapter transContentAdapter;
    private EditText mEtNothing;
    private List<LinkItemBean> data;// 从上一页传递过来的数据
    /**
     * Not used on this page except to be echoed back unchanged in the result intent.
     */
    private String key;
    /**
     * Also echoed back in the result; 0 when the launch intent has no id extra.
     */
    private int id;
    private boolean canEdit;// 标记是否可编辑

    /**
     * The list is cast to Serializable, so data must be a serializable List implementation such as
     * ArrayList or the cast throws; the result arrives in the caller's onActivityResult with
     * request code 21.
     */
    public static void start(Activity activity, List<LinkItemBean> data, String key, int id, boolean canEdit) {
        Intent intent = new Intent(activity, FillLinkActivity.class);
        intent.putExtra("data", (Serializable) data);
        intent.putExtra("key", key);
        intent.putExtra("id", id);
        intent.putExtra("canEdit", canEdit);
        activity.startActivityForResult(intent, 21);
    }

    /**
     * Same rule as onBackPressed: editable pages ask whether to save first, read-only pages just
     * close.
     */
    public void onBack(View view) {
        if (canEdit){
            showBackDialog();
        } else {
            finish();
        }
    }

    /**
     * super is not called; finish or the dialog decides how the page is left.
     */
    @Override
    public void onBackPressed() {
        if (canEdit){
            showBackDialog();
        } else {
            finish();
        }
    }

    /**
     * Yes routes through the save button, so validation still applies and the page stays open if
     * an entry is incomplete; No closes without setting a result; tapping outside only dismisses
     * the dialog.
     */
    private void showBackDialog() {
        new MaterialDialog.Builder(this)
                .content(getResources().getString(R.string.erp_project_pool_link_page_dialog_title))
                .negativeText(getResources().getString(R.string.erp_project_pool_link_page_dialog_no))
                .positiveText(getResources().getString(R.string.erp_project_pool_link_page_dialog_yes))
                .cancelable(true)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        mSave.performClick();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .show();
    }

    /**
     * New rows start with empty name and URL, which checkInfo rejects until both are filled.
     */
    private void addItem() {
        LinkItemBean itemBean = new LinkItemBean("", "");
        transContentAdapter.addData(itemBean);
    }

    @Override
    public void onClick(View view) {
        if (view == llAddContent){
            mEtNothing.requestFocus();
            addItem();
        } else if (view == mSave) {
            mSave.requestFocus();
            if (!checkInfo()){
                return;
            }
            saveFilledData();
        }
    }

    /**
     * Does no validation itself, so callers must run checkInfo first as onClick does; the list
     * comes straight from the adapter, so it includes the user's edits and added rows.
     */
    void saveFilledData() {
        Intent intent = new Intent();
        intent.putExtra("data", (Serializable) transContentAdapter.getDatas());
        intent.putExtra("key", key);
        intent.putExtra("id", id);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Stops at the first incomplete entry: for entries ("a", "u1") and ("b", "") the second fails,
     * one toast is shown and false is returned; an empty list passes.
     */
    private boolean checkInfo() {
        List<LinkItemBean> beans = transContentAdapter.getDatas();
        for (LinkItemBean bean: beans){
            if (bean.getName().equals("") || bean.getUrl().equals("")){
                ToastHelper.displayToastShort(this, getResources().getString(R.string.erp_project_pool_link_page_data_not_filled));
                return false;
            }
        }
        return true;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_todo_activity_fill_link);
    }

    @Override
    protected void loadIntent() {
        Intent intent = getIntent();
        data = (List<LinkItemBean>) intent.getSerializableExtra("data");
        key = intent.getStringExtra("key");
        // A missing canEdit extra means read-only, which hides both save and add.
        id = intent.getIntExtra("id", 0);
        canEdit = intent.getBooleanExtra("canEdit", false);
    }

    @Override
    protected void bindViews() {
        mSave = this.findViewById(R.id.save);
        mSave.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        mSave.setOnClickListener(this);
        llAddContent = this.findViewById(R.id.ll_add_content);
        llAddContent.setVisibility((!canEdit) ? View.GONE : View.VISIBLE);
        mEtNothing = this.findViewById(R.id.et_nothing);
        mRv = this.findViewById(R.id.rv_trans_content_list);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRv.setLayoutManager(layoutManager);
        // Created with no data; processLogic supplies the list, so this must run before
        // processLogic.
        transContentAdapter = new LinkAdapter(this, null, canEdit);
        mRv.setAdapter(transContentAdapter);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        transContentAdapter.setDatas(data);
        // Guarantees at least one row; this also happens in read-only mode, which then shows one
        // empty row.
        if (transContentAdapter.getDatas().size() == 0){
            addItem();
        }
    }

    @Override
    protected void setListener() {
        llAddContent.setOnClickListener(this);
    }

}
