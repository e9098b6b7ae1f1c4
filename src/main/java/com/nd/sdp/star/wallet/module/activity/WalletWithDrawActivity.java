/*
 * Runs the withdrawal screen: it loads the user's balance, limits, fee formula and currency rate
 * from the server, then checks each typed amount and shows the fee and the remaining balance.
 * Until a valid response arrives, withdrawInfo stays null and no amount watcher exists; every fee,
 * limit and conversion helper reads withdrawInfo, so these run only after the response. Amounts
 * are in the target (cash) currency, and rounding goes through the source currency using rate,
 * with the rounding direction chosen per case. The confirm button is enabled only when the amount
 * is valid and a target and a name are known. Confirming asks for the payment password, then
 * fetches a dynamic key, posts the withdrawal with it and opens the result screen.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.skin.Skin;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.format.WalletFormatUtil;
import com.nd.sdp.star.wallet.module.api.WalletApi;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletBaseResult;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGetDynamicKeyResultInfo;
import com.nd.sdp.star.wallet.module.entity.PasswordCheckResult;
import com.nd.sdp.star.wallet.module.entity.QueryWithrawResultInfoV02;
import com.nd.sdp.star.wallet.module.entity.ThirdAccountDetailInfo;
import com.nd.sdp.star.wallet.module.entity.ThirdAccountResult;
import com.nd.sdp.star.wallet.module.entity.WithdrawParam;
import com.nd.sdp.star.wallet.module.widget.ClearEditText;
import com.nd.sdp.star.wallet.sdk.common.NdWalletSDK;
import com.nd.sdp.star.wallet.utils.ModuleWalletPasswordHelper;
import com.nd.sdp.star.wallet.utils.NetworkUtil;
import com.nd.sdp.star.wallet.utils.WalletConstants;
import com.nd.sdp.star.wallet.utils.WalletEnv;
import com.nd.sdp.star.wallet.utils.WalletThirdAccountHideStringUtil;
import com.nd.sdp.star.wallet.utils.WalletUtils;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;
import com.nd.smartcan.appfactory.AppFactory;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 提现页面
 * 
 */
