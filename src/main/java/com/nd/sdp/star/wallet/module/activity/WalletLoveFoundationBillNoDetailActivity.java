/*
 * Shows a signed-in user's love-fund donation totals and a filterable, paged list of their
 * donation records. onCreate binds the views and listeners, sets the filter defaults, then asks
 * for the donation totals. Only when at least one total is nonzero does it load the first page of
 * records. Year, month, channel, currency and the row offset sit in static fields. The date,
 * channel and currency popups and the pull-to-refresh and load-more gestures change those fields
 * and call loadBills again, whose response redraws the list and the per-currency summary.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.nd.android.skin.Skin;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.module.adapter.PersonalDonateAdapter;
import com.nd.sdp.star.wallet.module.api.WalletApi;
import com.nd.sdp.star.wallet.module.entity.LoveDonateQueryParam;
import com.nd.sdp.star.wallet.module.entity.LoveFoundationTotalItemBean;
import com.nd.sdp.star.wallet.module.entity.PersonalDonateItem;
import com.nd.sdp.star.wallet.module.entity.PersonalDonateResultInfo;
import com.nd.sdp.star.wallet.module.entity.PersonalDonateRowsItem;
import com.nd.sdp.star.wallet.module.entity.PersonalDonateSum;
import com.nd.sdp.star.wallet.module.entity.QueryPersonalDonateAmountResultInfo;
import com.nd.sdp.star.wallet.module.widget.DatePickerPopupWindow;
import com.nd.sdp.star.wallet.module.widget.DonateTypePopupWindow;
import com.nd.sdp.star.wallet.module.widget.loadingview.XListView;
import com.nd.sdp.star.wallet.utils.GlobalVariables;
import com.nd.sdp.star.wallet.utils.NetworkUtil;
import com.nd.sdp.star.wallet.utils.WalletEnv;
import com.nd.sdp.star.wallet.utils.WalletUtils;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;
import com.nd.smartcan.appfactory.AppFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * 爱心基金捐赠明细列表页
 */
public class WalletLoveFoundationBillNoDetailActivity extends BaseActivity implements XListView.IXListViewListener {

    /**
     * Filter state is held in static fields, so every instance of this screen shares it;
     * initDefaults resets it from the default fields and the calendar on each onCreate.
     */
    private static String channel = "";
    private static String currency = "";
    private static String defaultCurrency = "";
    private static String defaultChannel = "";

    private static int year;
    private static int month;
    /**
     * Despite its name, this is a row offset rather than a page number: onLoadMore adds pageSize
     * to it and a failed load-more subtracts it again, so the second request sends 10 and the
     * third sends 20.
     */
    private static int page;
    private static int pageSize = 10; //每页10条数据
    private static int firstPage = 0; //起始页

    private LinearLayout timeSelectLayout = null; //月份选择
    private LinearLayout channelSelectLayout = null;
    private LinearLayout currencySelectLayout = null;
    private LinearLayout noSearchLayout = null;
    private LinearLayout summaryLayout = null;
    private LinearLayout dividerLayout = null;
    private LinearLayout outcomeLayout = null;
    private TextView outcomeTitle = null;
    private TextView outcomeUnit = null;
    private TextView outcomeValue = null;
    private LinearLayout incomeLayout = null;
    private TextView incomeTitle = null;
    private TextView incomeUnit = null;
    private TextView incomeValue = null;
    private XListView listView = null;
    /**
     * Holds the records shown in the list; a refresh or filter change replaces it, while load-more
     * appends to it before it is handed to the adapter.
     */
    private List<PersonalDonateRowsItem> rows = new ArrayList();

    /**
     * Filled from the latest bill response and handed to the channel and currency popups; while
     * these are still null, tapping a selector does nothing.
     */
    private PersonalDonateItem[] channels = null;
    private PersonalDonateItem[] currencies = null;
    private LoveDonateQueryParam queryParam = null;

    private PersonalDonateAdapter adapter = null;

    private DonateTypePopupWindow channelPopup = null;
    private DonateTypePopupWindow currencyPopup = null;
    private DatePickerPopupWindow datePopup = null;
    /**
     * Stays -1 until the first bill response arrives; onLoadMore compares the adapter's size
     * against it to decide whether more rows exist.
     */
    private int totalCount = -1;

    private ImageView tipImage0;
    private ImageView tipImage1;
    private ImageView tipImage2;
    private TextView yearText = null;
    private TextView monthText = null;
    private TextView transTypeText = null;
    private TextView coinTypeText = null;

