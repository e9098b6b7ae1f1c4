/*
 * Shows the batch rebate rules. It reads the birthday and non-birthday daily limits from the same
 * extra keys the send screen gets. The birthday block and the normal block each appear only when
 * their limit is positive, with the limit filled into all three format slots. The divider appears
 * only when both blocks show.
 */
package com.nd.android.flower.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.nd.android.flower.R;
import com.nd.commonResource.activity.SocialBaseCompatActivity;

/**
 * 批量回赠鲜花说明
 */
public class FlowerRebateTipActivity extends SocialBaseCompatActivity {

    private TextView mTvTip;
    private TextView mTvTipBirth;
    private View mLineView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getText(R.string.flower_rebate_tip_activity_title));
        setContentView(R.layout.flower_rebate_tip_activity);
        // Must run before the limit checks below, since they use the views it assigns.
        initView();

        // A missing extra defaults to 0, which keeps the matching block hidden.
        int mMaxGroup = getIntent().getIntExtra("day_per_receive_count", 0);
        int mMaxGroupBirth = getIntent().getIntExtra("day_per_receive_count_birth",0);
        if (mMaxGroupBirth > 0){
            findViewById(R.id.ll_rebate_birth_tip).setVisibility(View.VISIBLE);
            mTvTipBirth.setText(String.format(
                    getString(R.string.flower_rebate_flower_birth_tip),
                    mMaxGroupBirth, mMaxGroupBirth, mMaxGroupBirth));
        }
        if (mMaxGroup > 0){
            findViewById(R.id.ll_rebate_tip).setVisibility(View.VISIBLE);
            mTvTip.setText(String.format(
                    getString(R.string.flower_rebate_flower_tip),
                    mMaxGroup, mMaxGroup, mMaxGroup));
        }
        // The divider only separates two visible blocks, so a single block shows without it.
        if (mMaxGroupBirth > 0 && mMaxGroup > 0){
            mLineView.setVisibility(View.VISIBLE);
        }


    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.flower_rebate_tip_activity_title);

        mLineView = findViewById(R.id.view_rebate_tip_line);
        mTvTip = (TextView) findViewById(R.id.tv_rebate_tip);
        mTvTipBirth = (TextView) findViewById(R.id.tv_rebate_birth_tip);
    }
}
