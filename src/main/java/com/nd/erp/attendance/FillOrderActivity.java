/*
 * Hosts the attendance form screen: it picks an order kind from the launch intent or from a bottom
 * list dialog, shows that kind's name in the title view and swaps in a matching form fragment. The
 * intent's type and date extras are read once in onCreate and stored in fields. Those fields,
 * together with the last chosen index, decide how the title is labelled and whether closing the
 * dialog ends the screen. Fragments report back through the listener callbacks, which either
 * finish the screen or rebuild the same form.
 */
package com.nd.erp.attendance;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.nd.brametra.library.ui.utils.ToastUtils;
import com.nd.erp.skin.activity.ErpSkinFragmentActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import nd.erp.sdk.util.BaseHelper;

public class FillOrderActivity extends ErpSkinFragmentActivity implements View.OnClickListener, DialogInterface.OnClickListener, AbstractFillOrderFragment.OrderOperationListener{
	
	/**
	 * Intent action string for opening this screen.
	 */
	public static final String ACTION_FILL_ATTENDANCE = "com.nd.erp.FILL_ATTENDANCE";
	
	/**
	 * Menu positions, also passed to the fragment as its order type; they match MENU_NAMES indexes
	 * 0 to 7.
	 */
	public static final int ORDER_ABNORMAL = 0;
	public static final int ORDER_LEAVE_TAKEOFF = 1;
	public static final int ORDER_LEAVE_COMMON = 2;
	public static final int ORDER_OFFICALOUT = 3;
	public static final int ORDER_LEAVE_ANNUAL = 4;
	public static final int ORDER_BREASTFEEDING = 5;
	public static final int ORDER_BREASTFEEDING_MODIFY = 6;
	public static final int ORDER_CANCEL = 7;
	
	public static final String KEY_ORDER_DATE = "date";
	public static final String KEY_ORDER_DATE_STR = "dateStr";
	public static final String KEY_ORDER_TYPE = "OrderType";

	/**
	 * Eight short labels shown in the dialog, filled by initMenuNames in the same order as the
	 * ORDER_ constants.
	 */
	private final String[] MENU_NAMES = new String[8];
	/**
	 * Nine labels with the overtime entry inserted at index 3, so entries from office-out onward
	 * sit one slot later than in MENU_NAMES.
	 */
	private String[] MENU_ALL_NAMES = new String[9];

	/**
	 * Defaults to true when the account has no gender entry, the entry is blank, or the lookup
	 * throws; only a value that "1" ends with keeps it true, and any other value makes it false.
	 */
	private boolean isMan() {
		boolean isMan = true;
		try {
			Object oGender = UCManager.getInstance().getCurrentUser().getUserInfo()
					.getOrgExInfo().get("gender");
			if (null != oGender && !TextUtils.isEmpty(oGender.toString())) {
				if ("1".endsWith(oGender.toString())) {
					isMan = true;
				} else {
					isMan = false;
				}
			}
		} catch (AccountException | com.nd.smartcan.frame.exception.DaoException e) {
			e.printStackTrace();
		}
		return isMan;

	}

	void initMenuNames() {
		String[] menu_names = {getString(R.string.erp_attendance_receipt_abnormal),
				getString(R.string.erp_attendance_receipt_lieu),
				getString(R.string.erp_attendance_receipt_leave),
				getString(R.string.erp_attendance_receipt_officeout),
				getString(R.string.erp_attendance_receipt_annual),
				getString(R.string.erp_attendance_receipt_feedleave_apply),
				getString(R.string.erp_attendance_receipt_feedleave_modify),
				getString(R.string.erp_attendance_receipt_cancel_leave)};
		System.arraycopy(menu_names, 0, MENU_NAMES, 0, Math.min(MENU_NAMES.length, menu_names.length));

		menu_names = new String[]{getString(R.string.erp_attendance_receipt_abnormal),
				getString(R.string.erp_attendance_receipt_lieu),
				getString(R.string.erp_attendance_receipt_leave),
				getString(R.string.erp_attendance_receipt_overtime),
				getString(R.string.erp_attendance_receipt_officeout),
				getString(R.string.erp_attendance_receipt_annual),
				getString(R.string.erp_attendance_receipt_feedleave_apply),
				getString(R.string.erp_attendance_receipt_feedleave_modify),
				getString(R.string.erp_attendance_receipt_cancel_leave)};
		System.arraycopy(menu_names, 0, MENU_ALL_NAMES, 0, Math.min(MENU_ALL_NAMES.length, menu_names.length));
	}
	
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

