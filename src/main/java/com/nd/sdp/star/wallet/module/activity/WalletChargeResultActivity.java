/*
 * Shows the outcome of a charge. onCreate reads the amount and currency strings from the launching
 * intent, and then initViews writes them into the result view and wires up the complete button.
 * That button closes every activity that AppManager tracks, except WalletConfigAbleMainActivity.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.utils.AppManager;

public class WalletChargeResultActivity extends BaseActivity{
	/**消费和充值展示的Textview*/
	private TextView chargeNumView = null;	
	/**Button (充值/消费)Complete*/
	private Button completeButton = null;
	/**page intent*/
	private Intent intent = null;
	/**
	 * 充入金额数量
	 */
	private String chargeNdNum = "";
	
	/**
	 * 货币类型
	 */
	private String currencyType  = ""; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.module_wallet_charge_result);
		
		intent = getIntent();
		// If there is no intent, both fields keep their empty-string defaults. If a single extra
		// is absent, getStringExtra returns null for that field instead.
		if(intent != null) {
			chargeNdNum = intent.getStringExtra("charge_nd_num");
			currencyType = intent.getStringExtra("currency_type");
		}
		
		initViews();
		setNavigationListener();
		
	}
	
	private void initViews() {
		chargeNumView = (TextView) findView(R.id.module_wallet_charge_result_charge_num_tv);
		
		// Amount and currency are joined with no separator, for example "100" and "ND" display as
		// "100ND". A null field is rendered by string concatenation as the text "null".
		chargeNumView.setText(chargeNdNum+currencyType);
		
		completeButton = (Button) findView(R.id.wallet_charge_complete_btn);
		
		completeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaves WalletConfigAbleMainActivity as the remaining screen, rather than only
				// finishing this result page.
				AppManager.getInstance().finishExcept(WalletConfigAbleMainActivity.class);
			}
		});
		
		setToolbarTitle(R.string.module_wallet_billno_item_detail);
		
	}

}
