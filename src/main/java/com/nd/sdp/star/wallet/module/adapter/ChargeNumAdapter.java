/*
 * Lists the recharge amount choices for the charge panel. Each ModuleWalletGoodInfo row shows
 * either a fixed amount with an optional offer line or, for good code "NDGoldAny", an input box
 * for a custom amount. getView records the first view it builds for each position in itemViews,
 * and selectItem and resetItems restyle those recorded views directly instead of going through a
 * rebind. AmountInputListener reports typing in the custom box to the hosting
 * WalletChargeActivity. For that reason the context must be that activity whenever a custom row is
 * used.
 */
package com.nd.sdp.star.wallet.module.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.module.activity.WalletChargeActivity;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGoodInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值面板充值金额选项adapter
 */
public class ChargeNumAdapter extends BaseAdapter {

	private Context context = null;
	private EditText amountEdit = null;
	private List<ModuleWalletGoodInfo> goods = null;
	/**
	 * Maps each position to the first row view built for it. It is filled only in getView, so
	 * selectItem and resetItems can reach only rows that have already been drawn.
	 */
	private Map<Integer, View> itemViews = null;
	/**
	 * Multiplier applied to a typed custom amount to get the pay amount.
	 */
	private double discount = 0;

	public ChargeNumAdapter(Context context, List<ModuleWalletGoodInfo> goods, double discount) {
		this.context = context;
		this.goods = goods;
		this.itemViews = new HashMap<Integer, View>();
		this.discount = discount;
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the good's num rather than the good itself. getView casts this value to Integer,
		// so num must box to an Integer.
		return goods.get(position).getNum();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Clears every recorded row, then highlights the one at position. A custom row gets a visible
	 * cursor and focus. A fixed row gets the selected background, text colour and selected state,
	 * and the keyboard is hidden. position must have a recorded view, since its findViewById calls
	 * run on the stored view.
	 */
	public void selectItem(int position) {
		resetItems();
        TextView valueTv = (TextView) itemViews.get(position).findViewById(
                R.id.module_wallet_charge_num_tv_item);
		EditText valueEdit = (EditText) itemViews.get(position).findViewById(
                R.id.module_wallet_charge_num_et_item);
		if ("NDGoldAny".equals(goods.get(position).getGood_code())) {
			valueEdit.setCursorVisible(true);
			valueEdit.requestFocus();
			valueEdit.setFocusableInTouchMode(true);
		} else {
			valueTv.setBackgroundResource(R.drawable.module_wallet_button_normal);
			valueTv.setTextColor(context.getResources().getColor(
                    R.color.module_wallet_text_color7));
			valueEdit.requestFocus();
			valueTv.setSelected(true);
            if (context instanceof WalletChargeActivity) {
                WalletChargeActivity chargeActivity = (WalletChargeActivity) context;
                chargeActivity.hideKeyboard();
            }
		}
	}

	/**
	 * Walks keys 0 to itemViews.size()-1, so the recorded positions must start at 0 and have no
	 * gaps. A custom row is emptied and shows its hint again. Fixed rows return to the normal
	 * background and colour and lose their selected state.
	 */
	public void resetItems() {
        for (int i = 0; i < itemViews.size(); i++) {
			TextView valueTv = (TextView) itemViews.get(i).findViewById(
                    R.id.module_wallet_charge_num_tv_item);
			EditText valueEdit = (EditText) itemViews.get(i).findViewById(
                    R.id.module_wallet_charge_num_et_item);
			if ("NDGoldAny".equals(goods.get(i).getGood_code())) {
				// Clearing the text runs the row's AmountInputListener.afterTextChanged with empty
				// text, which sets the pay amount to 0.
				valueEdit.setText("");
				valueEdit.setCursorVisible(false);
				valueEdit.setHint(context.getResources().getString(
                        R.string.module_wallet_other_charge_num));
			} else {
				valueTv.setBackgroundResource(R.drawable.module_wallet_charge_num_bg_normal);
				valueTv.setTextColor(context.getResources().getColor(
                        R.color.module_wallet_color14));
				valueTv.setSelected(false);
			}
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ChargeNumViewHolder viewHolder = null;
		try {
			// A reused convertView keeps its holder and is bound again to this position's good.
			if (convertView == null) {
				viewHolder = new ChargeNumViewHolder();
				convertView = LayoutInflater.from(context).inflate(
                        R.layout.module_wallet_charge_panel_num, parent, false);
				convertView.setTag(viewHolder);
				viewHolder.numberText = (TextView) convertView
						.findViewById(R.id.module_wallet_charge_num_tv_item);
				viewHolder.activityText = (TextView) convertView
						.findViewById(R.id.module_wallet_charge_activity);
				viewHolder.inputEdit = (EditText) convertView
						.findViewById(R.id.module_wallet_charge_num_et_item);
			} else {
				viewHolder = (ChargeNumViewHolder) convertView.getTag();
			}
			// The custom-amount row hides the fixed amount text and the offer line, and shows the
			// input box with its disabled-look background.
			if ("NDGoldAny".equals(goods.get(position).getGood_code())) {
				viewHolder.numberText.setVisibility(View.GONE);
				viewHolder.activityText.setVisibility(View.GONE);
				viewHolder.inputEdit.setVisibility(View.VISIBLE);
				viewHolder.inputEdit
						.setBackgroundResource(R.drawable.module_wallet_chargenum_edit_disable);
				// One listener per row view; a rebind only moves it to this position.
				if (viewHolder.inputListener == null) {
					viewHolder.inputListener = new AmountInputListener(
                            viewHolder.inputEdit, position, context);
					viewHolder.inputEdit.setOnTouchListener(viewHolder.inputListener);
					viewHolder.inputEdit.addTextChangedListener(viewHolder.inputListener);
				}
				viewHolder.inputListener.position = position;
			} else {
				viewHolder.numberText.setVisibility(View.VISIBLE);
				viewHolder.inputEdit.setVisibility(View.GONE);
				viewHolder.numberText
						.setBackgroundResource(R.drawable.module_wallet_charge_num_bg_normal);
				// Shows num as a whole number; for example, 100 shows "100".
				viewHolder.numberText.setText(String
						.valueOf(((Integer) getItem(position)).intValue()));
				// The offer line is shown only when preference_desc is non-empty. Otherwise it is
				// hidden, so a recycled row drops its old offer text.
				if (!TextUtils.isEmpty(goods.get(position)
                            .getPreference_desc())) {
					viewHolder.activityText.setVisibility(View.VISIBLE);
					viewHolder.activityText.setText(goods.get(position)
                                .getPreference_desc());
				} else {
					viewHolder.activityText.setVisibility(View.GONE);
				}
			}
			// Only the first view seen for a position is kept. Because views are recycled, one
			// view can end up recorded under several positions.
			if (itemViews.get(position) == null) {
				itemViews.put(position, convertView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Each row is reported to accessibility services as a checkable radio button. Its checked
		// state follows numberText's selected state, which selectItem and resetItems set.
		convertView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
			@Override
			public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
				super.onInitializeAccessibilityNodeInfo(host, info);
				info.setCheckable(true);
				final Object tag = host.getTag();
				if (null != tag && tag instanceof ChargeNumViewHolder) {
					final ChargeNumViewHolder holder = (ChargeNumViewHolder) tag;
					// select state
					info.setSelected(false);
					// check state
					info.setChecked(holder.numberText.isSelected());
				}
				info.setClassName(RadioButton.class.getName());
			}
		});
		return convertView;
	}

	public class ChargeNumViewHolder {
		private TextView numberText;
		private TextView activityText;
		private EditText inputEdit;
		private AmountInputListener inputListener;
	}

	/**
	 * Acts as both the touch listener and the text watcher of the custom input box. getView
	 * updates position on every rebind, so setSelectedIndex always reports the row the box
	 * currently belongs to.
	 */
	private class AmountInputListener implements View.OnTouchListener, TextWatcher {

		private int position;
		private EditText editText;
		private Context context;

		public AmountInputListener(EditText editText, int position, Context context) {
			this.editText = editText;
			this.position = position;
			this.context = context;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// On a press, all rows are reset and the pay amount is set to 0 before the user types.
			// Returning false lets the EditText still handle the touch itself.
			if (MotionEvent.ACTION_DOWN == event.getAction()) {
				resetItems();
				editText.setCursorVisible(true);
				editText.setFocusable(true);
				editText.setFocusableInTouchMode(true);
				((WalletChargeActivity) context).updatePayAmount(0);
			}
			return false;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String amt = s.toString();
			WalletChargeActivity tempActivity = (WalletChargeActivity) context;

			// A lone "0" is wiped out and counted as zero, so the box never holds just "0".
			if ("0".equals(amt)) {
				editText.setText("");
				tempActivity.updatePayAmount(0);
				return;
			}

			// Non-empty text is scaled by the discount; for example, "50" with a discount of 0.9
			// gives a pay amount of 45.0.
			if (s.length() > 0) {
                tempActivity.setSelectedIndex(position);
                double totalAmt = Double.parseDouble(s.toString()) * discount;
                tempActivity.updatePayAmount(totalAmt);
			} else {
				tempActivity.updatePayAmount(0);
			}

			// The custom amount is passed on only if it parses as an int, and the round trip
			// normalises it; for example, "007" becomes "7". A value that fails to parse is
			// printed and not passed on.
			try {
				amt = String.valueOf(Integer.parseInt(amt));
				tempActivity.setCustomAmount(amt);
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
			}

		}
	}
}
