/*
 * Shows a won prize in a centred dialog with its image and name and, for coupon prizes, a
 * card-number and password panel with an optional exchange link. The constructor runs initDialog,
 * bindData and initEvent in that order, because the last two use the views that initDialog looks
 * up. Coupon prizes with more than one coupon get one tab per coupon, and selecting a tab rebuilds
 * the panel for that coupon. currentLinkUrl is shared between the panel code that sets it and the
 * receive button that either copies or opens it. Dismissing the dialog also finishes its owner
 * activity.
 */
package com.nd.android.u.tast.lottery.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.nd.android.lottery.R;
import com.nd.android.lottery.sdk.bean.PrizeCoupon;
import com.nd.android.u.tast.lottery.bean.CertificateItem;
import com.nd.android.u.tast.lottery.bean.ReceivePrize;
import com.nd.android.u.tast.lottery.util.CommUtil2;
import com.nd.android.u.tast.lottery.util.DisplayUtil2;
import com.nd.android.u.tast.lottery.util.LotteryImageLoader;
import com.nd.android.u.tast.lottery.util.ToastUtil2;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

public class ReceivePrizeDialog extends Dialog {
	private static final String TAG_CODE_CIPHER = "tag_code_cipher";
	private static final String TAG_CODE = "tag_code";
	/**
	 * Placeholders that initCertificateItem swaps in the prize detail's link URL: type and group
	 * ids come from the prize detail, and ${id} comes from the selected coupon.
	 */
	private static final String MACRO_DEFINITION_ID = "${id}";
	private static final String MACRO_DEFINITION_TYPE_ID = "${type_id}";
	private static final String MACRO_DEFINITION_GROUP_ID = "${group_id}";
	private ImageView mPrizeIv;
	private TextView mPrizeNameTv;
	private LinearLayout mCertificateLayout;
	private EnhanceTabLayout mTabLayout;
	private TextView mLinkTv;
	/**
	 * URL acted on by the receive button; it is replaced whenever a coupon is shown or, for
	 * non-coupon prizes, once in bindData.
	 */
	private String currentLinkUrl = "";
	private TextView mReceiveBtn;
	private ReceivePrize mPrize;
	private View mContentLayout;

	public ReceivePrizeDialog(Context context, ReceivePrize prize) {
		super(context, R.style.CustomDialog);
		mPrize = prize;
		initDialog();
		bindData();
		initEvent();
	}

	/**
	 * Fills the views from mPrize, choosing the coupon layout when isCertificateType holds and the
	 * plain layout otherwise.
	 */
	private void bindData() {
		LotteryImageLoader.loadImage(getContext(), mPrizeIv, mPrize.getImageId());
		mPrizeNameTv.setText(mPrize.getPrizeName());
		if (isCertificateType()) {
			// The button label also decides its action, because onClick compares the displayed
			// text with the copy-address string.
			mReceiveBtn.setText(mPrize.getPrizeDetail().isShowUrl() ? R.string.lot_receive_prize_go_to_exchange_address
					: R.string.lot_receive_prize_copy_address);
			mContentLayout.setBackground(getContext().getResources().getDrawable(R.drawable.lot_receive_prize_dialog_big_bg));
			mCertificateLayout.setVisibility(View.VISIBLE);
		} else {
			mReceiveBtn.setText(R.string.lot_btn_get_prise);
			mContentLayout.setBackground(getContext().getResources().getDrawable(R.drawable.lot_receive_prize_dialog_bg));
			mCertificateLayout.setVisibility(View.GONE);
		}
		// With exactly one coupon no tabs are added and the tab bar stays hidden; with three, tabs
		// are titled with the card-number string plus 1, 2 and 3.
		if (isCertificateType()) {
			boolean isMultiCertificate = isMultiCertificate();
			mTabLayout.setVisibility(isMultiCertificate ? View.VISIBLE : View.GONE);
			List<PrizeCoupon> coupons = mPrize.getPrizeDetail().getCoupons();
			final String cardNumber = getContext().getString(R.string.lot_receive_prize_card_number);
			for (int i = 0; i < coupons.size(); i++) {
				if (isMultiCertificate) {
					mTabLayout.addTab(cardNumber + (i + 1), coupons.get(i));
				}
			}
			// isCertificateType guarantees at least one coupon, so index 0 exists; the first
			// coupon is shown until a tab is selected.
			PrizeCoupon current = coupons.get(0);
			initCertificateItem(current);
		} else {
			// Non-coupon prizes use the link as given, with no placeholder substitution.
			currentLinkUrl = mPrize.getPrizeDetail() != null ? mPrize.getPrizeDetail().getLinkUrl() : "";
		}

	}

