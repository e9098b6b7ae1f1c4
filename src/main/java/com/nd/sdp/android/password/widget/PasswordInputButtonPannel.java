/*
 * Builds a four-row, three-column numeric keypad in code and passes key presses to a
 * PasswordInputHelper. Each row is a horizontal layout of three inflated buttons. Each button's
 * tag is the ButtonData at position row*3+column. A click reads the tag back: digits are parsed
 * and appended, Del deletes, and the blank key does nothing. Clicks are ignored until
 * setInputHelper is called.
 */
package com.nd.sdp.android.password.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.sdp.android.password.R;

/*
 * 密码输入框布局管理
 */
class PasswordInputButtonPannel extends LinearLayout {
	/**
	 * Four rows of three give twelve positions, matching the twelve entries getBtnByIndex accepts.
	 */
	private static final int LINES = 4;

	private PasswordInputHelper mInputHelper = null;
	private Button mBtnDel = null;
	private OnClickListener mBtnClickedListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			if (null == mInputHelper) {
				return;
			}

			// The tag comes from showButton. ButtonData does not override equals, so the
			// comparison below matches the BtnDel instance by identity.
			PassworInputConstant.ButtonData Bd = (PassworInputConstant.ButtonData)v.getTag();
			if (Bd.getIsDigital()) {
				int iDigital = Integer.parseInt(Bd.toString());
				mInputHelper.appendPassword(iDigital);
			} else if(Bd.equals(PassworInputConstant.ButtonData.BtnDel)) {
				mInputHelper.deletePassword();
			}
		}
	};

	private Context mContext;

	public PasswordInputButtonPannel(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOrientation(LinearLayout.VERTICAL);
		mContext = context;

		initView();
	}

	// -- 各种初始化
	/*
	 * 设置PasswordInputHelper
	 */
	public void setInputHelper(PasswordInputHelper helper) {
		mInputHelper = helper;
	}

	// 初始化各个控件
	private void initView() {
		generateLines();
	}

	// -- 生成各个行
	private void generateLines() {
		LinearLayout layout = null;
		for (int i = 0; i < LINES; i++) {

			layout = new LinearLayout(mContext);
			LayoutParams layoutParas = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			layout.setLayoutParams(layoutParas);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			this.addView(layout);
			layout.setBackgroundColor(Color.LTGRAY);

			// 生成各个按钮
			generateButtons(layout, i);
		}
	}

	// 每一行生成3个按钮
	private void generateButtons(LinearLayout Line, int iIdx) {

		Button btnleft = (Button)LayoutInflater.from(mContext).inflate(R.layout.password_input_num_button, Line, false);
		Button btncenter = (Button)LayoutInflater.from(mContext).inflate(R.layout.password_input_num_button, Line, false);
		Button btnright = (Button)LayoutInflater.from(mContext).inflate(R.layout.password_input_num_button, Line, false);
		// 按钮高度 60dp, 按钮间距 1dp
		LayoutParams BtnPara = new LayoutParams(0, Util.dp2px(mContext, 60));
		BtnPara.weight = 1; // 每个按钮平分宽度
		BtnPara.setMargins(0, Util.dp2px(mContext, 1), 0, 0);
		btnleft.setLayoutParams(BtnPara);
		BtnPara = new LayoutParams(0, Util.dp2px(mContext, 60), 1);
		BtnPara.setMargins(Util.dp2px(mContext, 1), Util.dp2px(mContext, 1), 0, 0);
		btncenter.setLayoutParams(BtnPara);
		btnright.setLayoutParams(BtnPara);

		btnleft.setOnClickListener(mBtnClickedListener);
		btncenter.setOnClickListener(mBtnClickedListener);
		btnright.setOnClickListener(mBtnClickedListener);

		Line.addView(btnleft);
		Line.addView(btncenter);
		Line.addView(btnright);

		// -- 生成按钮值
		PassworInputConstant.ButtonData BuData = PassworInputConstant.ButtonData.getBtnByIndex(iIdx * 3); // 每行3个按钮的起始索引
		showButton(btnleft, BuData);

		BuData = PassworInputConstant.ButtonData.getBtnByIndex(iIdx * 3 + 1);
		showButton(btncenter, BuData);

		BuData = PassworInputConstant.ButtonData.getBtnByIndex(iIdx * 3 + 2);
		showButton(btnright, BuData);
	}

	// 显示按钮
	private void showButton(Button btn, PassworInputConstant.ButtonData oBuData) {

		btn.setTag(oBuData);
		if (oBuData.getIsDigital()) {
			btn.setText(oBuData.toString());
		} else {
			if (oBuData.equals(PassworInputConstant.ButtonData.BtnBlank)) {
				// The blank key takes the row's gray color and, on API 16 and up, is hidden from
				// accessibility and focus.
				btn.setBackgroundColor(Color.LTGRAY);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					btn.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
					btn.setFocusable(false);
				}
			} else if (oBuData.equals(PassworInputConstant.ButtonData.BtnDel)) {
				btn.setBackgroundColor(Color.LTGRAY);
				// This resource replaces the gray color set just above, so the delete drawable is
				// the final background. The button is kept for setDeleteButtonContentDescription.
				btn.setBackgroundResource(R.drawable.password_input_delete);
				mBtnDel = btn;
			}
		}
	}

	public void setDeleteButtonContentDescription(CharSequence contentDescription){
		// Does nothing if no Del button was built.
		if (null != mBtnDel){
			mBtnDel.setContentDescription(contentDescription);
		}
	}

}
