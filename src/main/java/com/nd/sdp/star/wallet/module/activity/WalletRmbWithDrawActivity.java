/*
 * Shows a form for withdrawing an RMB balance to an Alipay account, with fields for the amount,
 * the account and the account name. On creation it finds the views and starts an asynchronous
 * query for withdraw info. Only when a result passes isValidResult is it kept in withdrawResult,
 * which the limit checks, tax calculation, fee label and tips all read afterwards; the text
 * watchers are bound only then. The watchers keep three flags that updateSubmitButton combines to
 * enable the confirm button. Submitting checks the amount plus the shown fee against the user's
 * amount and hands everything to the confirm screen.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.skin.Skin;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.format.WalletFormatUtil;
import com.nd.sdp.star.wallet.module.api.WalletApi;
import com.nd.sdp.star.wallet.module.entity.QueryWithrawResultInfoV02;
import com.nd.sdp.star.wallet.module.widget.ClearEditText;
import com.nd.sdp.star.wallet.sdk.common.NdWalletSDK;
import com.nd.sdp.star.wallet.utils.WalletConstants;
import com.nd.sdp.star.wallet.utils.WalletEnv;
import com.nd.sdp.star.wallet.utils.WalletFormulaCalculator;
import com.nd.sdp.star.wallet.utils.WalletUtils;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;
import com.nd.smartcan.appfactory.AppFactory;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Description :  RMB提现页面
 *
 * 直接提现到支付宝账户
 */
public class WalletRmbWithDrawActivity extends BaseActivity {

    private TextView balanceTipTv;
    private TextView topTipTv;
    private ClearEditText amountEt = null;
    private ClearEditText alipayAccountEt = null;
    private ClearEditText alipayAccountNameEt = null;


    private TextView feeTv = null;
    private Button confirmButton = null;
    private LinearLayout tipLayout = null;
    private TextView rmbWithdrawTipTv = null;

    /**
     * All three flags start true, so the confirm button stays disabled until the query result and
     * the watchers clear them.
     */
    private boolean amountInvalid = true;
    private boolean accountEmpty = true;
    private boolean accountNameEmpty = true;

    private TextView taxPointTv = null;

    private TextView emoneyBalanceTv = null;

    /**
     * Null until loadWithdrawInfo receives a result that passes isValidResult; most methods below
     * dereference it without a null check.
     */
    private QueryWithrawResultInfoV02 withdrawResult = null;

    /**
     * Only read from the launching intent or saved state and written back in onSaveInstanceState;
     * nothing else in this class uses it.
     */
    private boolean currencyIsFloat = false;

