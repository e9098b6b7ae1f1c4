/*
 * Lets the user pick a past day, week, month, quarter or year and hands the pick back to the
 * calling screen as result extras. The screen has two modes, switched by securityCb. In public
 * mode, mListType and the text-to-timestamp map mtextTimeMap set the pick, and a wheel dialog
 * limits choices to the range from the earliest data time to now. In the "only me" mode, myAdapter
 * and the MyHistoryActivity result set mListType_mine and mSelectTimeStramp. loadData sends two
 * requests. One fills the earliest times that bound the wheels, and the other fills the private
 * list. Any timestamp read by the text in dateTv needs that text to be put into mtextTimeMap
 * first.
 */
package com.nd.android.weiboui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weibo.bean.hot.HotEarliestInfo;
import com.nd.android.weibo.bean.hot.HotEarliestList;
import com.nd.android.weibo.bean.hot.HotHistoryCount;
import com.nd.android.weibo.bean.hot.HotHistoryCountList;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.adapter.HistoryAdapter;
import com.nd.android.weiboui.adapter.MyHistoryAdapter;
import com.nd.android.weiboui.adapter.historyselect.CustomNumericWheelAdapter;
import com.nd.android.weiboui.adapter.historyselect.DayAdapter;
import com.nd.android.weiboui.adapter.historyselect.MonthAdapter;
import com.nd.android.weiboui.adapter.historyselect.MonthWeekAdapter;
import com.nd.android.weiboui.adapter.historyselect.QuarterAdapter;
import com.nd.android.weiboui.adapter.historyselect.YearAdapter;
import com.nd.android.weiboui.dialog.SelectDateView;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.utils.common.DateUtils;
import com.nd.android.weiboui.utils.common.ToastUtil;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.wheelview.wheel.WheelView;
import com.nd.social.wheelview.wheel.listener.OnWheelChangedListener;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.EventAspect;

public class HistorySelectActivity extends WeiboInfoBaseActivity implements View.OnClickListener {
    private static final String TAG = HistorySelectActivity.class.getName();

    /**
     * Request code used both when launching MyHistoryActivity in onClick and when matching its
     * reply in onActivityResult.
     */
    public static final int REQUEST_MYHISTORYLISTDATE = 0;

    private ListView historyLv;
    private CheckBox securityCb;
    private TextView dateTv;
    private View timeSelectView;
    private HistoryAdapter adapter;
    private MyHistoryAdapter myAdapter;

    /**
     * Type codes follow the switch in buryingPoint: 0 day, 1 week, 2 month, 3 quarter, 5 year.
     */
    private int mListType;// 本页面的所选类型
    /**
     * Sorted in place to ascending order by initData, so the last element is the largest type
     * code.
     */
    private int[] mListTypes;// 要融合的类型
    private int mListType_mine; // myHistoryActivity的类型
    /**
     * The earliest-time fields stay 0 until the first request in loadData succeeds, and the wheel
     * ranges are built from whatever they hold at that moment.
     */
    private long mEarlistDayTime; // 最早存在的日级数据
    private long mEarlistWeekTime;// 最早存在的周级数据
    private long mEarlistMonthTime;// 最早存在的月级数据
    private long mEarlistQuarterTime;// 最早存在的季级数据
    private long mEarlistYearTime;// 最早存在的年级数据
    private View onlymeView;

    /**
     * Maps each text ever shown in dateTv to its timestamp. Entries are only added, never removed,
     * and a repeated text overwrites its old value. fillPopViewData, initWheelFromText and
     * onOptionsItemSelected all look up the current dateTv text here.
     */
    private Map<String, Long> mtextTimeMap = new HashMap<String, Long>();
    private SelectDateView mSelectDateView;
    private MaterialDialog materialDialog;

    /**
     * Timestamp of the private pick, set from myAdapter, from its first loaded item, or from the
     * MyHistoryActivity reply.
     */
    private long mSelectTimeStramp; // myHistoryActivity的selectTimestamp