    private LinearLayout operationArea = null;

    private LinearLayout topLayout;
    private ImageView rmbImage;
    private ImageView ndImage;
    private TextView rmbText;
    private TextView ndText;
    private LinearLayout rmbLayout;
    private LinearLayout ndLayout;

    /**
     * Order matters here: queryParam must exist before any loadBills call, and initDefaults must
     * set year and month before loadTotalAmount, because its success path immediately requests
     * bills for that month.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.module_wallet_love_billno_detail_activity);

        initViews();
        queryParam = new LoveDonateQueryParam();
        bindListeners();
        initDefaults();
        // Starts the totals request; the bill list is loaded only from its callback, and only when
        // a nonzero total exists.
        loadTotalAmount();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        setNavigationListener();
    }

    /**
     * Looks up every widget once and keeps it in a field; the other methods only toggle visibility
     * or set text on these references.
     */
    private void initViews() {
        toolbar = (Toolbar) findView(R.id.module_wallet_main_title);
        setToolbarTitle(R.string.module_wallet_love_foundation);
        toolbar.setNavigationIcon(R.drawable.module_wallet_mainpage_back_selector);
        setSupportActionBar(toolbar);
        timeSelectLayout = (LinearLayout) findView(R.id.wallet_billno_time_select);
        channelSelectLayout = (LinearLayout) findView(R.id.wallet_billno_type_sel);
        listView = (XListView) findView(R.id.wallet_Love_found_list_view);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        // With auto-load off, onLoadMore runs only when the user pulls at the bottom, not on every
        // scroll to the end.
        listView.setAutoLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setRefreshTime(currentTimeText());
        yearText = (TextView) findView(R.id.billno_year_tv);
        monthText = (TextView) findView(R.id.billno_month_tv);
        transTypeText = (TextView) findView(R.id.billno_trans_type_tv);
        noSearchLayout = (LinearLayout) findView(R.id.wallet_billnodetail_no_search);
        operationArea = (LinearLayout) findView(R.id.module_wallet_billno_oper_area);
        currencySelectLayout = (LinearLayout) findView(R.id.wallet_billno_cointype_sel);
        coinTypeText = (TextView) findView(R.id.billno_coin_type_tv);
        summaryLayout = (LinearLayout) findView(R.id.module_wallet_inoutcome_area);
        dividerLayout = (LinearLayout) findView(R.id.wallet_bill_no_inoutcome_devideline_lin);
        outcomeLayout = (LinearLayout) findView(R.id.wallet_bill_no_outcome_lin);
        outcomeTitle = (TextView) findView(R.id.wallet_bill_no_outcome_title);
        outcomeUnit = (TextView) findView(R.id.wallet_bill_no_outcome_unit);
        outcomeValue = (TextView) findView(R.id.wallet_bill_no_outcome_value);
        incomeLayout = (LinearLayout) findView(R.id.wallet_bill_no_income_lin);
        incomeTitle = (TextView) findView(R.id.wallet_bill_no_income_title);
        incomeUnit = (TextView) findView(R.id.wallet_bill_no_income_unit);
        incomeValue = (TextView) findView(R.id.wallet_bill_no_income_value);

        tipImage0 = (ImageView) findView(R.id.module_wallet_billno_tip_img0);
        tipImage1 = (ImageView) findView(R.id.module_wallet_billno_tip_img1);
        tipImage2 = (ImageView) findView(R.id.module_wallet_billno_tip_img2);

        rmbImage = (ImageView) findView(R.id.love_found_rmb_img);
        ndImage = (ImageView) findView(R.id.love_found_nd_img);
        rmbText = (TextView) findView(R.id.love_found_rmb_tv);
        ndText = (TextView) findView(R.id.love_found_nd_tv);
        topLayout = (LinearLayout) findView(R.id.love_found_top_lin);
        rmbLayout = (LinearLayout) findView(R.id.love_found_rmb_lin);
        ndLayout = (LinearLayout) findView(R.id.love_found_nd_lin);
    }


