/*
 * Screen that switches between two cached BestSignFragment lists, type 1 and type 2, under a
 * header view. onCreate sets up the header and toolbar, then initData reads the scope and initial
 * type from the intent and passes the type to the header. onTypeChange, the header's listener
 * callback, hides the current fragment and adds or shows the chosen one. start() packs the extras
 * that initData reads.
 */
package com.nd.android.weiboui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.business.MicroblogConfigInfoManger;
import com.nd.android.weiboui.fragment.baseSign.BestSignFragment;
import com.nd.android.weiboui.widget.bestSign.BestSignTopView;
import com.nd.android.weiboui.widget.bestSign.BestSignTopViewListener;

public class BestSignActivity extends WeiboBaseActivity implements BestSignTopViewListener{
    public static final String BEST_SIGN_TYPE = "type";

    private BestSignTopView bestSignTopView;

    private String scopeType;
    private String scopeId;
    private BestSignFragment myFragment;
    private BestSignFragment squareFragment;
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_best_sign);
        
        bestSignTopView = new BestSignTopView(this);
        bestSignTopView.init(R.id.stub_header);
        bestSignTopView.setListener(this);
        
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow shows only when this is not a first-level page, and pressing it finishes
        // the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);
        
        initData();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void initData() {
        // A missing type extra defaults to 1, whose fragment is kept in squareFragment.
        int defaultType = getIntent().getIntExtra(BEST_SIGN_TYPE,1);
        scopeType = getIntent().getStringExtra("scope_type");
        scopeId = getIntent().getStringExtra("scope_id");
        // scopeType and scopeId are read first because getFragment passes them to each fragment it
        // creates.
        bestSignTopView.updateData(defaultType);
        
        // one week, in seconds
        MicroblogConfigInfoManger.getInstance().updateConfig("THINKING", 604800);
    }

    @Override
    public void onTypeChange(int type) {
        FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
        // Hiding the previous fragment keeps only one visible in the shared container.
        if(currentFragment!=null){
            ft.hide(currentFragment);
        }
        Fragment noticeFragment=getFragment(type);
        // Each fragment is added once; later switches only show it, so its state is kept.
        if(!noticeFragment.isAdded()){
            ft.add(R.id.content_container,noticeFragment);
        }else{
            ft.show(noticeFragment);
        }
        currentFragment=noticeFragment;
        // Allows the switch to commit even after state has been saved, at the risk of it being
        // lost on restore.
        ft.commitAllowingStateLoss();
    }

    private Fragment getFragment(int type) {
        // Type 2 maps to myFragment and type 1 to squareFragment, each created on first request;
        // any other type returns null.
        if(type==2){
            if(myFragment==null){
                myFragment=BestSignFragment.getInstance(type,scopeType,scopeId);
            }
            return myFragment;
        }else if(type==1){
            if(squareFragment==null){
                squareFragment=BestSignFragment.getInstance(type,scopeType,scopeId);
            }
            return squareFragment;
        }
        return null;
    }

	/**
	 * 启动Activity
	 * @param scopeType  组织类型
	 * @param scopeId	 组织ID
	 * @param initType 初始类型
	 */
    public static void start(Context context, String scopeType ,String scopeId,int initType) {
        // The extra keys must match those read in initData.
        Intent intent = new Intent(context, BestSignActivity.class);
        intent.putExtra("scope_type",scopeType);
        intent.putExtra("scope_id", scopeId);
        intent.putExtra(BestSignActivity.BEST_SIGN_TYPE,initType);
        context.startActivity(intent);
    }
}
