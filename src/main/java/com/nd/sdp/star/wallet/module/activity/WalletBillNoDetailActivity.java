/*
 * Shows a paged, filterable list of wallet transactions for one chosen month, with income and
 * expense totals above the list. onCreate finds the views, wires the listeners, resets the query
 * to the current month and first page, and then fetches the filter options. When those options
 * arrive, they seed the channel, operate-type and order-type codes, build the filter menu and
 * start the first page load. Filter changes, month picks, pull-to-refresh, network recovery and
 * load-more each end in loadBills, which copies the query state into the request and, on reply,
 * redraws the summary and the list. The query state lives in static fields, so every instance of
 * this screen in the process shares it.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.sdp.android.ele.common.ui.common.ITriggerRule;
import com.nd.sdp.android.ele.common.ui.common.OnSortFilterChangedListener;
import com.nd.sdp.android.ele.common.ui.filter.data.AbsFilterCondition;
import com.nd.sdp.android.ele.common.ui.filter.data.ConditionTreeNode;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterCondition;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterResult;
import com.nd.sdp.android.ele.common.ui.filter.view.MenuFilterView;
import com.nd.sdp.android.ele.common.ui.sort.data.SortResult;
import com.nd.sdp.android.ele.common.ui.sortFilter.NDSortFilterGroup;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.module.adapter.BillNoDetailAdapter;
import com.nd.sdp.star.wallet.module.api.WalletApi;
import com.nd.sdp.star.wallet.module.entity.BIllNoDetailNoRowsItem;
import com.nd.sdp.star.wallet.module.entity.BillNoDetailResultInfo;
import com.nd.sdp.star.wallet.module.entity.BillNoDetailSum;
import com.nd.sdp.star.wallet.module.entity.BillNoDetailTypeItemBean;
import com.nd.sdp.star.wallet.module.entity.GetOrderDetailRequestParam;
import com.nd.sdp.star.wallet.module.widget.DatePickerPopupWindow;
import com.nd.sdp.star.wallet.module.widget.loadingview.XListView;
import com.nd.sdp.star.wallet.sdk.common.NdWalletSDK;
import com.nd.sdp.star.wallet.utils.NetworkUtil;
import com.nd.sdp.star.wallet.utils.WalletUtils;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 交易明细 界面
 */
public class WalletBillNoDetailActivity extends BaseActivity implements XListView.IXListViewListener {
    /**
     * Shown in place of the list when a fresh (non-append) load returns no rows.
     */
    private LinearLayout noSearchLayout = null;

    /**
     * Whole totals area; it is hidden when there is no sum or when the chosen filters rule out any
     * total.
     */
    private LinearLayout inoutcomeLayout = null;
    /*支出、收入信息标题下面的分割线*/
    private LinearLayout dividerLayout = null;

    private LinearLayout outcomeLayout = null;
    private TextView outcomeTitleView = null;
    private TextView outcomeUnitView = null;
    private TextView outcomeValueView = null;

    private LinearLayout incomeLayout = null;
    private TextView incomeTitleView = null;
    private TextView incomeUnitView = null;
    private TextView incomeValueView = null;

    private XListView billListView = null;

    /**
     * Rows currently bound to the adapter; a fresh load replaces this list and a load-more appends
     * to it, and item clicks index into it.
     */
    private List<BIllNoDetailNoRowsItem> bills = new ArrayList<>();

    /**
     * Option arrays from the conditions request; each feeds one filter menu, and its first entry
     * supplies the initial code.
     */
    private BillNoDetailTypeItemBean[] operateTypes = null;
    private BillNoDetailTypeItemBean[] orderTypes = null;
    private BillNoDetailTypeItemBean[] channelTypes = null;

    /**
     * Single request object reused by every load; loadBills overwrites all of its paging, date and
     * filter fields before each call.
     */
    private GetOrderDetailRequestParam queryParam = null;

    private BillNoDetailAdapter billAdapter = null;
    
    private DatePickerPopupWindow datePopup = null;
    
    private TextView dateText;
    private ImageView dateIcon;

    /**
     * Total row count reported by the server; it starts at -1 until the first reply, and
     * onLoadMore compares the adapter count against it.
     */
    private int totalCount = -1;