    /**
     * Copies the current static filter state into the shared queryParam and requests one slice of
     * records; loadmore chooses between appending the response to rows and replacing it.
     */
    private void loadBills(final Boolean loadmore) {
        queryParam.setPage(page);
        queryParam.setRows(pageSize);
        queryParam.setYear(year);
        queryParam.setMonth(month);
        queryParam.setChannel(channel);
        queryParam.setCurrency(currency);
        WalletApi.queryDonateDetails(queryParam, new WalletPaymentHttpCallback() {

            @Override
            public void onHttpSuccess(Object result) {
                PersonalDonateResultInfo info = (PersonalDonateResultInfo) result;
                handleResult(info);
            }

            public void handleResult(PersonalDonateResultInfo info) {
                if (info != null) {
                    // Any non-null response hides the empty placeholder, including a response with
                    // no rows.
                    findViewById(R.id.line_fill_nothing).setVisibility(View.GONE);
                    try {
                        // Count, channels and currencies are stored before the rows are checked,
                        // so the filter popups still open and onLoadMore still knows the total
                        // when this month has no matches.
                        totalCount = info.getCount();
                        channels = info.getChannels();
                        currencies = info.getCurrencies();
                        operationArea.setVisibility(View.VISIBLE);

                        // When no rows come back, the list and summary are hidden and the
                        // no-results view is shown; the adapter keeps its old items, but they are
                        // not visible.
                        if (info.getRows() == null || info.getRows().length == 0) {
                            listView.setVisibility(View.GONE);
                            summaryLayout.setVisibility(View.GONE);
                            noSearchLayout.setVisibility(View.VISIBLE);

                        } else {
                            listView.setVisibility(View.VISIBLE);
                            summaryLayout.setVisibility(View.VISIBLE);
                            noSearchLayout.setVisibility(View.GONE);

                            // A load-more response is added after the rows already shown; any
                            // other response replaces the whole list.
                            if (loadmore) {
                                rows.addAll(new ArrayList(Arrays.asList(info.getRows())));
                            } else {
                                rows = new ArrayList(Arrays.asList(info.getRows()));
                            }
                            showSummary(info);
                            updateAdapter(rows);

                        }
                        // Ends both the refresh and load-more indicators; the catch path does the
                        // same, so a bad response still leaves the list usable.
                        stopLoading();
                    } catch (Exception e) {
                        e.printStackTrace();
                        stopLoading();
                    }
                }
            }

            @Override
            public void onHttpFail(Exception e) {
                e.printStackTrace();
                WalletUtils.showExceptionMessage(e);
                // Rolls back the offset that onLoadMore advanced, e.g. 20 back to 10, so the next
                // pull asks for the same slice again.
                if (loadmore) {
                    page -= pageSize;
                }
                stopLoading();
            }
        });
    }

