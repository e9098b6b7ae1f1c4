/*
 * Shows a list of people, each with an optional position, and lets the user change each person's
 * position through AffairPositionActivity. The list and the title come from the intent.
 * mSelectPositon tracks the current choice per user code and is updated together with the person
 * objects whenever a pick comes back. Pressing the back button returns that map as the result.
 */
package com.nd.brametra.affairselect.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.brametra.affairselect.R;
import com.nd.brametra.affairselect.view.binder.SelectPersonItemBinder;
import com.nd.brametra.common.sdk.affair.entity.AffairChild;
import com.nd.brametra.common.sdk.affair.entity.AffairSelectPerson;
import com.nd.brametra.common.sdk.mvp.BaseActivity;
import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.android.common.ui.recyclelist.decoration.SimpleDividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 人员职位选择界面
 */
public class AffairSelectPersonActivity extends BaseActivity implements
        SelectPersonItemBinder.OnItemListener, View.OnClickListener {

    public static final String KEY_SELECT_PERSON_RESULT = "selectPersonResult";
    public static final String KEY_SELECT_PERSON = "selectPerson";
    public static final String KEY_SELECT_TITLE = "title";

    /**
     * Request code that ties onActivityResult to the position picker started in onItemClick.
     */
    public static final int REQUEST_CODE_POSITION = 30001;
    private TextView mTitle;
    // 返回按钮
    private View mBtnBack;
    // 列表控件
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;

    private String mTitleName;

    private MultiTypeAdapter mAdapter;
    /**
     * Backing list for the adapter. It holds the same AffairSelectPerson objects as
     * mSelectPersons, so changing a person's AffairChild changes what that row shows after
     * notifyItemChanged.
     */
    private List<Object> mDatas = new ArrayList<>();
    private SelectPersonItemBinder mPersonItemBinder;

    private List<AffairSelectPerson> mSelectPersons;

    /**
     * Remembered in onItemClick because the returned intent carries only the picked position, not
     * which person it was for.
     */
    private int mCurrentIndex;
    private AffairSelectPerson mCurrentSelectPerson;

    /**
     * Chosen position per user code; people without a position have no entry.
     */
    private Map<String, AffairChild> mSelectPositon = new HashMap<>();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.affair_activity_select_person);
    }

    @Override
    protected void loadIntent() {
        mSelectPersons = (List<AffairSelectPerson>) getIntent().getSerializableExtra(KEY_SELECT_PERSON);
        mTitleName = getIntent().getStringExtra(KEY_SELECT_TITLE);
    }

    @Override
    protected void bindViews() {
        mTitle = (TextView) findViewById(R.id.title);
        mBtnBack = findViewById(R.id.btn_left);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        if (!TextUtils.isEmpty(mTitleName)) {
            mTitle.setText(mTitleName);
        }
        this.mLinearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(this.mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
        mAdapter = new MultiTypeAdapter(mDatas);
        mPersonItemBinder = new SelectPersonItemBinder(this, this);
        mAdapter.register(AffairSelectPerson.class, mPersonItemBinder);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        if (mSelectPersons != null) {
            for(AffairSelectPerson affairSelectPerson : mSelectPersons) {
                // Only people who already have a position and a non-zero ucId go into the map,
                // though every person is listed.
                if (affairSelectPerson.getAffairChild() != null && affairSelectPerson.getUcId() != 0) {
                    mSelectPositon.put(affairSelectPerson.getUserCode(), affairSelectPerson.getAffairChild());
                }
            }
            mDatas.addAll(mSelectPersons);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
    }

    @Override
    public void onItemClick(int index, AffairSelectPerson selectPerson) {
        mCurrentIndex = index;
        mCurrentSelectPerson = selectPerson;
        Intent intent = new Intent(this, AffairPositionActivity.class);
        intent.putExtra(AffairPositionActivity.KEY_USER_CODE, selectPerson.getUserCode());
        // Passes the person's current position so the picker can mark it as selected.
        intent.putExtra(AffairPositionActivity.KEY_AFFAIR_CODE, selectPerson.getAffairChild());
        startActivityForResult(intent, REQUEST_CODE_POSITION);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked; only the returned data decides what happens.
        if (requestCode == REQUEST_CODE_POSITION) {
            if (data != null) {
                AffairChild affairChild = (AffairChild) data.getSerializableExtra(AffairPositionActivity.KEY_POSITION_RESULT);
                // A null pick or the "-1" no-position row clears the person's position in both the
                // map and the list entry. Any other pick replaces it, and the row is redrawn.
                if (affairChild == null || "-1".equals(affairChild.getCode())) {
                    mSelectPositon.remove(mCurrentSelectPerson.getUserCode());
                    mSelectPersons.get(mCurrentIndex).setAffairChild(null);
                    mAdapter.notifyItemChanged(mCurrentIndex);
                } else {
                    mSelectPositon.put(mCurrentSelectPerson.getUserCode(), affairChild);
                    mSelectPersons.get(mCurrentIndex).setAffairChild(affairChild);
                    mAdapter.notifyItemChanged(mCurrentIndex);
                }
            } else {
                // Returning without data also clears the person's position.
                mSelectPositon.remove(mCurrentSelectPerson.getUserCode());
                mSelectPersons.get(mCurrentIndex).setAffairChild(null);
                mAdapter.notifyItemChanged(mCurrentIndex);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            Intent intent = new Intent();
            // HashMap is Serializable, so the map goes into the intent as it is. Its keys are user
            // codes and its values the chosen AffairChild.
            intent.putExtra(KEY_SELECT_PERSON_RESULT, (Serializable) mSelectPositon);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
