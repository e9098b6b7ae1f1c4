/*
 * Lists the custom groups and opens ReceiverCustomGroupEditActivity either empty, to create a
 * group, or with a tapped group's Model, to edit it. The presenter fills the list through
 * onDataLoaded. Any RESULT_OK from the editor triggers a reload and marks the list as changed. On
 * leaving, that flag becomes a RESULT_OK, so the caller can refresh as well.
 */
package com.nd.erp.receiver.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.brametra.library.mvp.BaseMvpActivity;
import com.nd.erp.receiver.R;
import com.nd.erp.receiver.model.Model;
import com.nd.erp.receiver.presenter.CustomGroupListPresenter;
import com.nd.erp.receiver.view.interfaces.ICustomGroupListView;

import java.util.List;

public class ReceiverCustomGroupListActivity extends BaseMvpActivity<CustomGroupListPresenter, ICustomGroupListView> implements ICustomGroupListView {

    /**
     * Set once a create or edit returns RESULT_OK, and read only in onBackPressed.
     */
    private boolean mChange = false;
    private TextView mTvTitle;
    private ImageButton mBtnLeft;
    private ListView mLvDataList;

    /**
     * Same list object that is given to the adapter, so a tapped position indexes directly into
     * it.
     */
    private List<Model> mGroupList;

    @Override
    protected void loadIntent() {

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.receiver_activity_group_custom_list);
        mPresenter.init(this);
    }

    @Override
    protected void bindViews() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mBtnLeft = (ImageButton) findViewById(R.id.btn_left);
        mLvDataList = (ListView) findViewById(R.id.lv_list);
    }

    @Override
    protected CustomGroupListPresenter createPresenter() {
        return new CustomGroupListPresenter();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mLvDataList.setEmptyView(findViewById(R.id.ll_empty));
        mTvTitle.setText(R.string.receiver_group_custom_list_title);
        // onActivityResult repeats this same empty-string load after every successful edit.
        mPresenter.loadData("");
    }

    @Override
    protected void setListener() {
        findViewById(R.id.btn_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 2 is used for create and 1 for edit, but onActivityResult does not
                // tell them apart.
                startActivityForResult(new Intent(ReceiverCustomGroupListActivity.this, ReceiverCustomGroupEditActivity.class), 2);
            }
        });

        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mLvDataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Model group = mGroupList.get(position);
                Intent intent = new Intent(getApplicationContext(), ReceiverCustomGroupEditActivity.class);
                intent.putExtra(ReceiverCustomGroupEditActivity.KEY_MODEL, group);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void onDataLoaded(List<Model> items) {
        mGroupList = items;
        // ArrayAdapter fills the item layout's text with each Model's toString.
        mLvDataList.setAdapter(new ArrayAdapter<>(this, R.layout.receiver_item_group_custom_list, items));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            mChange = true;
            mPresenter.loadData("");
        }
    }

    @Override
    public void onBackPressed() {
        if (mChange) {
            // This only signals that something changed; the empty Intent carries no data. The
            // header back button also goes through here.
            setResult(RESULT_OK, new Intent());
        }
        super.onBackPressed();
    }
}