	private TextView mOrderType;
	private Date mDate;
	/**
	 * Index of the last form shown; -1 means nothing has been chosen yet, which makes the dialog's
	 * dismiss listener finish the screen.
	 */
	private int mLastOperationIndex = -1;
	private int orderType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Labels are filled before the super call and before any dialog or title text reads them.
		initMenuNames();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.erp_attendance_activity_fill_order);
		
		// -1 means the caller gave no type, so the user must choose from the dialog.
		orderType = getIntent().getIntExtra(KEY_ORDER_TYPE, -1);
		
		mDate = (Date) getIntent().getSerializableExtra(KEY_ORDER_DATE);
		// Falls back to a "yyyy-MM-dd" string extra when no Date object was passed; if parsing
		// fails, mDate stays null and the fragment gets a null date.
		if(mDate == null && getIntent().hasExtra(KEY_ORDER_DATE_STR)) {
			String dateStr = getIntent().getStringExtra(KEY_ORDER_DATE_STR);
			try {
				mDate = DATE_FORMAT.parse(dateStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		mOrderType = (TextView) findViewById(R.id.type);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.type).setOnClickListener(this);
		
		if(-1 != orderType){
			// Goes straight to the form as if that menu row had been tapped.
			onClick(null, orderType);
		}else{
			showOrdersDialog();
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(R.id.back == id) {
			onBackPressed();
		} else if(R.id.type == id) {
			// Clearing orderType makes later picks label the title from MENU_NAMES instead of the
			// shifted MENU_ALL_NAMES.
			orderType = -1;
			showOrdersDialog();
		}
	}
	
	void showOrdersDialog() {
		Dialog dlg = new OperationDlg(this);
		dlg.show();
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		mLastOperationIndex = which;
		
		if(-1 != orderType){
			// When a type came from the intent, positions at or after office-out skip the overtime
			// slot; for example which = 3 reads MENU_ALL_NAMES[4], the office-out label, and which
			// = 1 reads index 1 directly.
			mOrderType.setText(MENU_ALL_NAMES[which >= ORDER_OFFICALOUT ? which + 1 : which]);
		}else{
			mOrderType.setText(MENU_NAMES[which]);
		}
		
		AbstractFillOrderFragment fragment = null;
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Three leave kinds share one fragment class and are told apart only by the setOrderType
		// value set below.
		switch(which) {
		case ORDER_ABNORMAL:
			fragment = new FillAbnormalOrderFragment();
			break;
		case ORDER_LEAVE_TAKEOFF:
			fragment = new FillLeaveOrderFragment();
			break;
		case ORDER_LEAVE_COMMON:
			fragment = new FillLeaveOrderFragment();
			break;
		case ORDER_OFFICALOUT:
			fragment = new FillOfficalOutOrderFragment();
			break;
		case ORDER_LEAVE_ANNUAL:
			fragment = new FillLeaveOrderFragment();
			break;
		case ORDER_BREASTFEEDING:
			fragment = new FillBreastfeedingLeaveOrderFragment();
			break;
		case ORDER_BREASTFEEDING_MODIFY:
			fragment = new FillBreastfeedingLeaveModifyOrderFragment();
			break;

		case ORDER_CANCEL:
			fragment = new FillCancelOrderFragment();
			break;

		default:
			break;
		}

		// Each new fragment gets the screen's date, its order type and this activity as listener
		// before it replaces the container.
		fragment.setDate(mDate);
		fragment.setOrderType(which);
		fragment.setOrderOperationListener(this);
		
		ft.replace(R.id.container, fragment);
		ft.commit();
	}

	/**
	 * Full-width dialog pinned to the bottom that lists MENU_NAMES; picking a row runs the same
	 * onClick(dialog, which) path that an intent type uses.
	 */
	class OperationDlg extends AlertDialog {

		public OperationDlg(Context context) {
			super(context);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			ListView operations = new ListView(FillOrderActivity.this);
			operations.setBackgroundColor(Color.WHITE);
			operations.setAdapter(new ArrayAdapter<String>(FillOrderActivity.this,
					R.layout.erp_attendance_item_reason, MENU_NAMES) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View view = super.getView(position, convertView, parent);
					TextView tv = (TextView) view;
					tv.setGravity(Gravity.CENTER);
					tv.setTextSize(16);
					// Adds 10 dp of top and bottom padding, converted to pixels, to each row.
					int paddingTB = (int) BaseHelper.dip2px(getContext(), 10);
					view.setPadding(0, paddingTB, 0, paddingTB);
					return view;
				}
			});
			operations.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
					// The dialog closes before the checks below, so a refused pick leaves no
					// dialog open.
					dismiss();
					// Rows 5 and 6 are the breastfeeding forms; they are refused with a toast when
					// isMan reports true.
					if(position == 5 && isMan()){
						ToastUtils.showLongSafe(FillOrderActivity.this, "哺乳假申请单只能女士填写哦，您不能填写哺乳假申请单！");
						return;
					}

					if(position == 6 && isMan()){
						ToastUtils.showLongSafe(FillOrderActivity.this, "哺乳假调整单只能女士填写哦，您不能填写哺乳假调整单！");
						return;
					}


					if(position > 7){
						ToastUtils.showLongSafe(FillOrderActivity.this, "单据不存在！");
						return;
					}

					onClick(null, position);
				}
			});
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.gravity = Gravity.BOTTOM;
			params.width = getResources().getDisplayMetrics().widthPixels;
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			getWindow().setAttributes(params);
			setContentView(operations);

			setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					// Closing the dialog before any form was ever chosen ends the screen, since
					// there is nothing to show.
					if(-1 == mLastOperationIndex) {
						finish();
					}
				}
			});
		}

	}

	
	@Override
	public void successCommited() {
		finish();
	}
	@Override
	public void cancel() {
		finish();
	}
	@Override
	public void reset() {
		// Rebuilds a fresh fragment for the last chosen kind, which clears the form.
		onClick(null, mLastOperationIndex);
	}
}
