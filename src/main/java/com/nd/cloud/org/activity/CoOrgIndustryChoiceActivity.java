/*
 * Lets the user pick an industry from a four-column grid, either a top-level industry alone or a
 * top-level one plus one of its sub-industries. GetIndustries first loads the top-level list;
 * later calls for a tapped major industry return its sub-industries. mOnGetCompanyIndustryListener
 * splices those into mCompanyIndustryList after the grid row that holds the major, padding with
 * placeholder items. mExpandIndex, shared with IndustryAdapter, tracks which major is open. The
 * result intent carries KEY_MAJOR_INDUSTRY and, for sub-industry picks, KEY_MINOR_INDUSTRY.
 */
package com.nd.cloud.org.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.nd.cloud.base.activity.AbstractAppCompatActivity;
import com.nd.cloud.base.http.HttpException;
import com.nd.cloud.base.runnable.OnRequestFinishListener;
import com.nd.cloud.base.util.GlobalToast;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.cloud.org.entity.CompanyIndustry;
import com.nd.brametra.cloudorg_sdk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CoOrgIndustryChoiceActivity extends AbstractAppCompatActivity implements AdapterView.OnItemClickListener {

    private GridView mGvIndustry;
    private Button mBtnRight;

    /**
     * Latest running request; it is cancelled before a new one starts and on destroy.
     */
    private GetIndustries mGetIndustries;
    /** 行业列表（含展开的二级行业） */
    private List<CompanyIndustry> mCompanyIndustryList;
    /** 一级行业占位项 */
    private CompanyIndustry mMockMajorIndustry = new CompanyIndustry();
    /** 二级行业占位项 */
    private CompanyIndustry mMockMinorIndustry=new CompanyIndustry();
    private IndustryAdapter mIndustryAdapter;
    /** 是否首次加载一级行业 */
    private boolean mInit = true;
    private boolean mNeedChildIndustry;
    /** 要展开的一级行业的位置 */
    private AtomicInteger mExpandIndex = new AtomicInteger();
    /**
     * Passed to every GetIndustries request and keyed by int.
     */
    private SparseArray<List<CompanyIndustry>> mMinorIndustryCache = new SparseArray<>();

    /** 需要子行业 */
    public static final String KEY_NEED_CHILD = "need_child_industry";

    public static final String KEY_MAJOR_INDUSTRY = "majorIndustry";
    public static final String KEY_MINOR_INDUSTRY = "minorIndustry";
    
    /**
     * The first result builds the adapter from the top-level list. Later results are
     * sub-industries of the tapped major; any old ones are cleared first. The parent is then found
     * from the first item's fid, so an empty result inserts nothing.
     */
    private OnRequestFinishListener<List<CompanyIndustry>> mOnGetCompanyIndustryListener=new OnRequestFinishListener<List<CompanyIndustry>>() {

        @Override
        public void onRequestFinish(List<CompanyIndustry> data) {
            if (mInit) {
                mIndustryAdapter=new IndustryAdapter(getApplication(), data, mExpandIndex);
                mGvIndustry.setAdapter(mIndustryAdapter);
                mCompanyIndustryList = data;

            } else {
                removeMinorIndustry();
                if(data.size()>0){
                	addMinorIndustry(data.get(0).getFid(), data);
                }
                mIndustryAdapter.notifyDataSetChanged();
            }
            mInit = false;
        }

        @Override
        public void onRequestFailure(Throwable e) {
            if (e instanceof HttpException) {
                GlobalToast.showToast(getApplication(),e.getMessage(), Toast.LENGTH_SHORT);
            } else {
                GlobalToast.showToast(getApplication(), R.string.co_org_req_tip_fail_get, Toast.LENGTH_SHORT);
            }
        }
    };

    void initComponent() {
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mBtnRight = (Button) findViewById(R.id.btn_right);
        // The right button exists only in child mode; it returns the expanded major without a
        // sub-industry.
        mBtnRight.setVisibility(mNeedChildIndustry?View.VISIBLE:View.INVISIBLE);
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means nothing is expanded, so the tap does nothing.
                if(mExpandIndex.get()!=-1){
                    CompanyIndustry majorIndustry=mCompanyIndustryList.get(mExpandIndex.get());
                    Intent intent = getIntent();
                    intent.putExtra(KEY_MAJOR_INDUSTRY, majorIndustry);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        mGvIndustry = (GridView) findViewById(R.id.gv_industry);
        mGvIndustry.setOnItemClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.co_org_activity_industry_choice);
        // Defaults to true, so sub-industries are offered unless the caller turns them off.
        mNeedChildIndustry=getIntent().getBooleanExtra(KEY_NEED_CHILD, true);
        mExpandIndex.set(-1);
        // Placeholders get negative ids so onItemClick ignores taps on them.
        mMockMajorIndustry.setIndId(-1);
        mMockMajorIndustry.setFid(0);
        mMockMajorIndustry.setSName("");
        mMockMinorIndustry.setIndId(-2);
        mMockMinorIndustry.setFid(1);
        mMockMinorIndustry.setSName("");
        initComponent();
        ThreadUtil.runBackground(mGetIndustries = new GetIndustries(getApplication(), 0,mMinorIndustryCache, mOnGetCompanyIndustryListener));
    }

    @Override
    protected void onDestroy() {
        if (mGetIndustries != null) {
            mGetIndustries.cancel();
        }
        super.onDestroy();
    }


    /**
     * The padding maths below treats the list as rows of four cells.
     */
    private static final int COLUMN=4;
    /**
     * Inserts sub-industries right after the end of the grid row holding the parent. E.g. with 10
     * majors and the parent at index 9, pos is 1 and start becomes 11, so two major placeholders
     * are added. Three sub-industries get one minor placeholder, and they go in at index 12,
     * starting a full new row.
     */
    private void addMinorIndustry(int fid,List<CompanyIndustry> industries){
        int i=0;
        for(CompanyIndustry ci:mCompanyIndustryList){
            if(ci.getIndId()==fid){
                break;
            }
            i++;
        }
        int start=i;
        int pos=i%COLUMN;
        if(pos!=COLUMN-1){
            int left=COLUMN-pos-1;
            while(left-->0){
                start++;
            }
            while(start>mCompanyIndustryList.size()-1){
            	mCompanyIndustryList.add(mMockMajorIndustry);
            }
        }
        
        int size=industries.size();
        int m=size%COLUMN;
        int left=m;
        if(m!=0){
	        while(left<COLUMN){
	        	// This pads the passed list itself up to a multiple of COLUMN.
	        	industries.add(size, mMockMinorIndustry);
	        	left++;
	        }
        }
        mCompanyIndustryList.addAll(start+1, industries);
    }
    
    /**
     * Strips the major and minor placeholders and every item with a non-zero fid, leaving only
     * top-level industries.
     */
    private void removeMinorIndustry() {
        if(null==mCompanyIndustryList){
            return;
        }
        List<CompanyIndustry> minorList=new ArrayList<CompanyIndustry>();
        for (CompanyIndustry ci : mCompanyIndustryList) {
        	if(ci!=mMockMajorIndustry&&ci!=mMockMinorIndustry){
	            if(ci.getFid()!=0){
	                minorList.add(ci);
	            }
        	}else{
        		minorList.add(ci);
        	}
        }
        mCompanyIndustryList.removeAll(minorList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each cell's tag holds its CompanyIndustry.
        CompanyIndustry item = (CompanyIndustry) view.getTag();
        if(item.getIndId()<0){
            return;
        }
        
        if(!mNeedChildIndustry){
            Intent intent = getIntent();
            intent.putExtra(KEY_MAJOR_INDUSTRY, item);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        
        // Tapping the expanded major again collapses it, cancels any pending fetch and disables
        // the right button.
        if(mExpandIndex.get()==position){
            mBtnRight.setEnabled(false);
            if (mGetIndustries != null) {
                mGetIndustries.cancel();
            }
            removeMinorIndustry();
            mExpandIndex.set(-1);
            mIndustryAdapter.notifyDataSetChanged();
        }else{
            mBtnRight.setEnabled(true);
            // Sub-industries are cleared only when a major is tapped. A tapped sub-industry must
            // stay in the list so findIndustry can still resolve its parent.
            if(item.getFid()==0){
                removeMinorIndustry();
                mIndustryAdapter.notifyDataSetChanged();
            }
            // Index is taken after removal, because clearing an earlier expansion can shift this
            // major's position.
            mExpandIndex.set(mCompanyIndustryList.indexOf(item));
            if (mGetIndustries != null) {
                mGetIndustries.cancel();
            }

            if(item.getFid()==0){
                // 查询二级行业
                ThreadUtil.runBackground(mGetIndustries = new GetIndustries(getApplication(), item.getIndId(),mMinorIndustryCache, mOnGetCompanyIndustryListener));
            }else{
                Intent intent = getIntent();
                intent.putExtra(KEY_MAJOR_INDUSTRY, findIndustry(item.getFid()));
                intent.putExtra(KEY_MINOR_INDUSTRY, item);
                setResult(RESULT_OK, intent);
                finish();
            }
            
        }

    }
    
    /**
     * Linear search by indId; returns null when no industry has that id.
     */
    CompanyIndustry findIndustry(int fid){
        for (CompanyIndustry ci : mCompanyIndustryList) {
            if(ci.getIndId()==fid){
                return ci;
            }
        }
        return null;
    }
}