	/**
	 * Panel rows are found by their Integer tags, 0 for the card number and 1 for the password.
	 * The first call creates them, and later calls from tab selection rebind them or remove a row
	 * whose value is empty.
	 */
	private void initCertificateItem(PrizeCoupon current) {
		CertificateItemView cardNumberItem = (CertificateItemView) mCertificateLayout.findViewWithTag(0);
		CertificateItemView codeItem = (CertificateItemView) mCertificateLayout.findViewWithTag(1);
		if (cardNumberItem == null && !TextUtils.isEmpty(current.getCode())) {
			addCertificateItem(0, getContext().getString(R.string.lot_receive_prize_card_number), current.getCode());
		} else {
			if (!TextUtils.isEmpty(current.getCode())) {
				cardNumberItem.bindData(new CertificateItem(getContext().getString(R.string.lot_receive_prize_card_number), current.getCode()));
			} else {
				mCertificateLayout.removeView(cardNumberItem);
			}
		}
		if (codeItem == null && !TextUtils.isEmpty(current.getCodeCipher())) {
			addCertificateItem(1, getContext().getString(R.string.lot_receive_prize_psw), current.getCodeCipher());
		} else {
			if (!TextUtils.isEmpty(current.getCodeCipher())) {
				codeItem.bindData(new CertificateItem(getContext().getString(R.string.lot_receive_prize_psw), current.getCodeCipher()));
			} else {
				mCertificateLayout.removeView(codeItem);
			}
		}
		// Example: a link ending "t=${type_id}&g=${group_id}&c=${id}" with item type 5, group 7
		// and coupon id "abc" becomes "t=5&g=7&c=abc".
		String linkUrl = mPrize.getPrizeDetail().getLinkUrl();
		if (!TextUtils.isEmpty(linkUrl)) {
			// fill the placeholders of the link with the current coupon's values
			linkUrl =
					linkUrl.replace(MACRO_DEFINITION_TYPE_ID, String.valueOf(mPrize.getPrizeDetail().getItemTypeId()))
							.replace(MACRO_DEFINITION_GROUP_ID, String.valueOf(mPrize.getPrizeDetail().getItemGroupId()))
							.replace(MACRO_DEFINITION_ID, current.getId());
			currentLinkUrl = linkUrl;
			mLinkTv.setText(getContext().getString(R.string.lot_receive_prize_exchange_address, linkUrl));
			mLinkTv.setVisibility(View.VISIBLE);
			mReceiveBtn.setVisibility(View.VISIBLE);
		} else {
			// Without a link there is nothing to copy or open, so both the link text and the
			// button are hidden.
			currentLinkUrl = "";
			mLinkTv.setVisibility(View.GONE);
			mReceiveBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * Skips empty values. Otherwise it inserts a tagged row at child position index + 1, so the
	 * card number lands at 1 and the password at 2.
	 */
	private void addCertificateItem(int index, String title, String value) {
		if (TextUtils.isEmpty(value)) {
			return;
		}
		CertificateItemView cardNumberItem = new CertificateItemView(getContext());
		cardNumberItem.bindData(new CertificateItem(title, value));
		LinearLayout.LayoutParams containerParams =
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		containerParams.bottomMargin = DisplayUtil2.dpToPx(getContext(), 9.0F);
		// The tag must match the value initCertificateItem later passes to findViewWithTag.
		cardNumberItem.setTag(index);
		mCertificateLayout.addView(cardNumberItem, index + 1, containerParams);
	}

	private void initDialog() {
		this.setContentView(R.layout.lot_receive_prize_dialog);
		this.setCanceledOnTouchOutside(true);

		getWindow().setGravity(Gravity.CENTER);
		// Clears the window decor's default padding so the layout's own background fills the
		// dialog.
		getWindow().getDecorView().setPadding(0, 0, 0, 0);
		mPrizeIv = (ImageView) findViewById(R.id.img_prize);
		mPrizeNameTv = (TextView) findViewById(R.id.prize_name);
		mCertificateLayout = (LinearLayout) findViewById(R.id.ll_gift_certificate);
		mTabLayout = (EnhanceTabLayout) findViewById(R.id.tab_layout);
		mLinkTv = (TextView) findViewById(R.id.tv_link);
		mReceiveBtn = (TextView) findViewById(R.id.btn_recv_prize);
		mContentLayout = findViewById(R.id.ll_content);
	}

	private void initEvent() {
		mReceiveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The copy branch keeps the dialog open. The other branch opens currentLinkUrl
				// through AppFactory's page navigation and then dismisses, which also finishes the
				// owner activity.
				if (TextUtils.equals(mReceiveBtn.getText(), getContext().getString(R.string.lot_receive_prize_copy_address))) {
					CommUtil2.copyToClipboard(getContext(), currentLinkUrl);
					ToastUtil2.showToastResource(getContext(), R.string.lot_copy_success);
				} else {
					AppFactory.instance().getIApfPage().goPage(getContext(), currentLinkUrl);
					ReceivePrizeDialog.this.dismiss();
				}
			}
		});

		mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Only tabs whose tag is a PrizeCoupon redraw the panel; other tabs are ignored.
				if (tab.getTag() instanceof PrizeCoupon) {
					PrizeCoupon value = (PrizeCoupon) tab.getTag();
					initCertificateItem(value);
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});
	}

	/**
	 * A prize counts as a coupon prize only when its detail exists and has a non-null, non-empty
	 * coupon list.
	 */
	private boolean isCertificateType() {
		return mPrize.getPrizeDetail() != null && mPrize.getPrizeDetail().getCoupons() != null
				&& !mPrize.getPrizeDetail().getCoupons().isEmpty();
	}

	private boolean isMultiCertificate() {
		return isCertificateType() && mPrize.getPrizeDetail().getCoupons().size() > 1;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (getOwnerActivity() != null) {
			getOwnerActivity().finish();
		}
	}
}