    /**
     * Fetches the lifetime donation totals per currency for the top banner, and on success decides
     * whether the rest of the screen loads at all.
     */
    private void loadTotalAmount() {
        WalletApi.queryPersonalDonateTotal(new WalletPaymentHttpCallback() {

            @Override
            public void onHttpSuccess(Object result) {
                QueryPersonalDonateAmountResultInfo info = (QueryPersonalDonateAmountResultInfo) result;
                handleAmount(info);
            }

            public void handleAmount(QueryPersonalDonateAmountResultInfo info) {
                if (null != info) {
                    LoveFoundationTotalItemBean[] amounts = info.getTotal_amount();
                    float rmb_amount = 0;
                    int nd_amount = 0;
                    // Matches each entry against the literal cash and emoney codes; if a code
                    // appeared twice, the later entry would overwrite the image, text and amount
                    // of the earlier one.
                    for (int index = 0; index < amounts.length; index++) {
                        LoveFoundationTotalItemBean item = amounts[index];
                        if (item.getCurrency().equals("CHANNEL_CASH")) {
                            // Cash is parsed as a float, e.g. "12.50" gives 12.5, while the emoney
                            // amount below must parse as an int; text that does not parse throws
                            // out of the callback.
                            rmb_amount = Float.parseFloat(item.getAmount());
                            ImageLoaderUtils.getInstance(rmbImage.getContext()).displayImage(item.getPic(), rmbImage);
                            rmbText.setText(item.getAmount());
                        }
                        if (item.getCurrency().equals("CHANNEL_EMONEY")) {
                            nd_amount = Integer.parseInt(item.getAmount());
                            ImageLoaderUtils.getInstance(ndImage.getContext()).displayImage(item.getPic(), ndImage);
                            ndText.setText(item.getAmount());
                        }
                    }
                    // Only a nonzero total in some currency reveals the banner and triggers the
                    // first bill load; with both totals zero, updateVisibility has already
                    // switched to the empty view.
                    if (updateVisibility(nd_amount, rmb_amount)) {
                        topLayout.setVisibility(View.VISIBLE);
                        loadBills(false);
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

    /**
     * Fills the summary strip from the response's per-currency sums, reusing the income fields for
     * whichever currency comes alone and splitting emoney and cash across the two sides when there
     * are more.
     */
    private void showSummary(final PersonalDonateResultInfo info) {

        if (info == null) {
            return;
        }

        PersonalDonateSum[] sums = info.getSum();

        // Without sums, the summary is hidden and the no-results view is shown, even though
        // handleResult has just made the list visible.
        if (sums == null || sums.length == 0) {
            summaryLayout.setVisibility(View.GONE);
            noSearchLayout.setVisibility(View.VISIBLE);
            return;
        }

        // A single sum goes into the income fields whether it is emoney or cash, using the
        // wallet's configured display name for that currency.
        if (sums.length == 1) {
            showSingleSumLayout();
            for (PersonalDonateSum sum : sums) {
                if ("CHANNEL_EMONEY".equals(sum.getCode())) {
                    incomeTitle.setText(GlobalVariables.getInstance().getWallet_emoney_name());
                    incomeValue.setText(sum.getAmount());
                }
                if ("CHANNEL_CASH".equals(sum.getCode())) {
                    incomeTitle.setText(GlobalVariables.getInstance().getWallet_rmb_name());
                    incomeValue.setText(sum.getAmount());
                }
            }
        } else {
            // With two or more sums, emoney fills the income side and cash fills the outcome side;
            // any other code is ignored.
            showDualSumLayout();
            for (PersonalDonateSum sum : sums) {
                if ("CHANNEL_EMONEY".equals(sum.getCode())) {
                    incomeTitle.setText(GlobalVariables.getInstance().getWallet_emoney_name());
                    incomeValue.setText(sum.getAmount());
                }
                if ("CHANNEL_CASH".equals(sum.getCode())) {
                    outcomeTitle.setText(GlobalVariables.getInstance().getWallet_rmb_name());
                    outcomeValue.setText(sum.getAmount());
                }
            }
        }
    }

    /**
     * Layout for one currency: only the income block shows, and the outcome block and divider are
     * removed.
     */
    private void showSingleSumLayout() {
        incomeTitle.setVisibility(View.VISIBLE);
        incomeUnit.setVisibility(View.VISIBLE);
        incomeValue.setVisibility(View.VISIBLE);
        incomeLayout.setVisibility(View.VISIBLE);

        outcomeTitle.setVisibility(View.GONE);
        outcomeValue.setVisibility(View.GONE);
        outcomeUnit.setVisibility(View.GONE);
        outcomeLayout.setVisibility(View.GONE);
        dividerLayout.setVisibility(View.GONE);
    }

    /**
     * Layout for two currencies: both blocks and the divider between them are shown.
     */
    private void showDualSumLayout() {
        incomeTitle.setVisibility(View.VISIBLE);
        incomeUnit.setVisibility(View.VISIBLE);
        incomeValue.setVisibility(View.VISIBLE);

        outcomeTitle.setVisibility(View.VISIBLE);
        outcomeValue.setVisibility(View.VISIBLE);
        outcomeUnit.setVisibility(View.VISIBLE);
        incomeLayout.setVisibility(View.VISIBLE);
        outcomeLayout.setVisibility(View.VISIBLE);

        dividerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the banner block of each currency whose total is zero, and returns false only when
     * both are zero, after switching the whole screen to the no-results view.
     */
    private boolean updateVisibility(int ndAmount, float rmbAmount) {

        if (ndAmount == 0) {
            ndLayout.setVisibility(View.GONE);
        }
        if (isZero(rmbAmount)) {
            rmbLayout.setVisibility(View.GONE);
        }
        if (ndAmount == 0 && isZero(rmbAmount)) {
            topLayout.setVisibility(View.GONE);
            operationArea.setVisibility(View.GONE);
            summaryLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            noSearchLayout.setVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        // Attaches the three filter selectors; each one opens a popup anchored to operationArea
        // and flips its arrow icon up until the popup closes.
        timeSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        setNavigationListener();

        channelSelectLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The channel popup needs a connection, since choosing an item triggers a reload
                // at once.
                if (!NetworkUtil.isNetworkConnected(WalletLoveFoundationBillNoDetailActivity.this)) {
                    ToastUtil.show(R.string.module_wallet_net_work_err);
                    return;
                }

                // Channels come only from a bill response, so the popup stays closed until one has
                // arrived.
                if (channels == null) {
                    return;
                }

                // A new popup is built on each tap, so it always lists the channels from the most
                // recent response.
                channelPopup = new DonateTypePopupWindow(WalletLoveFoundationBillNoDetailActivity.this, channels);
                channelPopup.setOnTypeSelectedListener(new DonateTypePopupWindow.OnTypeSelectedListener() {

                    @Override
                    public void onTypeSelected(int position, String text, String
                            key) {
                        transTypeText.setText(text);
                        channelPopup.dismiss();
                        // Storing the chosen key in the static filter and resetting to the first
                        // offset makes the reload replace the list rather than extend it.
                        channel = key;
                        page = firstPage;
                        loadBills(false);
                    }
                });
                channelPopup.initViews();
                // Highlights the channel currently in force, falling back to the first entry when
                // no code matches.
                channelPopup.preselect(indexOfChannel(channel));

                // Restores the down arrow on tipImage2 however the popup is closed.
                channelPopup.setOnDismissListener(new DropdownArrowListener(tipImage2));
                channelPopup.showWithAnimation(operationArea);

                tipImage2.setBackgroundResource(R.drawable.redenvelopel_detailed_icon_dropup);
            }
        });

        currencySelectLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!NetworkUtil.isNetworkConnected(WalletLoveFoundationBillNoDetailActivity.this)) {
                    ToastUtil.show(R.string.module_wallet_net_work_err);
                    return;
                }

                if (currencies == null) {
                    return;
                }

                // Built the same way as the channel popup but from currencies; its arrow is
                // tipImage1.
                currencyPopup = new DonateTypePopupWindow(WalletLoveFoundationBillNoDetailActivity.this, currencies);
                currencyPopup.setOnTypeSelectedListener(new DonateTypePopupWindow.OnTypeSelectedListener() {

                    @Override
                    public void onTypeSelected(int position, String text, String key) {

                        coinTypeText.setText(text);
                        currencyPopup.dismiss();
                        currency = key;
                        page = firstPage;
                        loadBills(false);
                    }
                });
                currencyPopup.initViews();
                currencyPopup.preselect(indexOfCurrency(currency));
                currencyPopup.showWithAnimation(operationArea);
                currencyPopup.setOnDismissListener(new DropdownArrowListener(tipImage1));

                tipImage1.setBackgroundResource(R.drawable.redenvelopel_detailed_icon_dropup);

            }
        });
    }

    /**
     * Linear search for the popup row whose code equals the current filter; returns 0 when nothing
     * matches, so the first row is preselected.
     */
    private int indexOfCurrency(String targetCurrency) {
        for (int i = 0; i < currencies.length; i++) {
            if (targetCurrency.equals(currencies[i].getCode())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Same search over channels, also with 0 as the fallback.
     */
    private int indexOfChannel(String targetChannel) {
        for (int i = 0; i < channels.length; i++) {
            if (targetChannel.equals(channels[i].getCode())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Pull-to-refresh resets the offset and reloads the current filter from scratch.
     */
    @Override
    public void onRefresh() {
        page = firstPage;
        loadBills(false);
    }

    /**
     * Before any rows have been shown there is no adapter, so the gesture only ends the spinner.
     */
    @Override
    public void onLoadMore() {
        if (adapter == null) {
            stopLoading();
            return;
        }
        // Fetches more only while the adapter holds fewer items than the server's count: with a
        // count of 25, pulls send offsets 10 and 20, and at 25 items the list is marked as having
        // no more data.
        if (adapter.getCount() < totalCount) {
            listView.setPullLoadEnable(true);
            page += pageSize;
            loadBills(true);
        } else {
            stopLoading();
            listView.setNoMoreData();
        }
    }

    /**
     * Called after every bill response and on the no-op load-more paths, so the list never stays
     * stuck in a loading state; it also updates the shown refresh time.
     */
    private void stopLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(currentTimeText());
    }

    /**
     * 显示日期控件的弹出页面
     */
    private void showDatePicker() {

        // The listener's year and month parameters shadow the static fields, which is why the
        // fields are assigned through the class name below.
        DatePickerPopupWindow.DatePickerBuilder builder = new DatePickerPopupWindow.DatePickerBuilder
                (this, new DatePickerPopupWindow.OnDateSelectedListener() {

                    @Override
                    public void onDateSelected(int year, int month, String
                            result) {
                        // Pads one-digit months for display, e.g. 3 becomes "03"; the static month
                        // keeps the plain int.
                        String mm = "";
                        if (month < 10) {
                            mm = "0" + month;
                        } else {
                            mm = "" + month;
                        }

                        yearText.setText(year + getResources().getString(R.string.module_wallet_year));
                        monthText.setText(String.valueOf(mm));
                        datePopup.dismiss();
                        WalletLoveFoundationBillNoDetailActivity.year = year;
                        WalletLoveFoundationBillNoDetailActivity.month = month;
                        page = firstPage;
                        loadBills(false);
                    }
                });
        // The picker offers years 2013 through 2031 and opens at the month currently filtered.
        builder.confirmText(getResources().getString(R.string.module_wallet_complete))
                .cancelText(getResources().getString(R.string.module_wallet_cancel)).textSize(16)
                .pickerTextSize(25)
                .confirmColor(getResources().getColor(R.color.module_wallet_color14))
                .cancelColor(getResources().getColor(R.color.module_wallet_color14))
                .startYear(2013).endYear(2031).defaultDate(currentYearMonth());

        datePopup = builder.build();

        datePopup.showWithAnimation(operationArea);
        datePopup.setOnDismissListener(new DropdownArrowListener(tipImage0));
        tipImage0.setBackgroundResource(R.drawable.redenvelopel_detailed_icon_dropup);
    }

    /**
     * Builds the picker's default date from the static year and month, padded like the display,
     * e.g. month 3 gives a string ending in "-03-01".
     */
    public static String currentYearMonth() {
        return year + "-" + (month < 10 ? "0" + month : month + "") + "-" + "01";
    }

    /**
     * The first non-empty response creates the adapter and attaches it to the list; later
     * responses only swap its items. Its existence also tells onLoadMore that at least one page
     * has been shown.
     */
    private void updateAdapter(List<PersonalDonateRowsItem> rows) {
        if (adapter == null) {
            adapter = new PersonalDonateAdapter(rows, this);
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(rows);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 界面初始化
     */
    private void initDefaults() {
        // Resets the shared static filters for a new screen and shows the current month; the
        // transaction-type label is set to "all", and the currency label keeps its layout text.
        page = firstPage;
        currency = defaultCurrency;
        channel = defaultChannel;
        Calendar calendar = GregorianCalendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives the 1-to-12 month the query and picker
        // use, e.g. January becomes 1.
        month = calendar.get(Calendar.MONTH) + 1;
        yearText.setText(String.valueOf(year) + getResources().getString(R.string.module_wallet_year));
        monthText.setText(String.valueOf(month < 10 ? "0" + month : month));
        transTypeText.setText(getResources().getString(R.string.module_wallet_all));
    }

    /**
     * 获取当前时间的字符串
     */
    private String currentTimeText() {
        // Month, day, hour and minute text shown as the list's last refresh time.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shared by all three popups; each instance is bound to one arrow image and puts back its
     * down-pointing icon when that popup is dismissed.
     */
    private class DropdownArrowListener implements PopupWindow.OnDismissListener {
        private ImageView arrow;

        public DropdownArrowListener(ImageView image) {
            this.arrow = image;
        }

        @Override
        public void onDismiss() {
            arrow.setBackgroundResource(R.drawable.redenvelopel_detailed_icon_dropdown);
        }
    }

    /**
     * Inflates the help menu and registers the same resource with the skin so that the menu can
     * follow theme changes.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wallet_menu_love_found_help, menu);
        Skin.getSkin(this).enableMenuChangeable(this, menu, R.menu.wallet_menu_love_found_help);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The help item opens the love-fund help page; every item selection is reported as
        // handled.
        if (item.getItemId() == R.id.wallet_withdraw_help) {
            AppFactory.instance().goPage(this, helpUrl());
        }

        return true;
    }

    /**
     * Joins the configured protocol host with the help path and a current-millisecond timestamp,
     * so each call produces a different query string.
     */
    private String helpUrl() {
        getResources().getConfiguration().locale.getLanguage();
        return WalletEnv.getInstance().getmWalletProtocolHost()
                + "/walletprotocol/?protocolCode=LoveFundHelpProtocol&timestamp="
                + String.valueOf(System.currentTimeMillis());
    }

    /**
     * Treats anything within one millionth of zero as zero, e.g. 0.0000005 counts as zero but 0.01
     * does not, so a float parsed from the cash total compares reliably.
     */
    private boolean isZero(double value) {
        return value < 0.000001 && value > -0.000001;
    }
}