    /**
     * Current filter codes are static, so they outlive this activity instance; resetQueryParams
     * puts them back to the defaults on each onCreate.
     */
    private static String orderTypeCode = "";
    private static String operateTypeCode = "";
    private static String channelCode = "";
    private String coinTypeName;
    /**
     * The defaults stand for "no filter" and are used whenever a menu has no options or no
     * selection.
     */
    private static String defaultOperateCode = "";
    private static String defaultOrderTypeCode = "";
    private static String defaultChannelCode = "";

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private ConnectivityReceiver networkReceiver = null;
    /**
     * True while a request is in flight; onLoadMore ignores swipes until finishLoading clears it.
     */
    private boolean loading = false;

    /**
     * One-based page number sent with each request; load-more advances it, and a failed load-more
     * steps it back.
     */
    private static int currentPage;
    private static int pageSize;

    /**
     * First page number and the rows requested per page, used whenever paging restarts.
     */
    private static int firstPage = 1;
    private static int defaultPageSize = 10;

    // 日期相关参数
    private static int selectedYear;
    /**
     * Month is kept as 1 to 12, not the zero-based Calendar value, because it is sent to the
     * server and used in labels as is.
     */
    private static int selectedMonth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initViews must run before resetQueryParams, which writes the month label into dateText,
        // and queryParam must exist before any loadBills call.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_billno_detail_activity);
        coinTypeName = getString(R.string.module_wallet_coin_type);
        initViews();
        queryParam = new GetOrderDetailRequestParam();