public class WalletWithDrawActivity extends BaseActivity {
	private ClearEditText amountEditText = null;
	private Button confirmButton = null;
	private LinearLayout tipLayout = null;
	/**
	 * Starts as true, so the confirm button stays disabled until the watcher has checked a real
	 * amount.
	 */
	private boolean amountValid = true;// 为 true 时金额非法
	/**
	 * Fee for the amount last accepted by showValidAmount. It is reused by the balance text, the
	 * confirm check and the request, and it is not recomputed when an amount fails validation.
	 */
	private double fee;
	private TextView feeTipView;
	/**
	 * This flag and the next both start as true. They are cleared by handleWithdrawInfo when the
	 * server sends non-empty values, or by picking an account in onActivityResult.
	 */
	private boolean withdrawToPending = true;// 是否有提现入口
	private boolean validateNamePending = true;// 是否真实姓名获取完成
	private TextView balanceView = null;
	private TextView accountTextView;
	private ImageView accountIconView;
	private TextView topTipView;
	/**
	 * Set only when isWithdrawInfoValid passes, so once it is non-null its user, currency, tax
	 * formula and withdraw parts are all non-null.
	 */
	private QueryWithrawResultInfoV02 withdrawInfo = null;
	// 整型:false;浮点型: true
	private boolean currencyIsFloat = false;
	/**
	 * Defaults to the account detail from the server response and is replaced by the chooser or
	 * editor result. buildWithdrawParam reads its account, name and channel.
	 */
	private ThirdAccountDetailInfo selectedAccount;
	// 是否提现全部
	private boolean pickAll = false;
	/**
	 * Created only when the server reports no account string. The account row then uses it to
	 * verify the password before opening the account editor, and stays null otherwise.
	 */
	private ModuleWalletPasswordHelper verifyPasswordHelper;
	/**
	 * Its success callback passes the verified password straight to submitWithdraw.
	 */
	private ModuleWalletPasswordHelper confirmPasswordHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.module_wallet_withdraw);
		// A saved state wins over the launch intent; restoreState ignores a null bundle, e.g. an
		// intent without extras.
		if (savedInstanceState != null) {
			restoreState(savedInstanceState);
		} else {
			restoreState(getIntent().getExtras());
		}
		initViews();
		bindListeners();
		setToolbarTitle(R.string.module_wallet_withdraw);
		setSupportActionBar(toolbar);
		setNavigationListener();
	}

	/**
	 * 恢复
	 * 
	 * @param status
	 */
	private void restoreState(Bundle status) {
		if (status == null) {
			return;
		}
		// The same key is written back in onSaveInstanceState, so the flag survives recreation.
		currencyIsFloat = status.getBoolean(WalletConstants.WALLET_KEY_CURRENCY_IS_FLOAT,
				false); // 整型:false;浮点型: true
	}

	/**
	 * The withdraw-info request starts last, after every view field its callback touches has been
	 * assigned.
	 */
	private void initViews() {
		confirmPasswordHelper = new ModuleWalletPasswordHelper(this,
				new ModuleWalletPasswordHelper.IModuleWalletVerifyPswCallback() {
					@Override
					public void checkResult(PasswordCheckResult result,
							String pwd) {
						submitWithdraw(pwd);
					}

					@Override
					public void failed(Exception e) {
						ToastUtil
								.show(R.string.module_wallet_payment_password_verify_fail);
					}
				});
		confirmPasswordHelper.setTitle(getString(R.string.module_wallet_withdraw_confirm));
		amountEditText = (ClearEditText) findView(R.id.module_wallet_withdraw_max_num_et);
		// decimalFilter is a field initializer, so it already exists when this runs.
		amountEditText.setFilters(new InputFilter[]{decimalFilter});
		feeTipView = (TextView) findView(R.id.wallet_tv_coin_withdraw_tip);
		confirmButton = (Button) findView(R.id.module_wallet_withdraw_confirm_but);
		tipLayout = (LinearLayout) findView(R.id.module_wallet_withdraw_tip_lin);
		balanceView = (TextView) findView(R.id.module_wallet_emoney_balance);
		accountTextView = (TextView) findView(R.id.module_wallet_tv_account);
		accountIconView = (ImageView) findView(R.id.module_wallet_iv_account_icon);
		topTipView = (TextView) findView(R.id.module_wallet_withdraw_top_tip_tv);
		loadWithdrawInfo();
	}

	private void bindListeners() {
		findViewById(R.id.wallet_withdraw_container).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						hideKeyboard();
					}
				});
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onConfirmClicked();
			}
		});

		// 提现账号选择
		findViewById(R.id.module_wallet_ll_account).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // With no account known, the tap goes to password verification, which leads to the
                // account editor; if verifyPasswordHelper was never created, nothing happens.
                if(selectedAccount == null){
					if (verifyPasswordHelper != null) {
						verifyPasswordHelper.showInputPassword(true);
					}
                }else{
                    Intent intent = new Intent(WalletWithDrawActivity.this, WalletAccountChoiceDialogActivity.class);
					intent.putExtra("accountId", selectedAccount.getAccountId());
					// Request code 100 is also used by openAccountEdit, so the chooser and the
					// editor share the result handling in onActivityResult.
					startActivityForResult(intent, 100);
                }
			}
		});
		
		findViewById(R.id.module_wallet_btn_all_cash).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(withdrawInfo != null) {
					boolean withinRange = false;
					// The inverse fee treats the whole balance as amount plus fee. Example,
					// ignoring clamps and rounding: balance 100, exempt 0, power 0.01, num 0 gives
					// fee 1/1.01 ≈ 0.99, so max ≈ 99.01, whose forward fee is again about 0.99.
					BigDecimal maxCash = BigDecimal.valueOf(withdrawInfo.getUser().getCashAmount());
					double free = calculateFee(withdrawInfo.getUser().getCashAmount(), true);
					maxCash = maxCash.subtract(BigDecimal.valueOf(free));
					double max = maxCash.doubleValue();
					// Below the minimum the result becomes 0 and a toast is shown. Above the
					// maximum it is capped, and pickAll stays false because the balance is not
					// drawn in full.
					if (max < getMinPerAmount()) {
						max = 0;
					} else if (max > getMaxPerAmount()) {
						max = getMaxPerAmount();
					} else {
						withinRange = true;
					}
					if (max <= 0 ) {
						ToastUtil.show(R.string.module_wallet_error_cash_all);
					} else {
						amountEditText.setText(formatAmount(max, withdrawInfo.getCurrency().isTargeDoubleAble()));
						amountEditText.setSelection(amountEditText.getText().toString().length());
						// This must come after setText, because setText fires the watcher, whose
						// afterTextChanged resets pickAll to false.
						pickAll = withinRange;
					}
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100 && resultCode == RESULT_OK) {
			ThirdAccountDetailInfo selected = (ThirdAccountDetailInfo) data.getSerializableExtra("thirdAccountDetail");
			selectedAccount = selected;
			if (selected != null) {
				accountTextView.setText(WalletThirdAccountHideStringUtil.getHideStr(selected.getAccount()));
				accountIconView.setVisibility(View.VISIBLE);
				// A chosen account supplies both the target and the name, so both pending flags
				// clear. The button state is then rechecked against the entered amount.
				withdrawToPending = false;
				validateNamePending = false;
				updateConfirmButton();
				ImageLoaderUtils.getInstance(accountIconView.getContext()).displayImage(selectedAccount.getChannelIconUrl(), accountIconView);
			}
		}
	}

	// 计算需要的手续费,inverse表示 是否是反计算
	private double calculateFee(double anount, boolean inverse) {
		// The taxable part is the amount minus the remaining fee-free quota, and the fee is 0
		// unless that part exceeds 0.000001. Forward example: amount 150, exempt 100, power 0.01,
		// num 2 gives 50 × 0.01 + 2 = 2.5, then clamped to [minTax, maxTax].
		BigDecimal bdAmount = BigDecimal.valueOf(anount);
		BigDecimal tax = bdAmount
				.subtract(BigDecimal.valueOf(withdrawInfo.getWithdraw().getRemainExemptAmount()));
		double rawFee = 0;
		if (tax.doubleValue() > 0.000001d) {
			// Here the amount already includes the fee: solving fee = (amount − exempt − fee) ×
			// power + num gives ((amount − exempt) × power + num) / (power + 1), so balance minus
			// fee taxed forward yields this fee before clamping.
			if (inverse) {
				rawFee = Math.min(
						Math.max(
								(tax.doubleValue()
										* withdrawInfo.getTaxFormula().getTaxPower() + withdrawInfo
										.getTaxFormula().getTaxNum())
										/ (withdrawInfo.getTaxFormula()
												.getTaxPower() + 1),
								withdrawInfo.getTaxFormula().getMinTax()),
						withdrawInfo.getTaxFormula().getMaxTax());
			} else {
				rawFee = Math.min(
						Math.max(
								normalizeAmount(tax.doubleValue())
										* withdrawInfo.getTaxFormula().getTaxPower()
										+ withdrawInfo.getTaxFormula().getTaxNum(),
								withdrawInfo.getTaxFormula().getMinTax()),
						withdrawInfo.getTaxFormula().getMaxTax());
			}
		}
		BigDecimal tmp = BigDecimal.valueOf(rawFee);
		// The fee is rounded to the formula's digit count and rounding mode, then rounded up
		// through the source currency, so the fee never falls below a whole source unit step.
		double finalFee = tmp.setScale(withdrawInfo.getTaxFormula().getTaxDotCount(), withdrawInfo.getTaxFormula().getRoundMode()).doubleValue();
		return normalizeAmountForWithdraw(finalFee);
	}

	/**
	 * Any one of the three flags alone disables the button.
	 */
	private void updateConfirmButton() {
		if (amountValid) {// 数额为非法
			confirmButton.setEnabled(false);
		} else if (withdrawToPending) {// 无提现入口
			confirmButton.setEnabled(false);
		} else if (validateNamePending) {// 无姓名
			confirmButton.setEnabled(false);
		} else {
			confirmButton.setEnabled(true);
		}
	}

	/**
	 * Added once per withdraw-info response, even an invalid one; the watcher then returns early
	 * because withdrawInfo stays null.
	 */
	private void addAmountWatcher() {
		amountEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 查询免费提现额度接口还未返回
				if (withdrawInfo == null) {
					return;
				}
				if (!TextUtils.isEmpty(s)) {
					amountEditText.setTextSize(50);
					String moneyStr = s.toString();
					// 第一个字符
					if (".".equals(moneyStr)) {
						// A lone point is cleared. setText fires this watcher again with empty
						// text, which takes the empty branch below.
						amountEditText.setText("");
						amountEditText.setTextColor(getResources().getColor(R.color.module_wallet_text_color1));
						return;
					}
					// Catches a leading zero followed by a digit, e.g. "05" or "00", and replaces
					// it with "0" with the caret after it, while "0." passes through.
					if (moneyStr.length() == 2 && moneyStr.startsWith("0") && !"0.".equals(moneyStr)) {
						amountEditText.setText("0");
						amountEditText.setTextColor(getResources().getColor(R.color.module_wallet_text_color1));
						amountEditText.setSelection(1);
						return;
					}
					amountValid = false;
					String s1 = WalletFormatUtil.formatTwoDecimals(s.toString());
					double d = Double.parseDouble(s1);
					
					amountEditText.setTextSize(50);
					// 余额不足
					boolean isCashAmountExceed = d > withdrawInfo.getUser().getCashAmount();
					// 低于最小
					boolean isLessThanMin = getMinPerAmount() - Double.parseDouble(s1) > 0.000001d;
					// 超出最大
					boolean isMoreThanMax = d - getMaxPerAmount() > 0.000001d;
					// Only the balance check is strict; the min and max checks allow a 0.000001
					// tolerance. When more than one fails, the message goes to the balance first,
					// then the maximum, then the minimum.
					if (isCashAmountExceed || isLessThanMin || isMoreThanMax) {
						amountEditText.setTextColor(getResources().getColor(R.color.module_wallet_color13));
						if (isCashAmountExceed) {
							// 金额超出最大输入 红色错误提示
							showError(getResources().getString(R.string.module_wallet_withdraw_cash_amount_exceed));
						} else if (isMoreThanMax) {
							showError(getString(R.string.module_wallet_withdraw_peramount_exceed));
						} else if (Double.parseDouble(s1) - getMinPerAmount() < 0.000001d) {
							showError(String.format(getResources().getString(R.string.module_wallet_withdraw_num_per_limit_min), formatAmount(getMinPerAmount(), withdrawInfo.getCurrency().isTargeDoubleAble())));
						}
						// The fee tip now shows the error, and fee keeps its earlier value.
						amountValid = true;
					} else {
						// Recomputes fee through refreshFee before the balance text below uses it.
						showValidAmount(s1);
						amountValid = false;
						amountEditText.setTextSize(50);
						amountEditText.setTextColor(getResources().getColor(R.color.module_wallet_text_color1));
					}
				} else {
					// Empty input uses the smaller size for the hint, counts as invalid and shows
					// the fee for 0.
					amountEditText.setTextSize(16);
					amountEditText.setTextColor(getResources().getColor(R.color.module_wallet_text_color1));
					amountValid = true;
					showValidAmount("0");
				}
				// 计算提现后余额
				balanceView.setText(buildExchangeText());
				updateConfirmButton();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, including the all-cash setText, so any later manual
				// change clears pickAll.
				pickAll = false;
			}

		});
	}

	// 计算手续费 set到TextView
	private void refreshFee(String s) {
		// Receives either the two-decimal text from the watcher or "0", so parsing does not meet
		// an empty string here.
		double free = Double.parseDouble(s);
		double finalFee = calculateFee(free, false);
		setFee(finalFee);
	}

	private void setFee(double finalFee) {
		fee = finalFee;
		feeTipView.setText(buildFeeText(fee));
	}

	/**
	 * The deducted part appears only when the fee is positive or the input is non-empty. The
	 * formula part always follows, e.g. power 0.01 and num 2 give "1%" and " + 2.00" for a
	 * two-decimal currency, and num 0 gives an empty addend.
	 */
	private SpannableStringBuilder buildFeeText(double finalFee) {
		SpannableStringBuilder feeTip = new SpannableStringBuilder();
		if (withdrawInfo != null) {
			if (finalFee > 0 || !TextUtils.isEmpty(amountEditText.getText().toString().trim())) {
				feeTip.append(getString(R.string.module_wallet_take_off));
				SpannableString feeText = new SpannableString(
						withdrawInfo.getCurrency().getCashSymbol() + formatAmount(finalFee, withdrawInfo.getCurrency().isTargeDoubleAble()));
				feeText.setSpan(
						new ForegroundColorSpan(getResources().getColor(R.color.module_wallet_text_color3)),
						0, feeText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				feeTip.append(feeText);
				feeTip.append(" ");
			}
			String btb = getString(R.string.module_wallet_fee_expression,
					String.format("%.0f", withdrawInfo.getTaxFormula().getTaxPower() * 100) + "%",
					withdrawInfo.getTaxFormula().getTaxNum() == 0 ? ""
							: " + " + formatAmount(withdrawInfo.getTaxFormula().getTaxNum(), withdrawInfo.getCurrency().isTargeDoubleAble()),
					withdrawInfo.getCurrency().getUnit());
			feeTip.append(btb);
		}

		return feeTip;
	}

	private String buildExchangeText() {
		String source = amountEditText.getText().toString();
		// Reads the raw field text, not the two-decimal form the watcher validated.
		double amount = TextUtils.isEmpty(source) ? 0
				: Double.parseDouble(source);
		// 提现后余额
		BigDecimal tmp = BigDecimal.valueOf(withdrawInfo.getUser()
				.getCashAmount());
		amount = tmp.subtract(BigDecimal.valueOf(amount)).subtract(BigDecimal.valueOf(fee)).doubleValue();
		// The remaining balance is truncated when shown and never overstated. A negative rest is
		// shown as 0.
		double sourceRests = toSourceAmount(amount, BigDecimal.ROUND_DOWN);
		if (sourceRests < 0) {
			sourceRests = 0;
		}
		double realRests = toTargetAmount(sourceRests, BigDecimal.ROUND_DOWN);
		// Any rest at or below 0.00001 is shown as just "0".
		if (!(realRests > 0.00001)) {
			realRests = 0;
		}
		StringBuffer balanceTxt;
		if (realRests == 0) {
			balanceTxt = new StringBuffer("0");
		} else {
            balanceTxt = new StringBuffer(
                    formatAmount(sourceRests, withdrawInfo.getCurrency().isSourceDoubleAble())
            );
            balanceTxt.append(withdrawInfo.getCurrency().getSourceCurrency());
            balanceTxt.append("=");
            balanceTxt.append(
                    formatAmount(realRests, withdrawInfo.getCurrency().isTargeDoubleAble())
            );
            balanceTxt.append(withdrawInfo.getCurrency().getCashName());
        }
		return balanceTxt.toString();
	}

	private void onConfirmClicked() {
		String s = amountEditText.getText().toString();
        // The zero test uses the two-decimal value, so input such as "0.001" counts as zero.
        double money = Double.parseDouble(WalletFormatUtil.formatTwoDecimals(s));
		if (money == 0) {
			ToastUtil.show(R.string.module_wallet_withdraw_amount_cannot_be_zero);
		} else {
			// The raw amount plus the current fee may exceed the balance by at most 0.000001.
			if (Double.parseDouble(s) + fee - withdrawInfo.getUser().getCashAmount() > 0.000001d) {
				ToastUtil.show(R.string.module_wallet_not_enough_to_pay_fee);
			} else {
				View extendView = View.inflate(this,
						R.layout.module_wallet_password_extend, null);
				// The password dialog opens first; the fee and amount view is filled and attached
				// after it.
				confirmPasswordHelper.showInputPassword(true);
				TextView feeTextView = (TextView) extendView
						.findViewById(R.id.module_wallet_tv_fee);
				TextView amountTextView = (TextView) extendView
						.findViewById(R.id.module_wallet_tv_amount);

				SpannableStringBuilder builder = new SpannableStringBuilder();
				builder.append(getString(R.string.module_wallet_cash_final));
				builder.append("(");
				builder.append(getString(R.string.module_wallet_take_off_fee));
				String feeTxt = withdrawInfo.getCurrency().getCashSymbol()
						+ formatAmount(fee, withdrawInfo.getCurrency().isTargeDoubleAble());
				SpannableString feeSpannableString = new SpannableString(feeTxt);
				feeSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(
						R.color.module_wallet_text_color3)), 0,
						feeSpannableString.length(),
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				builder.append(feeSpannableString);
				builder.append(")");
				feeTextView.setText(builder);
				// Shows the amount rounded up through the source currency, the same normalization
				// applied to non-all requests.
				String finalOrigin = formatAmount(normalizeAmountForWithdraw(Double.valueOf(amountEditText.getText().toString())),
						withdrawInfo.getCurrency().isTargeDoubleAble());
				amountTextView.setText(withdrawInfo.getCurrency().getCashSymbol() + finalOrigin);
				confirmPasswordHelper.addExtendView(extendView);
			}
		}
	}

	/**
	 * A response missing any part is ignored, leaving withdrawInfo null.
	 */
	private boolean isWithdrawInfoValid(QueryWithrawResultInfoV02 info) {
		return info != null && info.getUser() != null
				&& info.getCurrency() != null
				&& info.getTaxFormula() != null && info.getWithdraw() != null;
	}

	/**
	 * On failure, only a message is shown, no watcher is added and the button stays disabled.
	 */
	private void loadWithdrawInfo() {
		WalletApi.queryWithdrawResult("CHANNEL_EMONEY",
				new WalletPaymentHttpCallback() {
					@Override
					public void onHttpSuccess(Object object) {
						handleWithdrawInfo((QueryWithrawResultInfoV02) object);
					}

					@Override
					public void onHttpFail(Exception e) {
						e.printStackTrace();
						WalletUtils.showExceptionMessage(e);
					}
				});
	}

	private void handleWithdrawInfo(QueryWithrawResultInfoV02 info) {
		if (isWithdrawInfoValid(info)) {
			withdrawInfo = info;
			if (!withdrawInfo.getCurrency().isTargeDoubleAble()) {
				// Integer target currencies get a digits-only input type.
				amountEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
			}
			// 设置默认提现账户
			selectedAccount = info.getUser().getAccountDetail();
			//get cash_name
			topTipView.setText(getString(R.string.module_wallet_withdraw_hint, info
					.getCurrency().getCashName()));
			tipLayout.setVisibility(View.VISIBLE);
			String str = formatAmount(getMaxPerAmount(), info.getCurrency().isTargeDoubleAble());
			// formatAmount with Locale.US always yields a point with two decimals, so index 1
			// exists when it is read. Example: max 12345.6 → "12345.60" → "12345" with separators,
			// plus ".60".
			String maxAmount = WalletFormatUtil.addThousandsSeparator(str.split("\\.")[0]) + (info.getCurrency().isTargeDoubleAble() ? "." + str.split("\\.")[1] : "");
			amountEditText.setHint(getResources().getString(R.string.module_wallet_current_max_transfer, maxAmount, withdrawInfo.getCurrency().getCashName()));
			// Shows the starting balance and the fee for 0 before any input.
			balanceView.setText(buildExchangeText());
			showValidAmount("0");
			if(!TextUtils.isEmpty(info.getUser().getWithdrawTo())){
				withdrawToPending = false;
			}
			if(!TextUtils.isEmpty(info.getUser().getValidateName())){
				validateNamePending = false;
			}
			if (!TextUtils.isEmpty(info.getUser().getChannelIconUrl())) {
				accountIconView.setVisibility(View.VISIBLE);
				ImageLoaderUtils.getInstance(accountIconView.getContext()).displayImage(info.getUser().getChannelIconUrl(), accountIconView);
			}
			if (!TextUtils.isEmpty(info.getUser().getAccount())) {
				accountTextView.setText(WalletThirdAccountHideStringUtil.getHideStr(info.getUser().getAccount()));
				accountTextView.setContentDescription(info.getUser().getChannelName() + " " + accountTextView.getText().toString());
			} else {
				// With no account string, the account row needs a password check before the editor
				// opens.
				verifyPasswordHelper = new ModuleWalletPasswordHelper(
						WalletWithDrawActivity.this,
						new ModuleWalletPasswordHelper.IModuleWalletVerifyPswCallback() {
							@Override
							public void checkResult(PasswordCheckResult result, String pwd) {
								openAccountEdit(pwd);
							}

							@Override
							public void failed(Exception e) {
								ToastUtil.show(R.string.module_wallet_payment_password_verify_fail);
							}
						});
			}
		}
		addAmountWatcher();
	}

	/**
	 * Fetches the user's third-party account channels and opens the editor with them and the
	 * already verified password. Its result comes back through request 100 like a chooser pick.
	 */
	private void openAccountEdit(final String password) {
		WalletApi.queryThirdAccounts(new WalletPaymentHttpCallback() {
			@Override
			public void onHttpSuccess(Object object) {
				handleAccountList((ThirdAccountResult) object);
			}

			private void handleAccountList(ThirdAccountResult result) {
				if (result != null) {
					Intent intent = new Intent(WalletWithDrawActivity.this,
							WalletAccountEditActivity.class);
					intent.putExtra("channelList",
							(ArrayList) result
									.getChannelList());
					intent.putExtra("password", password);
					startActivityForResult(intent, 100);
				}
			};

			@Override
			public void onHttpFail(Exception e) {
				e.printStackTrace();
				WalletUtils.showExceptionMessage(e);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.wallet_menu_withdraw, menu);
		Skin.getSkin(this).enableMenuChangeable(this, menu, R.menu.wallet_menu_withdraw);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item returns true; the help page opens only when the SDK runs inside the app
		// factory.
		if (item.getItemId() == R.id.wallet_withdraw_help) {
            NdWalletSDK sdk = NdWalletSDK.getInstance();
            if(sdk.isAppfactory()) {
                AppFactory.instance().goPage(this, getProtocolUrl());
            }
		}
		return true;
	}

	private String getProtocolUrl() {
		return WalletEnv.getInstance().getmWalletProtocolHost() + "/walletprotocol/?protocolCode=WithdrawProtocol";
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean(WalletConstants.WALLET_KEY_CURRENCY_IS_FLOAT, currencyIsFloat);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Resets the tip color first, because showError leaves it red; refreshFee then replaces the
	 * text.
	 */
	private void showValidAmount(String amount) {
		feeTipView.setTextColor(getResources().getColor(
				R.color.module_wallet_text_color4));
		refreshFee(amount);
	}

	// 直接显示错误
	private void showError(String error) {
		feeTipView.setTextColor(Color.RED);
		feeTipView.setText(error);
	}

	/**
	 * The withdrawal is posted only after the dynamic key arrives and uses that key. A non-zero
	 * result code or a null result leaves the screen open with no message here.
	 */
	private void submitWithdraw(final String pwd) {
		WalletApi.getDynamicKey(new WalletPaymentHttpCallback() {
			@Override
			public void onHttpSuccess(Object object) {
				handleDynamicKey((ModuleWalletGetDynamicKeyResultInfo) object);
			}

			private void handleDynamicKey(
					ModuleWalletGetDynamicKeyResultInfo info) {
				WalletApi.postWithdrawResult(
						"CHANNEL_EMONEY",
						info.getKey(),
						buildWithdrawParam(pwd),
						new WalletPaymentHttpCallback() {
							@Override
							public void onHttpSuccess(Object object) {
								handleWithdrawResult((ModuleWalletBaseResult) object);
							}

							private void handleWithdrawResult(ModuleWalletBaseResult result) {
								if (result != null) {
									if (result.getCode() == 0) {
										Intent intent = new Intent(WalletWithDrawActivity.this, WalletWithDrawResultActivity.class);
										// The result screen gets the server's order id, and this
										// screen finishes so the back button does not return to
										// the filled form.
										intent.putExtra("orderId", result.getData().getString("order_id"));
										startActivity(intent);
										finish();
									}
								}
							}

							@Override
							public void onHttpFail(Exception e) {
								e.printStackTrace();
								WalletUtils.showExceptionMessage(e);
							}
						});
			}

			@Override
			public void onHttpFail(Exception e) {
				e.printStackTrace();
				WalletUtils.showExceptionMessage(e);
			}

		});
	}

	/**
	 * Needs a non-null selectedAccount. An all-cash amount goes out in its two-decimal form; any
	 * other amount is rounded up through the source currency. fee is the value from the last valid
	 * amount.
	 */
	private WithdrawParam buildWithdrawParam(String pwd) {
		WithdrawParam withdrawParam = new WithdrawParam();
		String s = amountEditText.getText().toString();
        if(pickAll) {
            withdrawParam.setCash_amount(Double.parseDouble(WalletFormatUtil.formatTwoDecimals(s)));
        } else {
            withdrawParam.setCash_amount(normalizeAmount(Double.parseDouble(s)));
        }
		withdrawParam.setWithdraw_to(selectedAccount.getAccount());
		withdrawParam.setValidate_name(selectedAccount.getAccountName());
		withdrawParam.setPick_all(pickAll);
		withdrawParam.setPassword(pwd);
		withdrawParam.setClient_ip(NetworkUtil.getLocalIpAddress(this));
		withdrawParam.setWithdraw_fee(fee);
		withdrawParam.setChannel(selectedAccount.getChannel());
		withdrawParam.setWidthdrawType("CHANNEL_EMONEY");
		return withdrawParam;
	}

	/**
	 * Deletions, with an empty source, pass unchanged, and returning null keeps the input as
	 * typed. Only inserts after an existing point are cut, so single keystrokes stop at two
	 * fraction digits, while a paste of several digits into a field with one digit after the point
	 * passes whole.
	 */
	private InputFilter decimalFilter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
				int dstart, int dend) {
			String s = source.toString();
			if ("".equals(s)) {
				return null;
			}
			String[] ssz = dest.toString().split("\\.");
			if (ssz.length > 1 && dstart > dest.toString().indexOf('.')) {
				// len ends up as the number of fraction digits minus one. With two or more digits
				// already after the point, each insert after the point is cut by len characters from its end.
				// Example: dest "1.23", typing "4" gives len 1, and "" is returned, so the
				// character is dropped.
				int len = ssz[1].length() + 1;
				len = len - 2;
				if (len > 0) {
					int nsd = end - len;
					CharSequence ne = null;
					if (nsd >= start) {
						ne = source.subSequence(start, nsd);
					} else {
						ne = "";
					}
					return ne;
				}
			}
			return null;
		}

	};

    /**
     * Example: rate 10, integer source, two-decimal target: 45 → 4.5 → ceil 5 → 50.00, so amounts
     * rise to the next whole source unit.
     */
    private double normalizeAmount(double input) {
        double src = toSourceAmountRoundUp(input);
        double target = toTargetAmountRoundUp(src);
        return target;
    }

    private double toSourceAmount(double target, int roundMode) {
        // DECIMAL64 keeps a non-terminating quotient, such as a division by 3, from throwing
        // ArithmeticException.
        BigDecimal src = BigDecimal.valueOf(target).divide(BigDecimal.valueOf(withdrawInfo.getCurrency().getRate()), MathContext.DECIMAL64);
		if (withdrawInfo.getCurrency().isSourceDoubleAble()) {
			// 保留两位
			return src.setScale(2, roundMode).doubleValue();
		}
		// Integer source currencies round to whole units through applyRounding.
		return applyRounding(src.doubleValue(), roundMode);
    }

    private double toSourceAmountRoundUp(double target) {
        return toSourceAmount(target, BigDecimal.ROUND_UP);
    }

    private double toTargetAmount(double source, int roundMode) {
        BigDecimal tar = BigDecimal.valueOf(source).multiply(BigDecimal.valueOf(withdrawInfo.getCurrency().getRate()));
		if (withdrawInfo.getCurrency().isTargeDoubleAble()) {
			// 保留两位
			return tar.setScale(2, roundMode).doubleValue();
		}
		return applyRounding(tar.doubleValue(), roundMode);
    }

    private double toTargetAmountRoundUp(double source) {
        return toTargetAmount(source, BigDecimal.ROUND_UP);
    }

	/**
	 * ROUND_UP becomes ceil and ROUND_DOWN becomes floor, matching the BigDecimal modes for
	 * non-negative values; any other mode returns the value unchanged.
	 */
	private double applyRounding(double value, int roundMode) {
		if (roundMode == BigDecimal.ROUND_UP) {
			value = Math.ceil(value);
		} else if (roundMode == BigDecimal.ROUND_DOWN) {
			value = Math.floor(value);
		}
		return value;
	}

    /**
     * Rounded up so the minimum is a whole source step, e.g. 45 becomes 50.00 at rate 10 with an
     * integer source.
     */
    private double getMinPerAmount() {
        return toTargetAmountRoundUp(
                toSourceAmountRoundUp(withdrawInfo.getWithdraw().getPerLimitMin())
        );
    }

    /**
     * Rounded down both ways so the cap never exceeds the server limit, e.g. 1234.5 → 123.45 → 123
     * → 1230.00 at rate 10 with an integer source.
     */
    private double getMaxPerAmount() {
		double source = toSourceAmount(withdrawInfo.getWithdraw().getPerLimitMax(), BigDecimal.ROUND_DOWN);
		double target = toTargetAmount(source, BigDecimal.ROUND_DOWN);
		return target;
    }

    /**
     * Builds "%.2f" or "%.0f". Locale.US keeps the point as the decimal separator, which the
     * hint's split on "." and later parsing rely on.
     */
    private String formatAmount(double amount, boolean twoDecimalDigits) {
        String pattern = "%.nf";
        int decimalCount = twoDecimalDigits ? 2 : 0;
        pattern = pattern.replace("n", String.valueOf(decimalCount));
        return String.format(Locale.US, pattern, amount);
    }

    /**
     * Same rounding as normalizeAmount, applied to fees and to the amount shown in the confirm
     * dialog.
     */
    private double normalizeAmountForWithdraw(double anount) {
        double src = toSourceAmountRoundUp(anount);
        double target = toTargetAmountRoundUp(src);
        return target;
    }
}