    private List<HotHistoryCount> mHotHistoryCountList;
    private String mBizContextId;
    private String mScopeType;
    private String mScopeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventAspect.statisticsEvent(this, "social_weibo_page_microblog_history_select ",null);
    }

    @Override
    protected int getViewResId() {
        return R.layout.weibo_activity_history_select;
    }

    @Override
    protected void initIntent() {
        // The scope and bizContextId read here are passed on to both service calls and to
        // MyHistoryActivity.
        mListTypes = getIntent().getIntArrayExtra("history_select_listtypes");
        mScopeType = MicroblogScopeHelper.getScopeTypeAndIdInIntent(getIntent(), "scope_type", null);
        mScopeId = MicroblogScopeHelper.getScopeTypeAndIdInIntent(getIntent(), "scope_id", null);
        mBizContextId = getIntent().getStringExtra("bizContextId");
        // The default {5, 1, 3, 0} becomes {0, 1, 3, 5} after the sort in initData.
        if (mListTypes == null) {
            mListTypes = new int[] { 5, 1, 3, 0 };// 默认显示年、周、季、日
        }
    }

    @Override
    protected void initView() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.weibo_history_filter);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mSelectDateView = new SelectDateView(this);
        // One dialog is built and reused. Each show only refills the wheels inside
        // mSelectDateView.
        materialDialog = new MaterialDialog.Builder(this)
                .customView(mSelectDateView, false)
                .positiveText(R.string.weibo_confirm)
                .negativeText(R.string.weibo_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // On confirm, the text and timestamp are read for the current mListType.
                        // The pair is stored so later lookups by the shown text succeed.
                        String textTime = mSelectDateView.getWholeText(mListType);
                        long timeStrmap = mSelectDateView.getCurrentTimeStramp(mListType);
                        dateTv.setText(textTime);
                        mtextTimeMap.put(textTime, timeStrmap);
                        hidePopView();
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        hidePopView();
                    }
                }).build();

        historyLv = (ListView) this.findViewById(R.id.history_lv);
        securityCb = (CheckBox) this.findViewById(R.id.security_cb);
        dateTv = (TextView) this.findViewById(R.id.date_tv);
        timeSelectView = this.findViewById(R.id.time_select_ll);
        onlymeView = this.findViewById(R.id.onlyme_view);

        // The public adapter lists the allowed types. The private adapter starts with no data and
        // is filled once the count request returns.
        adapter = new HistoryAdapter(this, mListTypes);
        myAdapter = new MyHistoryAdapter(this, null);

        historyLv.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        securityCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each mode keeps its own current choice, so switching only swaps the adapter and
                // shows that adapter's text. Neither mode's choice is reset.
                if (isChecked) {
                    historyLv.setAdapter(myAdapter);
                    dateTv.setText(myAdapter.getCurrentChooseTimeText());

                } else {
                    historyLv.setAdapter(adapter);
                    dateTv.setText(adapter.getCurrentChooseTimeText());
                }

            }

        });

        adapter.setOnChooseListener(new HistoryAdapter.OnChooseListener() {

            @Override
            public void onChoose(int listType) {
                // Picking a public type resets the text to that type's latest period through
                // setDateTextByType, which also records the text in mtextTimeMap.
                mListType = listType;
                setDateTextByType(mListType);
            }

        });

        myAdapter.setOnChooseListener(new MyHistoryAdapter.OnChooseListener() {

            @Override
            public void onChoose(long timeStamp, int listType) {
                // The private pick stores its timestamp directly and does not use mtextTimeMap.
                mListType_mine = listType;
                mSelectTimeStramp = timeStamp;
                dateTv.setText(DateUtils.getTextFromTimeStramp(HistorySelectActivity.this, timeStamp, listType));
            }

        });

        timeSelectView.setOnClickListener(this);

    }

    @Override
    protected void initData() {

        // The month lists are built here because changeDate reads them to choose 31 or 30 days.
        // Any month in neither list is treated as February.
        String[] bigMonths = new String[] { "1", "3", "5", "7", "8", "10", "12" };
        String[] littleMonths = new String[] { "4", "6", "9", "11" };
        mBigMonthsList = Arrays.asList(bigMonths);
        mLittleMonthsList = Arrays.asList(littleMonths);

        // mListTypes must not be empty, or the index below is out of range. After the sort, the
        // assignment inside the call makes the largest type the default. For example, {5, 1, 3, 0}
        // becomes {0, 1, 3, 5}, so mListType is 5.
        Arrays.sort(mListTypes);
        setDateTextByType(mListType = mListTypes[mListTypes.length - 1]);
        loadData();
    }

    private void setDateTextByType(int listType) {
        // The text and timestamp come from DateUtils for the given type and are stored as a pair
        // before the text is shown, which keeps later map lookups valid.
        String dateText = DateUtils.getLastTimeTextByType(this, listType);
        long timeStamp = DateUtils.getLastTimeStrampByType(this, listType);
        mtextTimeMap.put(dateText, timeStamp);
        dateTv.setText(dateText);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == timeSelectView.getId()) {
            // In private mode the choice is made in MyHistoryActivity, and the result comes back
            // in onActivityResult. In public mode the wheel dialog opens.
            if (securityCb.isChecked()) {
                WeiboActivityUtils.toMyHistoryActivity(this, mListType_mine, REQUEST_MYHISTORYLISTDATE, mScopeType, mScopeId, mBizContextId);
            } else {
                // The dialog is shown before the fill, and the fill resets every wheel from the
                // text currently in dateTv.
                showPopView();
                fillPopViewData();
            }
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Every finish path, including the confirm menu and navigate-up, plays this exit
        // animation.
        overridePendingTransition(0, R.anim.exit_history_select);
    }

    private void loadData() {
        // The two requests are independent, so either callback may run first. Each callback only
        // writes its own fields.
        postCommand(new RequestCommand<HotEarliestList>() {
            @Override
            public HotEarliestList execute() throws Exception {
                return MicroblogServiceFactory.INSTANCE.getMicroblogHotService()
                        .getHotEarliest(mScopeType, mScopeId, mBizContextId);
            }
        }, new CommandCallback<HotEarliestList>() {
            @Override
            public void onSuccess(HotEarliestList obj) {
                // On a null result the earliest times keep their previous values, 0 at first.
                if (obj == null) {
                    return;
                }
                List<HotEarliestInfo> items = obj.getItems();
                // Each item sets the earliest time for its type. A repeated type keeps the last
                // value, and types such as 4 are ignored.
                for (HotEarliestInfo hot : items) {
                    int type = hot.getType();
                    switch (type) {
                        case 0:// 日
                            mEarlistDayTime = hot.getValue();
                            break;
                        case 1:// 周
                            mEarlistWeekTime = hot.getValue();
                            break;
                        case 2:// 月
                            mEarlistMonthTime = hot.getValue();
                            break;
                        case 3:// 季
                            mEarlistQuarterTime = hot.getValue();
                            break;
                        case 5:// 年
                            mEarlistYearTime = hot.getValue();
                            break;

                    }
                }
                // The wheels are refilled so the dialog picks up the new bounds. This only happens
                // in public mode, where the dialog is used.
                if (!securityCb.isChecked()) {
                    fillPopViewData();
                }
            }

            @Override
            public void onFail(Exception e) {
                ToastUtil.show(HistorySelectActivity.this, e);
            }
        });

        postCommand(new RequestCommand<HotHistoryCountList>() {
            @Override
            public HotHistoryCountList execute() throws DaoException {
                return MicroblogServiceFactory.INSTANCE.getMicroblogHotService()
                        .getHotHistoryCountList(GlobalSetting.getUid() + "", mScopeType, mScopeId, mBizContextId);
            }
        }, new CommandCallback<HotHistoryCountList>() {
            @Override
            public void onSuccess(HotHistoryCountList obj) {
                if (obj == null) {
                    return;
                }

                // An empty list hides the private-mode view and leaves mHotHistoryCountList unset.
                if (obj.getItems().size() == 0) {
                    onlymeView.setVisibility(View.GONE);
                } else {
                    // convertData filters and sorts this same list in place. So
                    // mHotHistoryCountList, and what is given to myAdapter, are the filtered,
                    // sorted items.
                    mHotHistoryCountList = obj.getItems();
                    convertData(mHotHistoryCountList);
                    // If every item had a type not in mListTypes, the filtered list is empty and
                    // private mode is hidden again.
                    if (mHotHistoryCountList.isEmpty()) {
                        onlymeView.setVisibility(View.GONE);
                        return;
                    }
                    onlymeView.setVisibility(View.VISIBLE);
                    // After the descending sort the first item has the largest type. For example,
                    // types 0, 5, 3 with mListTypes {0, 1, 3, 5} sort to 5, 3, 0, so
                    // mListType_mine becomes 5. The timestamp is then seeded from the adapter's
                    // current choice.
                    mListType_mine = getTheBigNum(mHotHistoryCountList);
                    myAdapter.addData(mHotHistoryCountList);
                    mSelectTimeStramp = myAdapter.getCurrentChooseTime();
                }
            }

            @Override
            public void onFail(Exception e) {
                ToastUtil.show(HistorySelectActivity.this, e);
            }
        });

    }

    private void showPopView() {
        materialDialog.show();
    }

    private void hidePopView() {
        materialDialog.dismiss();
    }

    private void fillPopViewData() {
        // Wheel listeners are reset first so listeners from an earlier fill do not stack with the
        // ones added below.
        mSelectDateView.initWheelListener();

        // The dateTv text must be a key in mtextTimeMap. Otherwise get returns null and longValue
        // throws. The year and month of that timestamp decide which month, week, quarter or day
        // range is loaded first.
        String dateStr = dateTv.getText().toString();
        // 以此当前year、month、type判断
        int year = DateUtils.getYear(mtextTimeMap.get(dateStr).longValue());
        int month = DateUtils.getMonth(mtextTimeMap.get(dateStr).longValue());

        CustomNumericWheelAdapter firdWv_daty;
        CustomNumericWheelAdapter firdWv_daty_monthdata;
        CustomNumericWheelAdapter firdWv_quarterdata;
        CustomNumericWheelAdapter firdWv_monthdata;
        CustomNumericWheelAdapter firdWv_weekdata;

        // Each case sets which of the three wheels show, then builds the year wheel from the
        // earliest year of that type up to the current or previous year. Next it fills the
        // dependent wheel for the shown date's year and positions the wheels from the text. Last,
        // it adds listeners that rebuild the dependent wheels when the year changes.
        switch (mListType) {
            case 0:// 日
                mSelectDateView.wheelShow(true, true, true);
                // 第一级年份
                if (DateUtils.isFirstDay()) {// 如果当天是1月1号，则去年年份，月份按12月天数计算
                    firdWv_daty_monthdata = new CustomNumericWheelAdapter(this, DateUtils.getYear(mEarlistDayTime), DateUtils.getYear() - 1, getString(R.string.weibo_format_year) , true);
                } else {
                    firdWv_daty_monthdata = new CustomNumericWheelAdapter(this, DateUtils.getYear(mEarlistDayTime), DateUtils.getYear(), getString(R.string.weibo_format_year) , true);
                }
                // Order matters here. The month and day adapters must exist before
                // initWheelFromText positions the wheels on them.
                mSelectDateView.setFirstWvAdapter(firdWv_daty_monthdata);
                setMonthData_Day(year);
                setDayData(year, month);
                initWheelFromText();

                // The adapter is copied to a variable the listener can capture, so it can map a
                // wheel index back to a year.
                firdWv_daty = firdWv_daty_monthdata;
                mSelectDateView.addFirstWvChangingListener(new OnWheelChangedListener() {
                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        // 先更新月份
                        int selUmber = firdWv_daty.getitemNum(newValue);
                        setMonthData_Day(selUmber);
                        mSelectDateView.setSecondWvItem(0, true);
                        // 再更新天
                        int secMber_month = mSelectDateView.getSecondViewItemNum_Day();
                        int firMber_year = firdWv_daty.getitemNum(newValue);
                        setDayData(firMber_year, secMber_month);
                        mSelectDateView.setThirdWvItem(1);
                    }

                });

                mSelectDateView.addSecondWvChangingListener(new OnWheelChangedListener() {

                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        // When the month changes, only the day list is rebuilt, for the year and
                        // month now shown.
                        int firMber_year = mSelectDateView.getFirstViewItemNum_Day();
                        int secMber_month = mSelectDateView.getSecondViewItemNum_Day();
                        setDayData(firMber_year, secMber_month);
                        mSelectDateView.setThirdWvItem(1);
                    }

                });

                break;
            case 1:// 周
                // Week mode shows only the year and week wheels.
                mSelectDateView.wheelShow(true, true, false);
                // 第一级年份
                if (DateUtils.isInFirstWeek()) {// 当前日期属于第一周内，则年份按上一年计算
                    firdWv_weekdata = new CustomNumericWheelAdapter(this, DateUtils.getYear(mEarlistWeekTime), DateUtils.getYear() - 1, getString(R.string.weibo_format_year));
                } else {
                    firdWv_weekdata = new CustomNumericWheelAdapter(this, DateUtils.getYear(mEarlistWeekTime), DateUtils.getYear(), getString(R.string.weibo_format_year));
                }
                mSelectDateView.setFirstWvAdapter(firdWv_weekdata);
                // The week list starts from the shown date's year, so initWheelFromText can then
                // select the week.
                setWeekData(year);

                initWheelFromText();

                final CustomNumericWheelAdapter firdWv_week = firdWv_weekdata;
                mSelectDateView.addFirstWvChangingListener(new OnWheelChangedListener() {

                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        // 先更新周
                        setWeekData(firdWv_week.getitemNum(newValue));
                        mSelectDateView.setSecondWvItem(0, true);
                    }
                });

                break;
            case 2:// 月
                // Month mode uses the same two-wheel layout. setMonthData gives the month range
                // for the selected year.
                mSelectDateView.wheelShow(true, true, false);
                // 第一级年份
                if (DateUtils.isInFirstMonth()) {// 当前日期属于第一月内，则年份按上一年计算
                    firdWv_monthdata = new CustomNumericWheelAdapter(this, DateUtils.getYear(mEarlistMonthTime), DateUtils.getYear() - 1, getString(R.string.weibo_format_year), true);
                } else {
                    firdWv_monthdata = new CustomNumericWheelAdapter(this, DateUtils.getYear(mEarlistMonthTime), DateUtils.getYear(), getString(R.string.weibo_format_year), true);
                }
                mSelectDateView.setFirstWvAdapter(firdWv_monthdata);
                setMonthData(year);

                initWheelFromText();

                final CustomNumericWheelAdapter firdWv_month = firdWv_monthdata;
                mSelectDateView.addFirstWvChangingListener(new OnWheelChangedListener() {

                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        // 先更新月
                        setMonthData(firdWv_month.getitemNum(newValue));
                        mSelectDateView.setSecondWvItem(0, true);
                    }
                });

                break;
            case 3:// 季
                // Quarter mode uses the same two-wheel layout. setQuarterData gives the quarter
                // range.
                mSelectDateView.wheelShow(true, true, false);
                // 第一级年份
                if (DateUtils.isInFirstQuarter()) {// 当前日期属于第一季内，则年份按上一年计算
                    firdWv_quarterdata = new CustomNumericWheelAdapter(this, DateUtils.getYear(mEarlistQuarterTime), DateUtils.getYear() - 1, getString(R.string.weibo_format_year), true);
                } else {
                    firdWv_quarterdata = new CustomNumericWheelAdapter(this, DateUtils.getYear(mEarlistQuarterTime), DateUtils.getYear(), getString(R.string.weibo_format_year), true);
                }
                mSelectDateView.setFirstWvAdapter(firdWv_quarterdata);
                setQuarterData(year);

                initWheelFromText();

                final CustomNumericWheelAdapter firdWv_quarter = firdWv_quarterdata;
                mSelectDateView.addFirstWvChangingListener(new OnWheelChangedListener() {

                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        // 先更新季
                        setQuarterData(firdWv_quarter.getitemNum(newValue));
                        mSelectDateView.setSecondWvItem(0, true);
                    }
                });

                break;
            case 5:// 年
                // Year mode shows only the middle wheel. It lists years from the earliest year of
                // yearly data up to the current year, and the hidden wheels get adapters built
                // with only a context.
                mSelectDateView.wheelShow(false, true, false);
                // 第一级年份
                mSelectDateView.setFirstWvAdapter(new CustomNumericWheelAdapter(this));
                YearAdapter sec_yearAdapter = new YearAdapter(this, DateUtils.getYear(mEarlistYearTime), DateUtils.getYear(), getString(R.string.weibo_format_year), true);
                mSelectDateView.setSecondWvAdapter(sec_yearAdapter);
                mSelectDateView.setThirdWvAdapter(new CustomNumericWheelAdapter(this));
                initWheelFromText();

                break;
        }

    }

    private void setWeekData(int selYear) {

        // There are four cases. If the earliest data is in the current year, the range runs from
        // the earliest week to the last-week timestamp, whatever year is selected. Otherwise the
        // current year ends at the last week, the earliest year starts at the earliest week, and
        // any other year is complete.
        int earlist_year = DateUtils.getYear(mEarlistWeekTime);// 最早时间

        if (earlist_year == DateUtils.getCurrentYear()) {// 开通微博本年
            mSelectDateView.setSecondWvAdapter(new MonthWeekAdapter(this, mEarlistWeekTime, DateUtils.getLastWeekTimeStramp()));
        } else {
            if (selYear == DateUtils.getCurrentYear()) {// 当前选择年为今年
                mSelectDateView.setSecondWvAdapter(new MonthWeekAdapter(this, DateUtils.getLastWeekTimeStramp(), false));
            } else {
                if (selYear == earlist_year) {// 当前选择年为开通微博起始年
                    mSelectDateView.setSecondWvAdapter(new MonthWeekAdapter(this, mEarlistWeekTime, true));
                } else {
                    mSelectDateView.setSecondWvAdapter(new MonthWeekAdapter(this, selYear));
                }

            }
        }
    }

    private void setQuarterData(int selYear) {

        // The current quarter is left out. For example, if the current quarter is 3, the current
        // year offers 1 to 2. If the earliest data is in quarter 2 of the current year, the range
        // is 2 to 2.
        int earlist_year = DateUtils.getYear(mEarlistQuarterTime);

        if (earlist_year == DateUtils.getCurrentYear()) {// 开通微博本年
            // When the earliest year is the current year, this one range is used for whatever
            // selYear is passed.
            mSelectDateView.setSecondWvAdapter(new QuarterAdapter(this, selYear, DateUtils.getQuarter(mEarlistQuarterTime), DateUtils.getCurrentQuarter() - 1,
                    getString(R.string.weibo_format_quarter)));
        } else {
            if (selYear == DateUtils.getCurrentYear()) {// 当前选择年为今年
                mSelectDateView.setSecondWvAdapter(new QuarterAdapter(this, selYear, 1, DateUtils.getCurrentQuarter() - 1, getString(R.string.weibo_format_quarter)));
            } else {
                if (selYear == earlist_year) {// 当前选择年为开通微博起始年
                    mSelectDateView.setSecondWvAdapter(new QuarterAdapter(this, selYear, DateUtils.getQuarter(mEarlistQuarterTime), 4, getString(R.string.weibo_format_quarter)));
                } else {
                    mSelectDateView.setSecondWvAdapter(new QuarterAdapter(this, selYear, 1, 4, getString(R.string.weibo_format_quarter)));
                }

            }
        }
    }

    private void setMonthData(int selYear) {
        // Months follow the same rule as quarters, and the current month is left out. For example,
        // in month 7 the current year offers 1 to 6, and an earliest year that starts in month 9
        // offers 9 to 12.
        int earlist_year = DateUtils.getYear(mEarlistMonthTime);// 起始年

        if (earlist_year == DateUtils.getCurrentYear()) {// 开通微博本年
            mSelectDateView.setSecondWvAdapter(new MonthAdapter(this, selYear, DateUtils.getMonth(mEarlistMonthTime), DateUtils.getCurrentMonth() - 1,
                    getString(R.string.weibo_format_month)));
        } else {
            if (selYear == DateUtils.getCurrentYear()) {// 当前选择年为今年
                mSelectDateView.setSecondWvAdapter(new MonthAdapter(this, selYear, 1, DateUtils.getCurrentMonth() - 1, getString(R.string.weibo_format_month)));
            } else {
                if (selYear == earlist_year) {// 当前选择年为开通微博起始年
                    mSelectDateView.setSecondWvAdapter(new MonthAdapter(this, selYear, DateUtils.getMonth(mEarlistMonthTime), 12, getString(R.string.weibo_format_month)));
                } else {
                    mSelectDateView.setSecondWvAdapter(new MonthAdapter(this, selYear, 1, 12, getString(R.string.weibo_format_month)));
                }

            }
        }
    }

    private void setMonthData_Day(int selYear) {
        int earlist_year = DateUtils.getYear(mEarlistDayTime);// 起始年

        int endMonth;//终止月

        // On the first day of a month, no day of the current month can be picked, because
        // setDayData stops at the day before today. So the month list ends one month earlier. For
        // example, on day 1 of month 6 it ends at 5.
        if (DateUtils.getCurrentDay() == 1) {
            endMonth = DateUtils.getCurrentMonth() - 1;
        }else {
            endMonth = DateUtils.getCurrentMonth();
        }

        // The rest follows setMonthData. The only differences are the end month computed above and
        // numeric wheel adapters.
        if (earlist_year == DateUtils.getCurrentYear()) {// 开通微博本年
            mSelectDateView.setSecondWvAdapter(new CustomNumericWheelAdapter(this, DateUtils.getMonth(mEarlistDayTime), endMonth, getString(R.string.weibo_format_month)));
        } else {
            if (selYear == DateUtils.getCurrentYear()) {// 当前选择年为今年
                mSelectDateView.setSecondWvAdapter(new CustomNumericWheelAdapter(this, 1, endMonth, getString(R.string.weibo_format_month)));
            } else {
                if (selYear == earlist_year) {// 当前选择年为开通微博起始年
                    mSelectDateView.setSecondWvAdapter(new CustomNumericWheelAdapter(this, DateUtils.getMonth(mEarlistDayTime), 12, getString(R.string.weibo_format_month)));
                } else {
                    mSelectDateView.setSecondWvAdapter(new CustomNumericWheelAdapter(this, 1, 12, getString(R.string.weibo_format_month)));
                }

            }
        }
    }

    private void setDayData(int selYear, int selMonth) {
        int earlist_year = DateUtils.getYear(mEarlistDayTime);// 起始年
        int startMonth = DateUtils.getMonth(mEarlistDayTime);// 起始月
        int startDay = DateUtils.getDay(mEarlistDayTime);

        // The current month is checked first. It offers days 1 to today minus one, for example 1
        // to 9 on day 10, even if the earliest data started in this same month.
        if (selYear == DateUtils.getCurrentYear() && selMonth == DateUtils.getCurrentMonth()) {// 同一个月
            changeDate_endDay(selYear, selMonth, DateUtils.getCurrentDay() - 1);
        } else {
            // In the earliest data month, days start at the earliest day. Any other month starts
            // at day 1. The month length comes from changeDate.
            if (selYear == earlist_year && selMonth == startMonth) {// 最开始年且最开始月
                changeDate(startDay, selYear, selMonth);
            } else {
                changeDate(1, selYear, selMonth);
            }
        }

    }

    private void initWheelFromText() {
        // Positions the wheels for mListType at the timestamp stored for the current text. The
        // text must already be a key in mtextTimeMap.
        String dateStr = dateTv.getText().toString();
        mSelectDateView.initWheelFromText(mListType, mtextTimeMap.get(dateStr).longValue());
    }

    /**
     * 过滤不支持的类型，并将数据按类型降序排列
     * 
     * @param hotHistoryCountList
     */

    private void convertData(List<HotHistoryCount> hotHistoryCountList) {
        // The allowed types are boxed into a list so contains can test each item's type.
        List<Integer> mListList = new ArrayList<Integer>();
        for (int i : mListTypes) {
            mListList.add(i);
        }

        // Items are removed from the original list while looping over a copy, so the removal does
        // not break the loop's iterator.
        List<HotHistoryCount> hotHistoryCountList_copy = new ArrayList<HotHistoryCount>();
        hotHistoryCountList_copy.addAll(hotHistoryCountList);

        // 首先移除在已有参数中不存在的类型
        for (HotHistoryCount hotHistoryCount : hotHistoryCountList_copy) {
            if (!mListList.contains(hotHistoryCount.getType())) {
                hotHistoryCountList.remove(hotHistoryCount);
            }
        }

        // 排序
        Collections.sort(hotHistoryCountList, new Comparator<HotHistoryCount>() {

            @Override
            public int compare(HotHistoryCount lhs, HotHistoryCount rhs) {
                Integer tl = lhs.getType();
                // Comparing rhs to lhs gives descending order by type. For example, types [0, 5,
                // 3] become [5, 3, 0].
                return Integer.valueOf(rhs.getType()).compareTo(tl);
            }

        });

    }

    private int getTheBigNum(List<HotHistoryCount> hotHistoryCountList) {
        // This is the first element after convertData's descending sort, so it is the largest
        // type. The caller checks isEmpty before calling, because get(0) throws on an empty list.
        return hotHistoryCountList.get(0).getType();
    }

    private List<String> mBigMonthsList;
    private List<String> mLittleMonthsList;

    /**
     * 根据当前月判断这天最大限度
     */
    private void changeDate(int startDay, int year, int month) {
        // Big months get 31 days and little months 30. Any other month gets the leap-year rule: a
        // year divisible by 4 but not 100, or divisible by 400, has 29 days, so a year divisible
        // by 100 but not 400 has 28.
        if (mBigMonthsList.contains(String.valueOf(month))) {
            mSelectDateView.setThirdWvAdapter(new DayAdapter(this, year, month, startDay, 31, getString(R.string.weibo_format_day)));
        } else if (mLittleMonthsList.contains(String.valueOf(month))) {
            mSelectDateView.setThirdWvAdapter(new DayAdapter(this, year, month, startDay, 30, getString(R.string.weibo_format_day)));
        } else {
            int dayNum;
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                dayNum = 29;
            } else {
                dayNum = 28;
            }
            mSelectDateView.setThirdWvAdapter(new DayAdapter(this, year, month, startDay, dayNum, getString(R.string.weibo_format_day)));
            // Only in the February branch, if the current day wheel item plus one is past the
            // month length, the wheel is reset to item 1.
            if (mSelectDateView.getThirdWvItem() + 1 > dayNum) {
                mSelectDateView.setThirdWvItem(1);
            }
        }
    }

    private void changeDate_endDay(int year, int month, int endDay) {
        // Used only for the current month. Days run from 1 to the end day passed in.
        mSelectDateView.setThirdWvAdapter(new DayAdapter(this, year, month, 1, endDay, getString(R.string.weibo_format_day)));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Navigate-up logs an event before finishing and returns true to show it was handled.
        performBack();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This confirm item has id Menu.FIRST, which onOptionsItemSelected matches. It is always
        // shown in the toolbar with a skinned icon.
        MenuItem importantTaskItem = menu.add(Menu.NONE, Menu.FIRST, 100, R.string.weibo_confirm);
        // 修改图标
        setMenuIconFromSkin(importantTaskItem, R.drawable.general_top_icon_confirm);
        importantTaskItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == Menu.FIRST) {
            Intent intent = new Intent();

            // The shown text is always returned. The timestamp and type come from the mode in use.
            // In public mode the timestamp comes from mtextTimeMap, so the shown text must be a
            // key there.
            intent.putExtra("history_select_timetext", dateTv.getText().toString());
            if (securityCb.isChecked()) {
                intent.putExtra("history_select_timestamp", mSelectTimeStramp);
                intent.putExtra("history_select_listtype", mListType_mine);
            } else {

                intent.putExtra("history_select_timestamp", mtextTimeMap.get(dateTv.getText().toString()).longValue());
                intent.putExtra("history_select_listtype", mListType);
            }

            // buryingPoint reads the timestamp back from the intent, so it must run after the
            // extras are put.
            buryingPoint(intent);

            setResult(RESULT_OK, intent);
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void buryingPoint(Intent intent) {
        MapScriptable<String, Object> map = new MapScriptable<String, Object>();
        // The type is chosen the same way as in the result. Unknown type codes leave filterType
        // out, but the event is still logged.
        switch (securityCb.isChecked() ? mListType_mine : mListType) {
            case 0:
                map.put("filterType", "day");
                break;
            case 1:
                map.put("filterType", "week");
                break;
            case 2:
                map.put("filterType", "month");
                break;
            case 3:
                map.put("filterType", "quarter");
                break;
            case 5:
                map.put("filterType", "year");
                break;
            default:
                break;
        }

        // Takes the timestamp just written to the intent. 0 is used only if it is missing.
        map.put("time", intent.getLongExtra("history_select_timestamp", 0));
        EventAspect.statisticsEvent(this, "social_weibo_rank_action_view_needed", map);
    }

    private void performBack() {
        EventAspect.statisticsEvent(this, "weibo_components001001002001005004001003", null);
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the MyHistoryActivity reply is handled. It updates the text and the private
        // timestamp, but leaves mListType_mine as it was.
        if (requestCode == REQUEST_MYHISTORYLISTDATE && resultCode == RESULT_OK) {
            if (data != null) {
                dateTv.setText(data.getStringExtra("history_select_timetext"));
                mSelectTimeStramp = data.getLongExtra("history_select_timestamp", 0);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is passed straight to the superclass, so unlike performBack it logs no event.
        super.onBackPressed();
    }
    
}