        bindListeners();
        resetQueryParams();
        registerNetworkReceiver();
        // The first bill load is not started here; it runs only after the filter options arrive,
        // so the first query already carries their default codes.
        loadBillTypes();

    }

    private void loadBillTypes() {
        // On failure the error is shown, and no filter menu is built and no bills are loaded.
        WalletApi.queryConditions(new WalletPaymentHttpCallback() {
            @Override
            public void onHttpSuccess(Object o) {
                handleBillTypes((BillNoDetailResultInfo) o);
            }

            @Override
            public void onHttpFail(Exception e) {
                e.printStackTrace();
                WalletUtils.showExceptionMessage(e);
            }

            public void handleBillTypes(BillNoDetailResultInfo resultInfo) {
                operateTypes = resultInfo.getOperate_type();
                orderTypes = resultInfo.getOrder_type();
                channelTypes = resultInfo.getChannel();
                // Each code becomes the first option's code, matching the menu's default checked
                // index 0, or the empty default when the array is missing or empty.
                orderTypeCode = (orderTypes == null || orderTypes.length == 0) ? defaultOrderTypeCode : orderTypes[0].getCode();
                channelCode = (channelTypes == null || channelTypes.length == 0) ? defaultChannelCode : channelTypes[0].getCode();
                operateTypeCode = (operateTypes == null || operateTypes.length == 0) ? defaultOperateCode : operateTypes[0].getCode();
                setupFilter();
                loadBills(false);
            }
        });
    }

    /**
     * Adds one single-choice menu whose key and title are both the given label. Each option
     * carries its display name and a value of the form name:code. For example, name Gold and code
     * G1 give the value Gold:G1, which splitKeyValue later turns back into Gold and G1.
     */
    private void addFilterCondition(List<AbsFilterCondition> filterConditions,
                                    BillNoDetailTypeItemBean[] types, String key) {
        List<ConditionTreeNode> treeNodes = new ArrayList<>();
        if (types != null && types.length > 0) {
            for (BillNoDetailTypeItemBean type : types) {
                treeNodes.add(new ConditionTreeNode().setText(type.getName()).setValue(type.getName() + ":" + type.getCode()));
            }
        }
        SingleFilterCondition filterCondition = new SingleFilterCondition();
        filterCondition.setKey(key).setTitle(key).setData(treeNodes).setMultiMode(false);

        // The first option is pre-checked only when options exist, so an empty menu has no default
        // selection.
        if (treeNodes.size() > 0) {
            filterCondition.addDefaultCheckedIndex(0);
        }
        filterConditions.add(filterCondition);
    }

    /**
     * Builds three menus in a fixed order: channel, operate type, then income or expense. Their
     * localized titles double as the keys used to tell the results apart in the change listener.
     */
    private void setupFilter() {

        List<AbsFilterCondition> filterConditions = new ArrayList<>();
        String coinTypeKey = getString(R.string.module_wallet_coin_type);
        addFilterCondition(filterConditions, channelTypes, coinTypeKey);
        String typesKey = getString(R.string.module_wallet_type);
        addFilterCondition(filterConditions, operateTypes, typesKey);
        String inoutKey = getString(R.string.module_wallet_inout);
        addFilterCondition(filterConditions, orderTypes, inoutKey);

        MenuFilterView filterView = (MenuFilterView) findView(R.id.module_wallet_panel_filter_View);
        filterView.setDataList(filterConditions);
        filterView.setTriggerRules(new ITriggerRule() {
            @Override
            public boolean triggerOrNot(boolean confirmed, boolean cancelled, boolean changed) {
                // The listener fires on confirm and on plain changes, and only a cancel suppresses
                // it.
                return !cancelled;
            }
        });
        filterView.setDialogOkBtnText(getString(R.string.module_wallet_confirm));
        NDSortFilterGroup filterGroup = (NDSortFilterGroup) findView(R.id.module_wallet_filter_group);
        filterGroup.addSortFilterChangedListener(new OnSortFilterChangedListener() {
            @Override
            public void onSortFilterChanged(SortResult sortResult, List<SingleFilterResult> list) {
                // Labels start as the channel-title text and stay so for any menu missing from the
                // results; they are only used for analytics.
                String coinTypeValue = coinTypeName;
                String typesValue = coinTypeName;
                String inoutValue = coinTypeName;
                // A null or empty result list leaves the codes unchanged and neither tracks nor
                // reloads.
                if (list != null && list.size() > 0) {
                    for (SingleFilterResult filterResult : list) {
                        String value = "";
                        if (coinTypeKey.equals(filterResult.getKey())) {
                            // The first selected value wins because the menus are single-choice;
                            // an empty selection puts the code back to its no-filter default.
                            if (filterResult.getValueList() != null && filterResult.getValueList().size() != 0) {
                                value = (String) filterResult.getValueList().get(0);
                                String[] valueAndKey = splitKeyValue(value);
                                coinTypeValue = valueAndKey[0];
                                channelCode = valueAndKey[1];
                            } else {
                                channelCode = defaultChannelCode;
                            }
                        } else if (typesKey.equals(filterResult.getKey())) {
                            if (filterResult.getValueList() != null && filterResult.getValueList().size() != 0) {
                                value = (String) filterResult.getValueList().get(0);
                                String[] valueAndKey = splitKeyValue(value);
                                typesValue = valueAndKey[0];
                                operateTypeCode = valueAndKey[1];
                            } else {
                                operateTypeCode = defaultOperateCode;
                            }
                        } else if (inoutKey.equals(filterResult.getKey())) {
                            if (filterResult.getValueList() != null && filterResult.getValueList().size() != 0) {
                                value = (String) filterResult.getValueList().get(0);
                                String[] valueAndKey = splitKeyValue(value);
                                inoutValue = valueAndKey[0];
                                orderTypeCode = valueAndKey[1];
                            } else {
                                orderTypeCode = defaultOrderTypeCode;
                            }
                        }
                    }
                    trackFilterEvent(coinTypeValue, typesValue, inoutValue,dateText.getText().toString());
                    // Any filter change restarts paging, and loadBills(false) replaces the list
                    // instead of appending.
                    currentPage = firstPage;
                    loadBills(false);
                }
            }
        });
    }

    private void registerNetworkReceiver() {
        // Listens for connectivity changes. Only senders holding ACCESS_NETWORK_STATE are
        // accepted, and onReceive runs on the thread of the handler field.
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        networkReceiver = new ConnectivityReceiver();
        registerReceiver(networkReceiver, filter, android.Manifest.permission.ACCESS_NETWORK_STATE, handler);
    }

    private void initViews() {
        billListView = (XListView) findView(R.id.WalletDetailLoadinView);
        // Both pull-to-refresh and pull-up load-more are on, while automatic load at the bottom is
        // off, so pages load only through onRefresh and onLoadMore.
        billListView.setPullRefreshEnable(true);
        billListView.setPullLoadEnable(true);
        billListView.setAutoLoadEnable(false);
        billListView.setXListViewListener(this);
        billListView.setRefreshTime(getRefreshTime());

        noSearchLayout = (LinearLayout) findView(R.id.wallet_billnodetail_no_search);

        inoutcomeLayout = (LinearLayout) findView(R.id.module_wallet_inoutcome_area);

        dividerLayout = (LinearLayout) findView(R.id.wallet_bill_no_inoutcome_devideline_lin);

        outcomeLayout = (LinearLayout) findView(R.id.wallet_bill_no_outcome_lin);
        outcomeTitleView = (TextView) findView(R.id.wallet_bill_no_outcome_title);
        outcomeUnitView = (TextView) findView(R.id.wallet_bill_no_outcome_unit);
        outcomeValueView = (TextView) findView(R.id.wallet_bill_no_outcome_value);

        incomeLayout = (LinearLayout) findView(R.id.wallet_bill_no_income_lin);
        incomeTitleView = (TextView) findView(R.id.wallet_bill_no_income_title);
        incomeUnitView = (TextView) findView(R.id.wallet_bill_no_income_unit);
        incomeValueView = (TextView) findView(R.id.wallet_bill_no_income_value);

        dateText = (TextView) findView(R.id.module_wallet_tv_date);
        dateIcon = (ImageView) findView(R.id.module_wallet_iv_select_date);

        setToolbarTitle(R.string.module_wallet_bill_detail);
        setSupportActionBar(toolbar);

    }

    private String getRefreshTime() {
        // Formats the current time as month-day hour:minute, for example 03-07 14:05, for the
        // list's last-refresh caption.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * Sends one page request built from the current static query state. With loadMore false the
     * reply replaces the list and toggles the empty view; with loadMore true the rows are
     * appended. Every outcome, success, failure or exception while handling, ends in finishLoading
     * so the loading flag and the list's spinners are reset.
     */
    private void loadBills(final boolean loadMore) {
        loading = true;
        queryParam.setPage(currentPage);
        queryParam.setRows(pageSize);
        queryParam.setYear(selectedYear);
        queryParam.setMonth(selectedMonth);
        queryParam.setOrderType(orderTypeCode);
        queryParam.setOperateType(operateTypeCode);
        queryParam.setChannel(channelCode);
        WalletApi.queryOrderDetailList(queryParam, new WalletPaymentHttpCallback() {
            @Override
            public void onHttpSuccess(Object o) {
                handleBills((BillNoDetailResultInfo) o);
            }

            @Override
            public void onHttpFail(Exception e) {
                WalletUtils.showExceptionMessage(e);
                if (loadMore) {
                    // Undoes the page increment made by onLoadMore, so the next swipe asks for the
                    // same page again.
                    currentPage = currentPage - 1;
                }
                finishLoading();
            }

            public void handleBills(BillNoDetailResultInfo resultInfo) {
                try {
                    // The toolbar title is taken from the reply's msg field on every load.
                    toolbar.setTitle(resultInfo.getMsg());
                    WalletBillNoDetailActivity.this.totalCount = resultInfo.getTotal();
                    // A red-packet-sending filter combined with an income or expense direction
                    // gets the count-based summary; every other combination gets the plain totals.
                    if ("SEND_REDPACKET".equals(operateTypeCode) && !"".equals(orderTypeCode)) {
                        showRedPacketSummary(resultInfo.getSum(), orderTypeCode, resultInfo.getTotal());
                    } else {
                        showSummary(resultInfo.getSum());
                    }
                    if (loadMore) {
                        // The array is copied into a new list before appending, since
                        // Arrays.asList returns a fixed-size view.
                        List<BIllNoDetailNoRowsItem> billList = new ArrayList<>(Arrays.asList(resultInfo.getRows()));
                        bills.addAll(billList);
                    } else {
                        if (resultInfo.getRows() == null || resultInfo.getRows().length == 0) {
                            billListView.setVisibility(View.GONE);
                            noSearchLayout.setVisibility(View.VISIBLE);
                        } else {
                            billListView.setVisibility(View.VISIBLE);
                            noSearchLayout.setVisibility(View.GONE);
                        }
                        bills = new ArrayList<>(Arrays.asList(resultInfo.getRows()));
                    }
					// The adapter is given the same list object that the click handler indexes, so
					// positions stay in step.
					showBills(bills);
                    finishLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                    finishLoading();
                }
            }
        });
    }

    /**
     * Redraws the totals from a clean, fully visible state. It hides the whole area when the sum
     * is missing or the filters contradict each other. Recharge shows only income under a recharge
     * title, and withdraw or consume shows only expense under its own title. Otherwise a chosen
     * direction hides the opposite side.
     */
    private void showSummary(BillNoDetailSum sum) {
        resetSummaryViews();
        outcomeTitleView.setText(getResources().getString(R.string.module_wallet_bill_no_expend_total));
        incomeTitleView.setText(getResources().getString(R.string.module_wallet_bill_no_income_total));
        // The expense color is reset here because showRedPacketSummary may have switched it to the
        // red-packet color.
        outcomeValueView.setTextColor(getResources().getColor(R.color.module_wallet_text_color3));
        if (null == sum || isSingleDirectionFilter()) {
            inoutcomeLayout.setVisibility(View.GONE);
            return;
        } else {
            if (isRechargeType(operateTypeCode)) {
                incomeTitleView.setText(getSummaryTitle(operateTypeCode));
                outcomeLayout.setVisibility(View.GONE);
                dividerLayout.setVisibility(View.GONE);
            } else if (isWithdrawOrConsume(operateTypeCode)) {
                incomeLayout.setVisibility(View.GONE);
                outcomeTitleView.setText(getSummaryTitle(operateTypeCode));
                dividerLayout.setVisibility(View.GONE);
            } else if ("income".equals(orderTypeCode)) {
                outcomeLayout.setVisibility(View.GONE);
                dividerLayout.setVisibility(View.GONE);
            } else if ("expend".equals(orderTypeCode)) {
                incomeLayout.setVisibility(View.GONE);
                dividerLayout.setVisibility(View.GONE);
            }


            incomeUnitView.setText(getResources().getString(R.string.module_wallet_bill_no_unit, sum.getIncome().getChannel()));
            // Only the exact string 0 is shown unsigned; any other amount gets a sign, so 12.5
            // appears as +12.5, and as -12.5 on the expense line below.
            incomeValueView.setText("0".equals(sum.getIncome().getAmount()) ? sum.getIncome().getAmount() : "+" + sum.getIncome().getAmount());

            outcomeUnitView.setText(getResources().getString(R.string.module_wallet_bill_no_unit, sum.getExpend().getChannel()));
            outcomeValueView.setText("0".equals(sum.getExpend().getAmount()) ? sum.getExpend().getAmount() : "-" + sum.getExpend().getAmount());
        }
    }

    /**
     * Makes every part of the totals area visible again so that each summary mode starts from the
     * same layout; both summary methods call it before hiding parts.
     */
    private void resetSummaryViews() {
        incomeTitleView.setVisibility(View.VISIBLE);
        incomeUnitView.setVisibility(View.VISIBLE);
        incomeValueView.setVisibility(View.VISIBLE);
        outcomeTitleView.setVisibility(View.VISIBLE);
        outcomeUnitView.setVisibility(View.VISIBLE);
        outcomeValueView.setVisibility(View.VISIBLE);
        incomeLayout.setVisibility(View.VISIBLE);
        outcomeLayout.setVisibility(View.VISIBLE);
        dividerLayout.setVisibility(View.VISIBLE);
        inoutcomeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * True when the operate type can only move money one way but the direction filter asks for the
     * other way, for example RECHARGE with expend; such totals are hidden.
     */
    private boolean isSingleDirectionFilter() {
        return (isRechargeType(operateTypeCode) && "expend".equals(orderTypeCode)) || (isWithdrawOrConsume(operateTypeCode) && "income".equals(orderTypeCode));
    }

    /**
     * Only called after isRechargeType or isWithdrawOrConsume has matched, so type is never null
     * in this switch.
     */
    private String getSummaryTitle(String type) {
        switch (type) {
            case "RECHARGE":
                return getString(R.string.module_wallet_recharge_total);
            case "TO_CASH":
                return getString(R.string.module_wallet_withdraw_total);
            case "CONSUME":
                return getString(R.string.module_wallet_consume_total);
            default:
                return "";
        }
    }

    private boolean isRechargeType(final String type) {
        return "RECHARGE".equals(type);
    }

    private boolean isWithdrawOrConsume(final String type) {
        return "TO_CASH".equals(type) || "CONSUME".equals(type);
    }

    /**
     * Red-packet summary. For income, the income total moves into the outcome slot in the
     * red-packet color. For expense, the outcome slot keeps the expense total. In both cases the
     * income unit line is reused to show a sentence with the row count, where the count's digits
     * are colored.
     */
    private void showRedPacketSummary(BillNoDetailSum sum, String orderType, int total) {
        if (null == sum) {
            inoutcomeLayout.setVisibility(View.GONE);
            return;
        }
        resetSummaryViews();
        // An empty direction falls back to the plain totals.
        if (TextUtils.isEmpty(orderType)) {
            showSummary(sum);
            return;
        }
        if (orderType.equals("income")) {
            outcomeValueView.setTextColor(getResources().getColor(R.color.module_wallet_color16));
            outcomeTitleView.setText(getResources().getString(R.string.module_wallet_bill_no_income_total));
            outcomeUnitView.setText(getResources().getString(R.string.module_wallet_bill_no_unit, sum.getIncome().getChannel()));
            outcomeValueView.setText("0".equals(sum.getIncome().getAmount()) ? sum.getIncome().getAmount() : "+" + sum.getIncome().getAmount());

            incomeTitleView.setVisibility(View.GONE);

            incomeValueView.setVisibility(View.GONE);

            // total is the server's row count, and the formatted sentence contains its digits,
            // which the finder locates for coloring.
            String incomeSpannableText = getResources().getString(R.string.module_wallet_bill_receive_redpacket, total + "");
            DigitPositionFinder finder = new DigitPositionFinder(incomeSpannableText);
            int firstIndex = finder.firstDigitIndex();
            int lastIndex = finder.lastDigitIndex();

            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(incomeSpannableText);
            // The end index is exclusive. For example, in "Got 12 packets" the span runs from 4 to
            // 6 and colors just 12.
            spannableBuilder.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.module_wallet_color16)),
                    firstIndex,
                    lastIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            
            incomeUnitView.setText(spannableBuilder);
            
        } else if (orderType.equals("expend")) {
            outcomeValueView.setTextColor(getResources().getColor(R.color.module_wallet_text_color3));
            outcomeTitleView.setText(getResources().getString(R.string.module_wallet_bill_no_expend_total));

            incomeTitleView.setVisibility(View.GONE);

            String incomeSpannableText = getResources().getString(R.string.module_wallet_bill_send_redpacket, total + "");
            DigitPositionFinder finder = new DigitPositionFinder(incomeSpannableText);
            int firstIndex = finder.firstDigitIndex();
            int lastIndex = finder.lastDigitIndex();

            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(incomeSpannableText);
            spannableBuilder.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.module_wallet_color16)),
                    firstIndex,
                    lastIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            incomeUnitView.setText(spannableBuilder);
            
            incomeValueView.setVisibility(View.GONE);

            outcomeValueView.setText("0".equals(sum.getExpend().getAmount()) ? sum.getExpend().getAmount() : "-" + sum.getExpend().getAmount());
            outcomeUnitView.setText(getResources().getString(R.string.module_wallet_bill_no_unit, sum.getIncome().getChannel()));
        }
    }

    private void bindListeners() {
        setNavigationListener();

        // The month label and its icon both open the month picker.
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        
        dateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        billListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions count one row ahead of the data, so position 1 maps to bills index 0.
                int clickedPosition = i - 1;
                Intent billDetailIntent = new Intent(WalletBillNoDetailActivity.this, WalletBillNoDetailItemActivity.class);
                // The detail screen receives the clicked row's order id and currency as strings.
                billDetailIntent.putExtra("trade_order_id", String.valueOf(bills.get(clickedPosition).getOrder_id()));
                billDetailIntent.putExtra("trade_channel", String.valueOf(bills.get(clickedPosition).getCurrency()));
                startActivity(billDetailIntent);
            }
        });
    }

    /**
     * Reports the chosen filter labels and the month label as an analytics event, with any empty
     * label replaced by the channel-title text. For example, the labels A, B and C give
     * channel:A-operate:B-order:C. The event is only sent when the SDK runs inside the app
     * factory.
     */
    private void trackFilterEvent(String coinType,String type,String inout,String time){
        MapScriptable billScriptable = new MapScriptable();
        billScriptable.put("operate_name", "onEventValue");
        billScriptable.put("operate_param", "wallet_account_detail_event");
        Map operateMap = new HashMap();
        operateMap.put("filting_condition", String.format("channel:%s-operate:%s-order:%s",
                TextUtils.isEmpty(coinType)?coinTypeName:coinType,
                TextUtils.isEmpty(type)?coinTypeName:type,
                TextUtils.isEmpty(inout)?coinTypeName:inout
                ));
        operateMap.put("select_time", time);
        billScriptable.put("operate_param_map", operateMap);
        if (NdWalletSDK.getInstance().isAppfactory()) {
            AppFactory.instance().triggerEvent(this,
                    "appfactory_data_analytics_event", billScriptable);
        }
    }
    
    /**
     * A new popup is built on each open. It offers years 2013 to 2031, starts at the currently
     * selected month, and is sized to the group view's height and pinned to its bottom.
     */
    private void showDatePicker() {

        DatePickerPopupWindow.DatePickerBuilder builder = new DatePickerPopupWindow
                .DatePickerBuilder(WalletBillNoDetailActivity.this, new DatePickerPopupWindow.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int month, String date) {
                // A pick dismisses the popup and restarts paging, including the page size, before
                // reloading the list for the new month.
                datePopup.dismissWithAnimation();
                selectedYear = year;
                selectedMonth = month;
                currentPage = firstPage;
                pageSize = defaultPageSize;
                dateText.setText(formatMonthLabel(selectedYear, selectedMonth));
                loadBills(false);
            }
        });
        datePopup = builder
                .confirmText(getResources().getString(R.string.module_wallet_complete))
                .cancelText(getResources().getString(R.string.module_wallet_cancel))
                .textSize(16)
                .pickerTextSize(25)
                .confirmColor(getResources().getColor(R.color.module_wallet_color14))
                .cancelColor(getResources().getColor(R.color.module_wallet_color14))
                .startYear(2013)
                .endYear(2031)
                .defaultDate(buildFirstDayOfMonth())
                .build();

        datePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(getWindow()!= null && getWindow().getDecorView()!=null){
                    // Announces the popup's closing for accessibility services when the decor view
                    // is available.
                    getWindow().getDecorView().announceForAccessibility(getResources().getString(R.string.module_wallet_accessibility_dialog_close));
                } 
            }
        });

        datePopup.setHeight(findViewById(R.id.module_wallet_group).getHeight());
        datePopup.showAtLocation((View) findViewById(R.id.module_wallet_group),
                Gravity.BOTTOM, 0, 0);
        
    }

    /**
     * 构造月份选择查询条件中年和月
     */
    public static String buildFirstDayOfMonth() {
        // Builds a year-month-day string for the picker's default date from the static selection,
        // zero-padding the month (3 becomes 03) and always using day 01.
        StringBuilder result = new StringBuilder();
        result.append(selectedYear);
        result.append("-");

        if (selectedMonth < 10) {
            result.append("0" + selectedMonth + "");
        } else {
            result.append("" + selectedMonth + "");
        }
        result.append("-");
        result.append("01");
        return result.toString();
    }

    /**
     * The adapter is created on the first result and reused afterwards, so later loads only swap
     * its item list.
     */
    private void showBills(List<BIllNoDetailNoRowsItem> bills) {
        if (null == billAdapter) {
            billAdapter = new BillNoDetailAdapter(bills, WalletBillNoDetailActivity.this);
            billListView.setAdapter(billAdapter);
        } else {
            billAdapter.setItems(bills);
        }
    }

    private class ConnectivityReceiver extends BroadcastReceiver {

        /**
         * The first delivery after registration does not reload, which keeps it from repeating the
         * load that the filter-options reply starts. Later deliveries with a connection restart at
         * page one. With no connection, a toast is shown every time, and that delivery also counts
         * as the first.
         */
        private boolean firstReceive = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!(NetworkUtil.isWifiConnected(context) || NetworkUtil.isMobileConnected(context))) {
                ToastUtil.show(R.string.module_wallet_net_work_err);
            } else {
                if (!firstReceive) {
                    currentPage = firstPage;
                    WalletBillNoDetailActivity.this.loadBills(false);
                }
            }
            firstReceive = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void resetQueryParams() {
        currentPage = firstPage;
        pageSize = defaultPageSize;
        orderTypeCode = defaultOrderTypeCode;
        operateTypeCode = defaultOperateCode;
        channelCode = defaultChannelCode;

        // Calendar.MONTH is zero-based, hence the plus one below, which stores 1 to 12.
        Calendar calendar = GregorianCalendar.getInstance();
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH)+ 1;

        dateText.setText(formatMonthLabel(selectedYear, selectedMonth));
    }
    private String formatMonthLabel(int year,int month){
        // Builds the on-screen month label as the year, a spaced dash, then a zero-padded month,
        // for example month 3 becomes 03.
        return year + " - " +(month < 10 ? "0" + month : "" + month);
        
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
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page one with the current filters, month and page size.
        currentPage = 1;
        loadBills(false);
    }

    @Override
    public void onLoadMore() {
        // Skipped while a request is running and before the first page has created the adapter.
        // When all rows are already shown, it only stops the footer spinner.
        if (!loading) {
            if (billAdapter != null) {
                if (billAdapter.getCount() < totalCount) {
                    billListView.setPullLoadEnable(true);
                    currentPage = currentPage + 1;
                    loadBills(true);
                } else {
                    finishLoading();
                }
            }
        }
    }

    /**
     * Clears the in-flight flag, stops both the refresh and load-more spinners, and stamps the
     * current time as the refresh caption.
     */
    private void finishLoading() {
        loading = false;
        billListView.stopRefresh();
        billListView.stopLoadMore();
        billListView.setRefreshTime(getRefreshTime());
    }

    /**
     * Splits a name:code option value and always returns two slots. Both slots stay null when the
     * value is empty or has no colon. Only the first two pieces are used, and the second stays
     * null when splitting yields one piece; for example, abc: gives just abc because trailing
     * empty strings are dropped.
     */
    private String[] splitKeyValue(String value) {
        String[] keyValue = new String[2];
        if (!TextUtils.isEmpty(value) && value.contains(":")) {
            String[] splitValue = value.split(":");
            if (splitValue.length < 2) {
                keyValue[0] = splitValue[0];
            } else {
                keyValue[0] = splitValue[0];
                keyValue[1] = splitValue[1];
            }
        }
        return keyValue;
    }

    /**
     * 数字在文字中的起始位置和终了位置获取器
     */
    private class DigitPositionFinder {
        private String text;

        public DigitPositionFinder(String text) {
            this.text = text;
        }

        public int firstDigitIndex() {
            if (!TextUtils.isEmpty(text)) {
                return findDigitIndex(text.toCharArray());
            }
            return -1;
        }

        public int lastDigitIndex() {
            if (!TextUtils.isEmpty(text)) {
                String textReverse = new StringBuffer(this.text).reverse().toString();
                int lastIndexReverse = findDigitIndex(textReverse.toCharArray());
                // Reverses the text and finds the first digit from the end. For example, in a
                // 14-character text whose last digit is at index 5, the reversed index is 8, and
                // 14 minus 8 gives 6.
                return this.text.length() - lastIndexReverse;
            }
            return -1;
        }

        /**
         * Scans for the first char from 0 to 9 and returns its index, or -1 when there is none.
         */
        private int findDigitIndex(char[] chars) {
            for (int i = 0; i < chars.length; i++) {
                if (chars[i] >= '0' && chars[i] <= '9') {
                    return i;
                }
            }
            return -1;
        }
    }
}
