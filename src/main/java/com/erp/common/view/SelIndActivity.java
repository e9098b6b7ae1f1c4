/*
 * Lets the user pick one industry tag from a list passed in through the launching Intent, and
 * returns it as the "industry" extra with RESULT_OK. onCreate runs findViews, initComponent and
 * initData in that order, because initData fills the adapter that initComponent creates. Tapping a
 * tag returns it at once. The save button returns the tag that was preselected from the incoming
 * "industryId", if there is one.
 */
package com.erp.common.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.erp.common.R;
import com.erp.common.entity.CusAddTag;
import com.erp.common.tag.TagCloudLayout;
import com.erp.common.tag.TagExtraAdapter;
import com.erp.service.util.JSONHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述： 行业选择页面。
 */
public class SelIndActivity extends Activity implements View.OnClickListener{
    private TagCloudLayout industryTag ;
    private TagExtraAdapter industryAdapter;
    private List<CusAddTag> tagList = new ArrayList<>() ;
    private long industryId = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.erp_com_common_select_industry);

        findViews();
        initComponent();
        initData();
    }

    private void findViews() {
        industryTag = (TagCloudLayout)findViewById(R.id.industryTag);
    }

    private void initComponent(){
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);

        // The adapter starts on the empty list. initData later swaps in the real tags through
        // updateList.
        industryAdapter = new TagExtraAdapter(this, tagList) ;
        industryTag.setAdapter(industryAdapter);
        industryTag.setItemClickListener(new TagCloudLayout.TagItemClickListener() {
            @Override
            public void itemClick(int position) {
                Intent intent = new Intent();
                intent.putExtra("industry",industryAdapter.getItem(position));
                SelIndActivity.this.setResult(RESULT_OK,intent);
                SelIndActivity.this.finish();
            }
        });
    }

    private void initData(){
        // Without an "industryId" extra the id is 0, so a tag is preselected only if its dimid
        // equals 0.
        industryId = getIntent().getLongExtra("industryId",0);
        tagList = JSONHelper.deserializeArray(CusAddTag.class,getIntent().getStringExtra("tagList"));
        industryAdapter.updateList(tagList);
        // A null or empty list leaves nothing selected. The loop never breaks, so if several tags
        // share the id, the last match stays selected.
        if(tagList != null && tagList.size() > 0){
            for(int i = 0; i < tagList.size(); i ++){
                CusAddTag item = tagList.get(i);
                if(industryId == item.getDimid()){
                    industryAdapter.setSelectIndex(i);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {//返回
            finish();
        } else if (id == R.id.tv_save) {//保存
            // With no tag selected, save does nothing and the page stays open.
            if (industryAdapter == null || industryAdapter.getSelectIndex() < 0) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("industry", industryAdapter.getItem(industryAdapter.getSelectIndex()));
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
