/*
 * Lets the user attach existing affair items to a group received in the Intent under "mAddTrans".
 * processLogic asks the presenter for the current user's affair list for that group, and
 * getAffairSuccess flattens the result into the selectable adapter list. A project is picked
 * through SelectProjectNew, and submit sends one AffairRequest per selected item. On saveSuccess
 * the screen posts EVENT_REFRESH_TRANS with the saved items and closes. The submit button is
 * enabled only while both a project and at least one item are chosen.
 */
package com.nd.erp.todo.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.erp.android.view.SelectProjectNew;
import com.nd.android.brametra.helper.Helper;
import com.nd.brametra.library.mvp.BaseMvpActivity;
import com.nd.erp.todo.R;
import com.nd.erp.todo.adapter.TransProjectAdapter;
import com.nd.erp.todo.common.EventConstants;
import com.nd.erp.todo.entity.AffairDataRequest;
import com.nd.erp.todo.entity.AffairListData;
import com.nd.erp.todo.entity.AffairRequest;
import com.nd.erp.todo.entity.EnAffair;
import com.nd.erp.todo.entity.EnAffairItem;
import com.nd.erp.todo.entity.EnTransItem;
import com.nd.erp.todo.expandadapter.Group;
import com.nd.erp.todo.presenter.TransAddPresenter;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.inter.ITransAddView;

import java.util.ArrayList;
import java.util.List;

public class TransAddActivity extends BaseMvpActivity<TransAddPresenter, ITransAddView> implements ITransAddView,
        View.OnClickListener, TransProjectAdapter.OnOperateListener {

    private RecyclerView mRecyclerView;
    private TransProjectAdapter mProjectAdapter;
    /**
     * Request code for the project picker; onActivityResult only reacts to it when the result is
     * RESULT_OK.
     */
    private static final int REQUEST_CODE_PROJECT = 0x11;
    private Group mAddTrans;
    private TextView mTvProject;
    private Button mBtnSubmit;
    private TextView mTvTitle;
    /**
     * Set from the picker's "XmCode" extra. It stays null until a project is chosen, which keeps
     * submit disabled.
     */
    private String mProjectId; // 项目id

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_todo_activity_trans_add);
    }

    @Override
    protected void loadIntent() {
        // bindViews and processLogic read the group's name and type from this object.
        mAddTrans = (Group) getIntent().getSerializableExtra("mAddTrans");
    }

    @Override
    protected void bindViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mTvProject = (TextView) findViewById(R.id.tv_project);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText(getString(R.string.erp_todo_affair_position_title_add, mAddTrans.getName()));
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        // Starts disabled; onChange turns it on only once a project and a selection both exist.
        mBtnSubmit.setEnabled(false);
        List<EnAffairItem> list = new ArrayList<>();
        // The adapter starts empty and is filled by getAffairSuccess; it calls onChange back when
        // the selection changes.
        mProjectAdapter = new TransProjectAdapter(list, this);
        mRecyclerView.setAdapter(mProjectAdapter);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Asks for the affair list for the current user, filtered by the group's type and name.
        mPresenter.getAffairList(UserWrapper.getCurrentUserId(), mAddTrans.getType(), mAddTrans.getName());
    }

    @Override
    protected void setListener() {
        findViewById(R.id.btn_left).setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mTvProject.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.btn_submit) {
            List<AffairRequest> list = new ArrayList<>();
            // Each selected item becomes one request that shares the group's code, name and type
            // and the chosen project id.
            for (EnAffairItem enAffairItem : mProjectAdapter.getSelectList()) {
                list.add(new AffairRequest(mAddTrans.getCode(),
                        mAddTrans.getName(),
                        mAddTrans.getType(),
                        enAffairItem.getCode(),
                        mProjectId));
            }
            AffairDataRequest request = new AffairDataRequest();
            request.setPostAffairs(list);
            mPresenter.saveAffair(UserWrapper.getCurrentUserId(), request);
        } else if (id == R.id.tv_project) {
            Intent intent = new Intent(mContext, SelectProjectNew.class);
            startActivityForResult(intent, REQUEST_CODE_PROJECT);
        }
    }

    @Override
    protected TransAddPresenter createPresenter() {
        return new TransAddPresenter();
    }

    @Override
    public void getAffairSuccess(AffairListData affairListData) {
        // Flattens groups into one list and labels each item "GroupName-ItemName"; for example,
        // group "A" with item "B" gives "A-B". Groups with null or empty items are skipped, and
        // null data gives an empty list that clears the adapter.
        List<EnAffairItem> allList = new ArrayList<>();
        if (affairListData != null && affairListData.getItems() != null) {
            for (EnAffair affair : affairListData.getItems()) {
                if (affair.getItems() != null && affair.getItems().size() > 0) {
                    for (EnAffairItem item : affair.getItems()) {
                        item.setFullName(affair.getName() + "-" + item.getName());
                        allList.add(item);
                    }
                }
            }
        }
        mProjectAdapter.setDataList(allList);
    }

    @Override
    public void saveSuccess(List<EnTransItem> list) {
        // Tells other screens to refresh with the saved items before closing.
        send(EventConstants.EVENT_REFRESH_TRANS, list);
        finish();
    }

    @Override
    public void onChange(EnAffairItem item) {
        // The item argument is ignored; the state is re-read from the project id and the adapter's
        // current selection.
        mBtnSubmit.setEnabled(Helper.isNotEmpty(mProjectId) && Helper.isNotEmpty(mProjectAdapter.getSelectList()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PROJECT) {
            if (data != null) {
                data.getStringExtra("XmFCode");
                String mFXmName = data.getStringExtra("XmFName");
                String mCode = data.getStringExtra("XmCode");
                String mName = data.getStringExtra("XmName");
                mProjectId = mCode;
                // With a non-empty sub-name the label is "FName(Name)", otherwise just FName; for
                // example, "P" and "Q" give "P(Q)".
                String projectName = !mName.isEmpty() ? mFXmName + "(" + mName + ")" : mFXmName;
                mTvProject.setText(projectName);
                // Re-checks whether submit can be enabled now that a project is set.
                onChange(null);
            }
        }
    }
}