    /**
     * 全部提现
     */
    private boolean pickAll = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_withdraw_rmb);
        // A saved state takes precedence over the intent extras; restoreState returns early if the
        // chosen bundle is null.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            restoreState(this.getIntent().getExtras());
        }
        // initViews must come first, because initListeners attaches listeners to views it finds;
        // initViews also fires the withdraw-info query.
        initViews();
        initListeners();
        setToolbarTitle(R.string.module_wallet_withdraw);
        setSupportActionBar(toolbar);
        setNavigationListener();
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        currencyIsFloat = savedInstanceState.getBoolean(WalletConstants.WALLET_KEY_CURRENCY_IS_FLOAT, false);
    }

    private void initViews() {
        balanceTipTv = (TextView) findView(R.id.wallet_withdraw_tv_balance_tip);
        // The symbol placeholder is filled with an empty string for now; the query callback sets
        // the real currency symbol.
        balanceTipTv.setText(String.format(getString(R.string.module_wallet_payment_rmbbalance), ""));
        topTipTv = (TextView) findView(R.id.module_wallet_withdraw_top_tip_tv);
        topTipTv.setText(String.format(getString(R.string.moudle_wallet_rmbwithdraw_amount), ""));
        amountEt = (ClearEditText) findView(R.id.module_wallet_withdraw_max_num_et);
        amountEt.setFilters(new InputFilter[]{amountFilter});
        alipayAccountEt = (ClearEditText) findView(R.id.module_wallet_withdraw_alipay_account_et);
        alipayAccountNameEt = (ClearEditText) findView(R.id.module_wallet_alipay_account_name_et);

        feeTv = (TextView) findView(R.id.module_wallet_withdraw_feenum_tv);
        // withdrawResult is still null at this point, so this call has no effect; the fee text is
        // set once the query result arrives.
        updateFeeLabel("0.00");
        confirmButton = (Button) findView(R.id.module_wallet_withdraw_confirm_but);
        tipLayout = (LinearLayout) findView(R.id.module_wallet_withdraw_tip_lin);
        rmbWithdrawTipTv = (TextView) findView(R.id.wallet_tv_rmb_withdraw_tip);
        emoneyBalanceTv = (TextView) findView(R.id.module_wallet_emoney_balance);
        taxPointTv = (TextView) findView(R.id.module_wallet_emoney_taxpoint);
        // The query is asynchronous, so every view field it touches in its callback must already
        // be assigned above.
        loadWithdrawInfo();

    }

    private void initListeners() {
        findViewById(R.id.wallet_withdraw_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });
        // 全部提现
        taxPointTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills the amount field with the largest amount that can be withdrawn, derived
                // from the user's total amount.
                applyAmount(withdrawResult.getUser().getAmount());
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitWithdraw();
            }
        });
    }

    /**
     * 全部提现
     * @param allAmount 用户总金额
     */
    private void applyAmount(double allAmount) {
        // Locale.US symbols force a dot as the decimal separator, so the text set here parses back
        // with Double.parseDouble.
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        //用户的总额
        double amount = allAmount;

        //用户金额小于最小可提现金额
        if (withdrawResult.getWithdraw().getPerLimitMin() - amount > 1e-6) {
            // The amount watcher is still attached, so this setText runs it, and it shows the
            // below-minimum error; for example, with a minimum of 10 and a total of 5, the field
            // shows "5.00".
            amountEt.setText(df.format(withdrawResult.getUser().getAmount()));
            return;
        }

        //要付的税费
        String taxFee = calculateTax(allAmount);

        // 用户总金额 - 要交的税费
        double tax = Double.parseDouble(taxFee);

        // Example: a total of 100 with a tax of "3.00" gives a remainder of 97.
        double remain = amount - tax;

        // 扣除税费后的金额过小时保留原金额
        if (!(remain - 0 < 1e-6)) {
            // Replaced only when the remainder is above the 1e-6 tolerance; a remainder of zero or
            // less keeps the full total.
            amount = remain;
        }

        // 用户实际可用金额 > 最大可提现金额
        if (amount - withdrawResult.getWithdraw().getPerLimitMax() > 1e-6) {
            // The watcher is still attached here, so it validates the capped value and leaves
            // pickAll false.
            amountEt.setText(df.format(withdrawResult.getWithdraw().getPerLimitMax()));
            amountEt.setTextSize(50);
            amountEt.setTextColor(getResources().getColor(R.color.module_wallet_text_color1));
        } else { //如果用户可用金额小于 最大可提现金额

            // The watcher is detached first, because it would otherwise reset pickAll to false on
            // this setText; validation and the fee are therefore applied by hand before it is
            // reattached.
            pickAll = true;
            amountEt.removeTextChangedListener(amountWatcher);
            amountEt.setText(df.format(amount));
            amountEt.setTextSize(50);
            amountEt.setTextColor(getResources().getColor(R.color.module_wallet_text_color1));

            validateAmount(amount);
            amountEt.addTextChangedListener(amountWatcher);

            // Overwrites the fee that validateAmount just set with the tax on the full total, not
            // on the reduced amount; for example, a total of 100 with a tax of 3 shows an amount
            // of 97.00 and a fee of 3.00.
            updateFeeLabel(taxFee);
            updateSubmitButton();
        }

    }
    private void updateSubmitButton() {
        // The button is enabled only when the amount is valid and neither account field is empty.
        if (!amountInvalid && !accountEmpty && !accountNameEmpty) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    /**
     * 判断输入金额是否合法
     */
    private void validateAmount(double textnum) {
        amountEt.setTextSize(50);
        // Rejects an amount above the user's cash amount (a strict compare) or outside the
        // per-withdraw minimum and maximum (compared with a 1e-6 tolerance).
        if (textnum > withdrawResult.getUser().getCashAmount() ||
                withdrawResult.getWithdraw().getPerLimitMin() - textnum > 1e-6 ||// < min
                textnum - withdrawResult.getWithdraw().getPerLimitMax() > 1e-6) { // > max
            amountEt.setTextColor(getResources().getColor(R.color.module_wallet_color13));

            // Only one message is shown, in this priority: cash amount exceeded, then the maximum,
            // then the minimum.
            if (textnum > withdrawResult.getUser().getCashAmount()) {
                showErrorTip(getResources().getString(R.string.module_wallet_withdraw_cash_amount_exceed));
            } else if (textnum - withdrawResult.getWithdraw().getPerLimitMax() > 1e-6) {
                showErrorTip(getString(R.string.module_wallet_withdraw_peramount_exceed));
            } else if (textnum - withdrawResult.getWithdraw().getPerLimitMin() < 1e-6) {
                DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                showErrorTip(String.format(getResources().getString(R.string.module_wallet_withdraw_num_per_limit_min),
                        df.format(withdrawResult.getWithdraw().getPerLimitMin())));
            }
            // An invalid amount shows the fee for a zero amount and sets amountInvalid; the flag
            // is read by updateSubmitButton, which the callers run afterwards.
            updateFeeLabel(calculateTax(0));
            amountInvalid = true;
            return;
        } else {
            // A valid amount restores the normal account tip in place of any earlier error.
            showAccountTip();
        }

        amountInvalid = false;
        amountEt.setTextSize(50);
        amountEt.setTextColor(getResources().getColor(R.color.module_wallet_text_color1));
        String tax = calculateTax(textnum);
        updateFeeLabel(tax);
    }

    /**
     * Called once, after a valid query result, so no watcher can run while withdrawResult is null.
     */
    private void bindAccountWatchers() {
        amountEt.addTextChangedListener(amountWatcher);

        alipayAccountEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The flag only tracks whether the field is empty; no format check is made on the
                // account text.
                if (TextUtils.isEmpty(s)) {
                    accountEmpty = true;
                } else {
                    accountEmpty = false;
                }
                updateSubmitButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        alipayAccountNameEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    accountNameEmpty = true;
                } else {
                    accountNameEmpty = false;
                }
                updateSubmitButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private String calculateTax(double amount) {

        // Only the part above the remaining exempt amount is taxed; at or below it (within 1e-6)
        // the tax is 0.
        double amountWithoutExemtion = amount - withdrawResult.getWithdraw().getRemainExemptAmount();
        double taxPoint = 0;
        if (amountWithoutExemtion < 1e-6) {
            taxPoint = 0;
        } else {
            // The formula result is clamped to [minTax, maxTax]; because the maximum is applied
            // last, it wins if minTax exceeds maxTax.
            double mCalculateTax = evaluateTaxFormula(amountWithoutExemtion, withdrawResult.getTaxFormula().getTaxPointFormula());

            mCalculateTax = Math.max(mCalculateTax, withdrawResult.getTaxFormula().getMinTax());
            mCalculateTax = Math.min(mCalculateTax, withdrawResult.getTaxFormula().getMaxTax());

            taxPoint = mCalculateTax;
        }

        // Going through Double.toString keeps the double's short decimal form before rounding to
        // taxDotCount places with the given mode; for example, a total of 1000 with 800 exempt
        // evaluates the formula at 200, and a result of 4.2 with two places gives "4.20".
        return new BigDecimal(Double.toString(taxPoint)).
                setScale(withdrawResult.getTaxFormula().getTaxDotCount(), withdrawResult.getTaxFormula().getRoundMode()).toString();

    }

    private double evaluateTaxFormula(double amount, String formula) {

        // 去除半角和全角空格
        if (formula != null) {
            // Removes both half-width and full-width spaces, so a formula made only of spaces
            // counts as empty and yields 0.
            formula = formula.replaceAll(" ", "").replaceAll("　", "");
        }
        if (TextUtils.isEmpty(formula)) {
            return 0;
        }

        // 计算税费
        String expression = formula.replace("x", Double.toString(amount));
        double result = 0;
        try {
            result = WalletFormulaCalculator.conversion(expression);
        } catch (Exception e) {
            // Any failure while evaluating the formula yields a tax of 0 instead of an exception.
            result = 0;
        }
        return result;
    }


    private void submitWithdraw() {
        String amountStr = amountEt.getText().toString();
        // The button is enabled only after the amount watcher accepts a nonzero value, so the text
        // is expected to be numeric here.
        double amount = Double.parseDouble(amountStr);
        if (amount == 0) {
            ToastUtil.show(R.string.module_wallet_withdraw_amount_cannot_be_zero);
            return;
        }

        String account = alipayAccountEt.getText().toString();
        String accountName = alipayAccountNameEt.getText().toString();
        // The fee label holds the symbol, the fee and the cash name; stripping everything
        // non-numeric leaves a number to parse.
        String formatfee = WalletFormatUtil.stripNonNumeric(feeTv.getText().toString());
        double fee = Double.parseDouble(formatfee);

        //总资金和所需费用的差额
        double amountSum = fee + amount - withdrawResult.getUser().getAmount();

        if (amountSum > 1e-6) {
            ToastUtil.show(R.string.module_wallet_not_enough_to_pay_fee);
            return;
        }

        Intent confirIntent = new Intent(this, WalletWithDrawConfirmActivity.class);
        // pick_all is true only if the amount came from the full-withdraw path in applyAmount and
        // was not edited afterwards.
        confirIntent.putExtra("pick_all", pickAll);
        confirIntent.putExtra("withdraw_amount", WalletFormatUtil.formatTwoDecimals(amountStr));
        confirIntent.putExtra("target_cash_name", withdrawResult.getCurrency().getCashName());
        confirIntent.putExtra("withdraw_account", account);
        confirIntent.putExtra("withdraw_name", accountName);
        confirIntent.putExtra("withdraw_type", "CHANNEL_EMONEY_RMB");
        confirIntent.putExtra("withdraw_fee", formatfee);
        startActivity(confirIntent);

    }

    // 显示手续费
    private void updateFeeLabel(String fee) {
        // Has no effect until a query result is stored; the label is the cash symbol, the fee and
        // the cash name joined in that order.
        if (withdrawResult != null) {
            feeTv.setText(withdrawResult.getCurrency().getCashSymbol() + fee + withdrawResult.getCurrency().getCashName());
        }
    }

    //金额过滤器 保留两位小数
    private InputFilter amountFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // An empty source is a deletion and is always accepted by returning null.
            if ("".equals(source.toString())) {
                return null;
            }
            String dValue = dest.toString();
            // Works on the existing text; diff is how many characters the insert would push past
            // two decimal places.
            String[] splitArray = dValue.split("\\.");
            int dotCount = 2;

            if (splitArray.length > 1) {
                String dotValue = splitArray[1];
                int diff = dotValue.length() + 1 - dotCount;
                if (diff > 0) {
                    // When the text already has two decimals, inserts into the integer part still
                    // pass, except a "0" typed at the very start.
                    if (dotValue.length() == dotCount && dstart <= splitArray[0].length()) {
                        // 整数部分首位不能输入0
                        if (dstart == 0 && "0".equals(source)) {
                            return "";
                        }
                        return source;
                    }
                    // Trims the insert by diff characters; for example, typing "5" at the end of
                    // "12.34" gives diff 1 and inserts nothing, while typing at the end of "12.3"
                    // gives diff 0 and is accepted unchanged.
                    return source.subSequence(start, end - diff);
                }
            }
            return null;
        }
    };

    /**
     * Any edit clears pickAll, so a full-withdraw value that the user changes is no longer
     * flagged.
     */
    private TextWatcher amountWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            pickAll = false;
            if (!TextUtils.isEmpty(s)) {
                amountEt.setTextSize(50);
                String textnum = s.toString();

                if (".".equals(textnum)) {
                    // A lone "." is cleared; this setText re-enters the watcher with empty text,
                    // which goes down the delete branch.
                    amountEt.setText("");
                    amountEt.setTextColor(getResources().getColor(R.color.module_wallet_text_color1));
                    return;
                }

                //第一位为0，且总长度为2
                if (textnum.length() == 2 && textnum.startsWith("0") && !"0.".equals(textnum)) {
                    amountEt.setText("0");
                    amountEt.setTextColor(getResources().getColor(R.color.module_wallet_text_color1));
                    amountEt.setSelection(1);
                    return;
                }

                amountInvalid = false;
                textnum = WalletFormatUtil.formatTwoDecimals(s.toString());

                // 输入非0小数点
                if (Double.parseDouble(textnum) != 0) {
                    validateAmount(Double.parseDouble(textnum));
                } else {
                    amountInvalid = true;
                }
            } else {
                // if delete
                updateFeeLabel(calculateTax(0));
                // The smaller size is used while the field shows only its hint.
                amountEt.setTextSize(16);
                amountEt.setTextColor(getResources().getColor(R.color.module_wallet_text_color1));
                amountInvalid = true;
                showAccountTip();
            }
            updateSubmitButton();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 是否是有效的Result结果
     */
    private boolean isValidResult(QueryWithrawResultInfoV02 queryWithrawResultInfo) {
        // All four parts are required, because the code that uses withdrawResult dereferences them
        // without checks.
        return queryWithrawResultInfo != null
                && queryWithrawResultInfo.getUser() != null
                && queryWithrawResultInfo.getCurrency() != null
                && queryWithrawResultInfo.getTaxFormula() != null
                && queryWithrawResultInfo.getWithdraw() != null;
    }

    /**
     * 初始请求
     */
    private void loadWithdrawInfo() {
        WalletApi.queryWithdrawResult("CHANNEL_EMONEY_RMB", new WalletPaymentHttpCallback() {

            @Override
            public void onHttpSuccess(Object body) {
                handleResult((QueryWithrawResultInfoV02) body);
            }

            public void handleResult(QueryWithrawResultInfoV02 queryWithrawResultInfo) {

                if (isValidResult(queryWithrawResultInfo)) {
                    // An invalid result is ignored, so on the first load withdrawResult stays
                    // null, no watchers are bound and the button stays disabled.
                    withdrawResult = queryWithrawResultInfo;

                    //显示 账户余额
                    balanceTipTv.setText(getResources().getString(R.string.module_wallet_payment_rmbbalance,
                            withdrawResult.getCurrency().getCashSymbol()));

                    tipLayout.setVisibility(View.VISIBLE);

                    DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

                    // The user's amount is shown with two decimals, followed by the source
                    // currency.
                    String balanceExpense = df.format(queryWithrawResultInfo.getUser().getAmount());

                    //显示 E卡余额
                    emoneyBalanceTv.setText(balanceExpense + withdrawResult.getCurrency().getSourceCurrency());

                    //显示 最大可提现金额的提示
                    String tip = getResources().getString(R.string.module_wallet_current_max_transfer,
                            df.format(queryWithrawResultInfo.getWithdraw().getPerLimitMax()), withdrawResult.getCurrency().getCashName());

                    amountEt.setHint(tip);

                    //显示 上面顶部tip提示

                    topTipTv.setText(String.format(getString(R.string.moudle_wallet_rmbwithdraw_amount),
                            withdrawResult.getCurrency().getCashSymbol()));

                    //初始化 账户
                    alipayAccountEt.setText(queryWithrawResultInfo.getUser().getWithdrawTo() != null ?
                            queryWithrawResultInfo.getUser().getWithdrawTo() : "");
                    // A prefilled account hides the clear icon until the field is edited.
                    alipayAccountEt.setClearIconVisible(false);
                    // These setText calls run before the watchers are bound, so the empty flags
                    // are set by hand here.
                    if (!TextUtils.isEmpty(queryWithrawResultInfo.getUser().getWithdrawTo())) {
                        accountEmpty = false;
                    }

                    //如果cash amount 小于1e-6
                    if (queryWithrawResultInfo.getUser().getCashAmount() < 1e-6) {
                        amountEt.setEnabled(false);
                        amountEt.setTextSize(16);
                        amountEt.setHintTextColor(getResources().getColor(R.color.module_wallet_color16));
                        amountEt.setHint(getResources().getString(R.string.module_wallet_withdraw_arrive_today_limit));
                        alipayAccountEt.setEnabled(false);
                        alipayAccountNameEt.setEnabled(false);
                        amountInvalid = true;
                    } else {
                        taxPointTv.setEnabled(true);
                        amountEt.setEnabled(true);
                        amountEt.setHintTextColor(getResources().getColor(R.color.module_wallet_text_color5));
                    }

                    updateFeeLabel(calculateTax(0));
                    showAccountTip();

                    //初始化 姓名
                    alipayAccountNameEt.setText(queryWithrawResultInfo.getUser().getValidateName() != null ?
                            queryWithrawResultInfo.getUser().getValidateName() : "");
                    alipayAccountNameEt.setClearIconVisible(false);
                    if (!TextUtils.isEmpty(queryWithrawResultInfo.getUser().getValidateName())) {
                        accountNameEmpty = false;
                    }
                }

                // Bound only after a valid result, because the watchers read withdrawResult.
                if (withdrawResult != null) {
                    bindAccountWatchers();
                }

                // amountInvalid is still true at this point, so the button stays disabled until a
                // valid amount is entered.
                updateSubmitButton();
            }

            @Override
            public void onHttpFail(Exception e) {
                e.printStackTrace();
                // On failure withdrawResult stays null, so no watchers are bound and the button is
                // never enabled.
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
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wallet_menu_withdraw, menu);
        Skin.getSkin(this).enableMenuChangeable(this, menu, R.menu.wallet_menu_withdraw);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.wallet_withdraw_help) {
            // The help page opens only when running under the app factory; otherwise the click is
            // consumed with no action.
            if (NdWalletSDK.getInstance().isAppfactory()) {
                AppFactory.instance().goPage(this, getProtocolUrl());
            }
        }
        return true;
    }

    private String getProtocolUrl() {
        // Built from the environment's protocol host plus a fixed path that names the RMB withdraw
        // protocol.
        return WalletEnv.getInstance().getmWalletProtocolHost() + "/walletprotocol/?protocolCode=RMBWithdrawProtocol";
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only this flag is saved; withdrawResult is not saved and is fetched again by the query
        // started in onCreate.
        outState.putBoolean(WalletConstants.WALLET_KEY_CURRENCY_IS_FLOAT, currencyIsFloat);
        super.onSaveInstanceState(outState);
    }

    private void showAccountTip() {
        // The normal tip is a fixed prefix followed by the server-supplied tax description, shown
        // in the regular color.
        rmbWithdrawTipTv.setTextColor(getResources().getColor(R.color.module_wallet_text_color4));
        rmbWithdrawTipTv.setText(getString(R.string.module_wallet_withdraw_to_alipay_account) +
                withdrawResult.getTaxFormula().getTaxDesc());
    }

    private void showErrorTip(String errorString) {
        // Errors reuse the same TextView in red; showAccountTip replaces them once the amount
        // becomes valid.
        rmbWithdrawTipTv.setTextColor(Color.RED);
        rmbWithdrawTipTv.setText(errorString);
    }
}
