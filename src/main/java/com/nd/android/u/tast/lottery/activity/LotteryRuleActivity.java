/*
 * Shows the lottery rules page under a toolbar titled with the rule string. The up arrow appears
 * only when isFirstGradePage is false, and navigating up simply finishes the activity.
 */
package com.nd.android.u.tast.lottery.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.nd.android.lottery.R;

public class LotteryRuleActivity extends LotteryBaseActivity
{

    @Override
    protected void onCreate(Bundle instance)
    {
        super.onCreate(instance);
        setContentView(R.layout.lot_rule);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(!isFirstGradePage);
        getSupportActionBar().setTitle(R.string.lot_my_lottery_rule);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
