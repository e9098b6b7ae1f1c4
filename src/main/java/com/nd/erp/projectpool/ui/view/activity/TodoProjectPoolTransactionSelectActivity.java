package com.nd.erp.projectpool.ui.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.brametra.common.sdk.cloudatlas.BrameTraAspectEvent;
import com.nd.brametra.common.sdk.mvp.BaseMvpActivity;
import com.nd.brametra.library.ui.utils.ToastUtils;
import com.nd.erp.projectpool.R;
import com.nd.erp.projectpool.sdk.dao.resp.TransDepartmentBean;
import com.nd.erp.projectpool.ui.adapter.OrgInfoAdapter;
import com.nd.erp.projectpool.ui.presenter.TodoProjectPoolTransactionSelectPresenter;
import com.nd.erp.projectpool.ui.view.fragment.TodoOrgSelectDialogFragment;
import com.nd.erp.projectpool.ui.view.inter.ITodoProjectPoolTransactionSelectView;
import com.nd.sdp.android.common.ui.recyclelist.decoration.SimpleDividerItemDecoration;
import com.nd.smartcan.commons.util.language.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TodoProjectPoolTransactionSelectActivity extends BaseMvpActivity<TodoProjectPoolTransactionSelectPresenter,ITodoProjectPoolTransactionSelectView> implements ITodoProjectPoolTransactionSelectView,
        View.OnClickListener, OrgInfoAdapter.OrgClickListener, TodoOrgSelectDialogFragment.OnAffairsChoosedListener {

    private EditText mEdtSearch;
    private ImageButton mBtnLeft;
    private TextView mTvMidleTitle;
    private RelativeLayout mRlRecentLabel;
    private TextView mTvEmptyTips;
    private Button mBtnRight;
    private LinearLayout mLlHistory;
    private RecyclerView mRvSearchResult;
    private RelativeLayout mRlChooseOrg;
    private TextView mTvTitle;
    private OrgInfoAdapter mAdapter;

    /**
     * Extra key under which the chosen TransDepartmentBean is returned; callers read the result
     * with this key.
     */
    public static final String INTENT_CHOOSED_DEPARTMENT = "intent_choosed_department";

    /**
     * The caller gets the answer in onActivityResult with this requestCode. RESULT_OK carries the
     * bean; the back button gives RESULT_CANCELED.
     */
    public static void startActForResult(Activity activity, int requestCode){
        Intent intent = new Intent(activity, TodoProjectPoolTransactionSelectActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected TodoProjectPoolTransactionSelectPresenter createPresenter() {
        return new TodoProjectPoolTransactionSelectPresenter();
    }

    @Override
    protected void loadIntent() {

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_todo_project_pool_activity_transaction_selecte);
    }

    @Override
    protected void bindViews() {
        mEdtSearch = (EditText) findViewById(R.id.edt_search);
        mBtnLeft = (ImageButton) findViewById(R.id.btn_left);
        mTvMidleTitle = (TextView) findViewById(R.id.tv_midle_title);
        mRlRecentLabel = (RelativeLayout) findViewById(R.id.rl_recent_label);
        mTvEmptyTips = (TextView) findViewById(R.id.tv_empty_tips);
        mBtnRight = (Button) findViewById(R.id.btn_right);
        mLlHistory = (LinearLayout) findViewById(R.id.ll_history);
        mRlChooseOrg = (RelativeLayout) findViewById(R.id.rl_choose_org);
        mTvTitle = (TextView) findViewById(R.id.tv_title);

        mRvSearchResult = (RecyclerView) findViewById(R.id.rv_search_result);
        mRvSearchResult.setLayoutManager(new LinearLayoutManager(this));
        mRvSearchResult.addItemDecoration(new SimpleDividerItemDecoration(this));
        mAdapter = new OrgInfoAdapter(this);
        mAdapter.setOrgClickListener(this);
        mRvSearchResult.setAdapter(mAdapter);

        // The right title button is not used on this screen, so it is hidden.
        mBtnRight.setVisibility(View.GONE);
    }

    @Override
    protected void processLogic(Bundle bundle) {
        // The screen first shows history, not search results. The application context is passed so
        // the history load is not tied to this activity.
        mPresenter.requestHistory(getApplicationContext());
    }

    @Override
    protected void setListener() {
        mBtnLeft.setOnClickListener(this);
        // The presenter listens to the search box itself. Results come back through
        // setSearchResult.
        mPresenter.addEditListener(mEdtSearch);
        mRlChooseOrg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back button sets RESULT_CANCELED explicitly, so the caller can tell it apart from a
        // real choice.
        if (v.getId() == R.id.btn_left){
            setResult(RESULT_CANCELED);
            finish();
        }else if (v.getId() == R.id.rl_choose_org){
           // The dialog reports its pick to onAffairsChoosed through setChoosedListener. The class
           // name is used as the fragment tag.
           TodoOrgSelectDialogFragment dialogFragment = TodoOrgSelectDialogFragment.newInstance();
           dialogFragment.setChoosedListener(this);
           dialogFragment.show(getSupportFragmentManager(), TodoOrgSelectDialogFragment.class.getName());
        }
    }


    /* ============================ 以下为view实现 ================================= */
    @Override
    public void showError(String errMsg) {

    }

    /**
     * Hides the recent label because these are search results, not history. A null or empty list
     * shows the tip, filled in with the current search text, and resets the adapter to a new empty
     * list so older rows do not stay on screen.
     */
    @Override
    public void setSearchResult(List<TransDepartmentBean> list) {
        mRlRecentLabel.setVisibility(View.GONE);
        if (CollectionUtils.isEmpty(list)){
            mTvEmptyTips.setVisibility(View.VISIBLE);
            mTvEmptyTips.setText(String.format(getString(R.string.erp_project_pool_trans_empty_tips_1), mEdtSearch.getText().toString()));
            mAdapter.setItems(new ArrayList<TransDepartmentBean>());
        }else {
            mTvEmptyTips.setVisibility(View.GONE);
            mAdapter.setItems(list);
        }
    }

    /**
     * Same flow as setSearchResult, but it shows the recent label and uses a fixed tip with no
     * search text when the list is null or empty.
     */
    @Override
    public void setSearchHistory(ArrayList<TransDepartmentBean> list) {
        mRlRecentLabel.setVisibility(View.VISIBLE);
        if (CollectionUtils.isEmpty(list)){
            mTvEmptyTips.setVisibility(View.VISIBLE);
            mTvEmptyTips.setText(R.string.erp_project_pool_trans_empty_tips_2);
            mAdapter.setItems(new ArrayList<TransDepartmentBean>());
        }else {
            mTvEmptyTips.setVisibility(View.GONE);
            mAdapter.setItems(list);
        }
    }

    /**
     * Affair codes that cannot be selected. Both selection paths compare against them by exact
     * string match.
     */
    private String[] limit = {"sjzx-2810-8957","gcy-05-06","gcy-05-07",":sjzxrjsjb-46-01"};

    @Override
    public void onItemClick(TransDepartmentBean orgInfo, int position) {
        // The pick is added to history before the checks, so a refused code is still recorded.
        mPresenter.addToHistory(getApplicationContext(), orgInfo);
        // The list is rebuilt from the array on every click; contains uses equals, so only an
        // exact, case-sensitive match blocks a code.
        List<String> limitList = new ArrayList<>();
        Collections.addAll(limitList, limit);
        // A missing code is treated the same as a blocked one: a toast is shown and the activity
        // stays open for another choice.
        if (orgInfo.getAffairCode() == null || limitList.contains(orgInfo.getAffairCode())) {
            ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.erp_pool_trans_type_no_choosing));
            return;
        }
        // An allowed pick is returned to the caller, and the activity closes.
        Intent data = new Intent();
        data.putExtra(INTENT_CHOOSED_DEPARTMENT, orgInfo);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Applies the same history, null and limit checks as onItemClick to a bean picked in the org
     * dialog, then returns it the same way.
     */
    @Override
    public void onAffairsChoosed(TransDepartmentBean bean) {
        mPresenter.addToHistory(getApplicationContext(), bean);
        List<String> limitList = new ArrayList<>();
        Collections.addAll(limitList, limit);
        if (bean.getAffairCode() == null || limitList.contains(bean.getAffairCode())) {
            ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.erp_pool_trans_type_no_choosing));
            return;
        }
        Intent data = new Intent();
        data.putExtra(INTENT_CHOOSED_DEPARTMENT, bean);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs entering the page; the leave event in onPause completes the pair.
        BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_enter_action_transtype_page","事务池-进入选择事务类型页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_leave_action_transtype_page","事务池-离开选择事务类型页面");
    }
}
