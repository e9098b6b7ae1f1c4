/*
 * Batch "return the flowers" screen. On create it loads the two daily receive limits off the main
 * thread, then builds three FlowerRebateFragment pages and their tabs, and fetches the remaining
 * flower count. Both send buttons read the visible fragment's selection and check it against the
 * stored remaining count. The send path checks every receiver against the blacklist, drops blocked
 * uids, asks the service which groups are still valid, and sends each group separately. Local
 * rebate status is updated as it goes. All Rx work is held in mSubscriptions, which is released in
 * onDestroy.
 */
package com.nd.android.flower.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nd.android.backpacksystem.sdk.bean.SendFlowerPostData;
import com.nd.android.backpacksystem.sdk.util.ConstDefine;
import com.nd.android.flower.R;
import com.nd.android.flower.adapter.FlowerRebatePagerAdapter;
import com.nd.android.flower.fragment.FlowerRebateFragment;
import com.nd.android.flower.service.FlowerService;
import com.nd.android.flower.utils.CommonUtils;
import com.nd.android.flower.utils.FlowerFloatingWinManager;
import com.nd.android.flower.utils.NetWorkUtils;
import com.nd.android.flower.utils.ToastUtils;
import com.nd.android.flower.utils.UserUtils;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.android.blacklistlibrary.PullBlackManager;
import com.nd.sdp.android.support.TabLayoutCompat;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 批量回赠鲜花题目
 */
public class FlowerRebateActivity extends SocialBaseCompatActivity {
    /**
     * Log tag for the per-group send results.
     */
    private static final String TAG = "FlowerRebateActivity";

    /**
     * Tags the MulFlowerSendActivity launch so onActivityResult only handles that result.
     */
    private static final int REQUEST_CODE = 1001;
    /**
     * Indexed by tab position in setTabTitle, so the resource array needs at least one entry per
     * tab.
     */
    private String[] mTabTitles;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Holds the three pages in tab order; stays empty until the config load reaches refresh, and
     * getCurrentFragment returns null while it is empty.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    //鲜花足迹表中类型
    private int mItemType;
    //生日当天回赠上限
    private int mDayPerReceiveFlowerCountBirth;
    //非生日回赠上限
    private int mDayPerReceiveFlowerCount;

    /**
     * Caps how many names one toast section lists; the rest are summed up as a count.
     */
    private int PULL_BLACK_TOAST_PERSON_COUNT = 5;
    /**
     * Collects the sends, blacklist checks and local status updates so onDestroy can cancel them
     * together.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set here, but views are only looked up in refresh once the limits arrive.
        super.onCreate(savedInstanceState);
        setTitle(getText(R.string.flower_rebate_flower));
        setContentView(R.layout.flower_rebate_activity);
        getDayPerReceiveFlowerConfig(this);
    }

    /**
     * Static and weakly held, so the IO thread and its callbacks keep no strong reference to the
     * activity. If the activity is already gone when the work runs, the Single errors instead of
     * calling the service. Results are applied only while the activity is not finishing. A failure
     * leaves the screen without pages and shows only the common failure toast.
     */
    private static void getDayPerReceiveFlowerConfig(FlowerRebateActivity act) {
        WeakReference<FlowerRebateActivity> weakReference = new WeakReference<>(act);
        Single.create(new Single.OnSubscribe<int[]>() {
            @Override
            public void call(SingleSubscriber<? super int[]> singleSubscriber) {
                if (weakReference.get() != null) {
                    singleSubscriber.onSuccess(FlowerService.getFlowerReceiveConfigs(weakReference.get()));
                } else {
                    singleSubscriber.onError(new Throwable());
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<int[]>() {
                    @Override
                    public void onSuccess(int[] ints) {
                        if (weakReference.get() != null && !weakReference.get().isFinishing()) {
                            weakReference.get().refresh(ints);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        FlowerRebateActivity activity = weakReference.get();
                        if (activity != null && !activity.isFinishing()) {
                            ToastUtils.display(activity, R.string.flower_common_fail);
                        }
                    }
                });
    }

    /**
     * Index 0 of the config array is the birthday limit and index 1 the non-birthday limit.
     * initView must run first because it assigns mViewPager and mTabLayout, which the adapter and
     * tab setup below use.
     */
    private void refresh(int[] ints) {
        mDayPerReceiveFlowerCountBirth = ints[0];
        mDayPerReceiveFlowerCount = ints[1];
        initView();
        FlowerFloatingWinManager.getInstance().setOperatingActivity(FlowerRebateActivity.this);
        //tab title
        mTabTitles = getResources().getStringArray(R.array.flower_rebate_flower_tab_title);
        // Each page gets its position and both limits; only the third page gets true for the flag.
        mFragmentList.add(FlowerRebateFragment.getInstance(0,
                false,
                mDayPerReceiveFlowerCountBirth,
                mDayPerReceiveFlowerCount));
        mFragmentList.add(FlowerRebateFragment.getInstance(1,
                false,
                mDayPerReceiveFlowerCountBirth,
                mDayPerReceiveFlowerCount));
        mFragmentList.add(FlowerRebateFragment.getInstance(2,
                true,
                mDayPerReceiveFlowerCountBirth,
                mDayPerReceiveFlowerCount));
        FlowerRebatePagerAdapter flowerRebatePagerAdapter = new FlowerRebatePagerAdapter(getSupportFragmentManager(),
                mFragmentList);
        mViewPager.setAdapter(flowerRebatePagerAdapter);
        // setupWithViewPager creates tabs from the adapter, so setTabTitle must come after it to
        // overwrite their text.
        mTabLayout.setupWithViewPager(mViewPager);
        setTabTitle();

        // Read before getLeftFlower because the remaining-count query is made for this item type.
        mItemType = ConstDefine.getFlowerItemTypeFromLocal(this);
        //获取批量回赠剩余鲜花
        getLeftFlower(false);
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.vp_flower_rebate);
        // With three pages, a limit of 2 keeps all of them alive, so switching tabs does not
        // recreate the fragment that getCurrentFragment casts.
        mViewPager.setOffscreenPageLimit(2);

        TextView tv = (TextView) findViewById(R.id.tv_send_to_them);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int peopleAmount = getPeopleAmount();
                // Nothing is selected on the visible page, so the click does nothing.
                if (peopleAmount == 0) {
                    return;
                }
                // Taken together the condition passes only when the stored remaining count is
                // positive and at least the number of selected people. For example, 3 flowers left
                // with 5 people selected shows the not-enough toast, while 5 left with 5 people
                // opens the picker.
                if (FlowerService.getGloballeft(FlowerRebateActivity.this) > 0
                        && (FlowerService.getGloballeft(FlowerRebateActivity.this) <= 0
                        || FlowerService.getGloballeft(FlowerRebateActivity.this) >= peopleAmount)) {
                    // The picker gets the people count, remaining flowers, item type and both
                    // limits. Its chosen per-person count comes back through onActivityResult.
                    Intent intent = new Intent(FlowerRebateActivity.this, MulFlowerSendActivity.class);
                    intent.putExtra("people_amount", peopleAmount);
                    intent.putExtra("flower_count", FlowerService.getGloballeft(FlowerRebateActivity.this));
                    intent.putExtra("item_type", mItemType);
                    intent.putExtra("day_per_receive_count_birth",mDayPerReceiveFlowerCountBirth);
                    intent.putExtra("day_per_receive_count",mDayPerReceiveFlowerCount);
                    startActivityForResult(intent, REQUEST_CODE);
                } else {
                    ToastUtils.display(FlowerRebateActivity.this, R.string.flower_not_enough_flower);
                }
            }
        });

        TextView tvRebate = (TextView) findViewById(R.id.tv_equivalent_rebate);
        tvRebate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doEquivalentRebate();
            }
        });


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.flower_rebate_flower);
        //tab layout
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mTabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.flower_rebate_tab_text_color),
                ContextCompat.getColor(this, R.color.flower_rebate_tab_select_text_color));
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.flower_rebate_tab_indicator_color));
        mTabLayout.setSelectedTabIndicatorHeight(getResources().getDimensionPixelOffset(R.dimen.flower_rebate_tab_indicator_height));
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        TabLayoutCompat.addOnTabSelectedListener(mTabLayout, new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // false switches pages without the scroll animation.
                mViewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Maps the ViewPager position straight into mFragmentList, which relies on the adapter keeping
     * the same order.
     */
    private FlowerRebateFragment getCurrentFragment() {
        if (mFragmentList.isEmpty()) {
            return null;
        }
        int position = mViewPager.getCurrentItem();
        return (FlowerRebateFragment) mFragmentList.get(position);
    }

    private void setTabTitle() {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setText(mTabTitles[i]);
            }
        }
    }

    /**
     * 获取剩余鲜花数
     */
    private void getLeftFlower(final boolean isNeedEquivalentRebate) {
        // A result of -1 marks a failed fetch. The stored global count is then left as it was and
        // no rebate is retried. A successful fetch stores the count and, when
        // isNeedEquivalentRebate is set, re-enters doEquivalentRebate with the fresh value.
        FlowerService.getFlowerLeft(this, mItemType, new FlowerService.OnFlowerResultListener() {
            @Override
            public void onResult(int mNum, DaoException e) {
                if (-1 != mNum) {
                    FlowerService.setGlobalLeft(FlowerRebateActivity.this, mNum);
                    if (isNeedEquivalentRebate) {
                        doEquivalentRebate();
                    }
                }

            }
        });
    }

    /**
     * A negative stored count is treated as not yet loaded, so it is fetched first and this method
     * runs again from the callback. Otherwise the visible page's total rebate amount must not
     * exceed the remaining count. For example, 10 left against an amount of 12 shows the
     * not-enough toast.
     */
    private void doEquivalentRebate() {
        FlowerRebateFragment flowerRebateFragment = getCurrentFragment();
        if (flowerRebateFragment == null) {
            return;
        }
        int peopleAmount = flowerRebateFragment.getPeopleAmount();
        if (peopleAmount == 0) {
            return;
        }
        if (FlowerService.getGloballeft(this) >= 0) {
            if (FlowerService.getGloballeft(this) < flowerRebateFragment.getRebateFlowerAmount()) {
                ToastUtils.display(this, R.string.flower_not_enough_flower);
            } else {
                equivalentRebate();
            }
        } else {
            getLeftFlower(true);
        }
    }

    /**
     * Passes 0 as the count to the fragment's post data builder, unlike the picker path, which
     * passes the chosen per-person count.
     */
    private void equivalentRebate() {
        if (FlowerService.getGloballeft(this) <= 0) {
            return;
        }
        sendFlower(0);
    }

    private void sendFlower(int flowerCount) {
        // Checked before any post data is built, so an offline tap changes neither the fragment
        // nor local state.
        if (!NetWorkUtils.JudgeNetWorkStatus(this)) {
            ToastUtils.display(this, R.string.flower_network_error);
            return;
        }
        final FlowerRebateFragment flowerRebateFragment = getCurrentFragment();
        if (flowerRebateFragment == null) {
            return;
        }
        List<SendFlowerPostData> postDataList = flowerRebateFragment.getSendFlowerPostData(flowerCount);
        if (postDataList == null || postDataList.isEmpty()) {
            return;
        }
        final List<SendFlowerPostData> finalPostDataList = postDataList;
        // Gathers the uid of every item in every group so that one blacklist query covers the
        // whole batch. The uids are parsed from the items' string uids.
        final List<Long> multiCheckUids = new ArrayList<>();
        int size = finalPostDataList.size();
        for (int i = 0; i < size; ++i) {
            for (SendFlowerPostData.SendFlowerPostDataItem item : finalPostDataList.get(i).getItems()) {
                multiCheckUids.add(Long.valueOf(item.getUid()));
            }
        }

        mSubscriptions.add(PullBlackManager.INSTANCE.checkMultiPersonPullBlackResultAsyn(multiCheckUids)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, List<Long>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed blacklist check does not block the rebate: everything is sent
                        // unfiltered.
                        sendMultiFlowerByGroup(flowerRebateFragment, finalPostDataList, null);
                    }

                    @Override
                    public void onNext(Map<String, List<Long>> stringListMap) {
                        // Only these two keys mean someone is blocked; any other map content sends
                        // unfiltered.
                        if (!stringListMap.containsKey("blacklist_event_list_me_map_key")
                                && !stringListMap.containsKey("blacklist_black_list_map_key")) {
                            sendMultiFlowerByGroup(flowerRebateFragment, finalPostDataList, null);
                        } else {
                            showBlackListCheckToastAndContinueSend(stringListMap,
                                    new SendFlowerAfterCheckBlackListAndToastListener() {
                                        @Override
                                        public void sendMultiFlower(List<Long> pullListUids) {
                                            // Converted back to strings because the fragment and
                                            // CommonUtils filter by string uid. A null list stays
                                            // null, which later means no filtering.
                                            List<String> stringUidList = null;
                                            if (pullListUids != null) {
                                                stringUidList = new ArrayList<>();
                                                for (Long uid : pullListUids) {
                                                    stringUidList.add(uid.toString());
                                                }
                                            }
                                            sendMultiFlowerByGroup(flowerRebateFragment, finalPostDataList, stringUidList);
                                        }
                                    });
                        }
                    }
                }));
    }

    private void showBlackListCheckToastAndContinueSend(final Map<String, List<Long>> map,
                                                        final SendFlowerAfterCheckBlackListAndToastListener listener) {
        // A missing key yields an empty list, so the name lookup and toast text for that direction
        // come out empty.
        final List<Long> pullBlackMeList = getPullBlackList(map, "blacklist_event_list_me_map_key");
        final List<Long> myPullBlackList = getPullBlackList(map, "blacklist_black_list_map_key");
        // Uids blocked in either direction are merged into one filter list for the send.
        final List<Long> pullBlackInteractionList = new ArrayList<>(pullBlackMeList);
        pullBlackInteractionList.addAll(myPullBlackList);
        // zip waits for both name lookups. The toast reads: people who blocked you, then people
        // you blocked, then the fixed failure suffix.
        mSubscriptions.add(Observable.zip(UserUtils.queryUserNameMulti(pullBlackMeList),
                UserUtils.queryUserNameMulti(myPullBlackList),
                new Func2<List<String>, List<String>, String>() {
                    @Override
                    public String call(List<String> pullBlackMeListNames, List<String> myPullBlackListNames) {
                        StringBuilder toastStringBuilder = handlerToastContent(pullBlackMeListNames,
                                pullBlackMeList,
                                true);
                        toastStringBuilder.append(handlerToastContent(myPullBlackListNames, myPullBlackList, false));
                        toastStringBuilder.append(getString(R.string.flower_multi_send_flower_check_black_result_fail));
                        return toastStringBuilder.toString();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a name lookup failure no toast is shown, but the blacklisted uids are
                        // still removed before sending.
                        listener.sendMultiFlower(pullBlackInteractionList);
                    }

                    @Override
                    public void onNext(String s) {
                        Toast.makeText(FlowerRebateActivity.this, s, Toast.LENGTH_SHORT).show();
                        listener.sendMultiFlower(pullBlackInteractionList);
                    }
                }));

    }

    // TODO: 这里的处理可以抽成公共方法
    private StringBuilder handlerToastContent(List<String> userNames, List<Long> userIds, boolean pullListTo) {
        StringBuilder toastStringBuilder = new StringBuilder();
        if (!userIds.isEmpty()) {
            int i = 0;
            while (i < userIds.size() && i != PULL_BLACK_TOAST_PERSON_COUNT) {
                toastStringBuilder.append(userNames.get(i)).append(",");
                ++i;
            }
            toastStringBuilder = new StringBuilder(toastStringBuilder.substring(0, toastStringBuilder.length() - 1));
            if (userIds.size() > PULL_BLACK_TOAST_PERSON_COUNT) {
                toastStringBuilder.append(String.format(getString(R.string.flower_multi_send_flower_check_black_result_person_sub_append),
                        userIds.size()));
            }
            // pullListTo picks the "blocked you" suffix for the first list and the "blocked by
            // you" suffix for the second.
            toastStringBuilder.append(getString(pullListTo ?
                    R.string.flower_multi_send_flower_check_pull_black_your :
                    R.string.flower_multi_send_flower_check_pull_black_by_your));
        }
        return toastStringBuilder;
    }

    private List<Long> getPullBlackList(Map<String, List<Long>> map, String key) {
        if (map.containsKey(key)) {
            return map.get(key);
        }
        return new ArrayList<>();
    }

    /**
     * A non-null pullFilterList means blacklisted receivers were found. They are removed from the
     * page and marked locally as handled before the rest is sent.
     */
    private void sendMultiFlowerByGroup(final FlowerRebateFragment flowerRebateFragment,
                                        List<SendFlowerPostData> mSendFlowerPostDataList,
                                        List<String> pullFilterList) {
        List<SendFlowerPostData> pullFilterPostDataList;
        if (pullFilterList != null) {
            // 把被过滤uid在FlowerRebateFragment对应的数据列表中清除
            // 在本地插到鲜花足迹表中
            flowerRebateFragment.clearListByUids(pullFilterList);
            // Only the items for the filtered uids are picked out of a copy, so marking them
            // locally does not touch the list used for the send.
            pullFilterPostDataList = CommonUtils.getMultiFlowerByUids(CommonUtils.copySendFlowerPostDatas(mSendFlowerPostDataList),
                    pullFilterList);
            mSubscriptions.add(FlowerService.updateLocalRebateStatus(pullFilterPostDataList));
        }

        // Filtering is applied to the list returned by copySendFlowerPostDatas rather than to
        // mSendFlowerPostDataList, which the empty-result branch below still passes whole to
        // updateLocalRebateStatus.
        List<SendFlowerPostData> copyPostDataList = CommonUtils.copySendFlowerPostDatas(mSendFlowerPostDataList);
        CommonUtils.sendMultiFlowerFilterUids(copyPostDataList, pullFilterList);
        //过滤被拉黑的数据后没有需要回赠的数据
        if (0 == CommonUtils.computeSendFlowerSize(copyPostDataList)) {
            return;
        }

        //查询有效的分组列表
        final List<SendFlowerPostData> mSendFlowerPostDatasFinal = copyPostDataList;
        // The service returns only the groups that can still receive today.
        mSubscriptions.add(FlowerService.handlerBatchFlowerValidCountInfoList(this,
                mItemType,
                mSendFlowerPostDatasFinal)
                .subscribe(new Action1<List<SendFlowerPostData>>() {
                    @Override
                    public void call(List<SendFlowerPostData> sendFlowerPostDatas) {
                        // No group is valid. The page is emptied and all requested items are
                        // marked locally. The daily limit toast appears only when no blacklist
                        // toast was already shown.
                        if (0 == CommonUtils.computeSendFlowerSize(sendFlowerPostDatas)) {
                            flowerRebateFragment.showEmptyList();
                            if (pullFilterList == null) {
                                String ret = FlowerRebateActivity.this.getResources().getString(R.string.flower_multi_send_flower_fail_tips,
                                        mDayPerReceiveFlowerCount);
                                ToastUtils.display(FlowerRebateActivity.this,
                                        ret);
                            }
                            mSubscriptions.add(FlowerService.updateLocalRebateStatus(mSendFlowerPostDataList));
                            return;
                        }
                        doSendMultiFlowerByGroup(flowerRebateFragment, sendFlowerPostDatas, pullFilterList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // If the validity query fails, the filtered copy is sent unchecked.
                        doSendMultiFlowerByGroup(flowerRebateFragment, mSendFlowerPostDatasFinal, pullFilterList);
                    }
                }));

    }

    /**
     * Each non-null group is sent as its own request, so one failed group does not stop the
     * others. A failure reverts only that group's local rebate data. The page clearing, success
     * toast and local status update below run right after the requests are started, not after they
     * finish.
     */
    private void doSendMultiFlowerByGroup(final FlowerRebateFragment flowerRebateFragment,
                                          List<SendFlowerPostData> mSendFlowerPostDataList,
                                          List<String> pullFilterList) {
        final int len = mSendFlowerPostDataList.size();
        for (int i = 0; i < len; ++i) {
            final SendFlowerPostData sendFlowerPostData = mSendFlowerPostDataList.get(i);
            if (sendFlowerPostData == null) {
                continue;
            }
            final int finalI = i;
            mSubscriptions.add(FlowerService.mulSendFlower(this, mItemType, sendFlowerPostData,
                    new FlowerService.OnMulSendFlowerCallBack() {
                        @Override
                        public void onResult(String result) {
                            Logger.d(TAG, "总共" + len + "组，第" + (finalI + 1) + "组回赠成功");
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            //如果发送回赠失败，把状态改回未赠送
                            mSubscriptions.add(FlowerService.revertLocalRebateData(sendFlowerPostData));
                            Logger.e(TAG, "总共" + len + "组，第" + (finalI + 1) + "组回赠失败:" + throwable.getMessage());
                        }
                    }));
        }

        //去掉已经赠送的列表
        List<String> uidList = new ArrayList<>();
        for (SendFlowerPostData sendFlowerPostData : mSendFlowerPostDataList) {
            for (SendFlowerPostData.SendFlowerPostDataItem item : sendFlowerPostData.getItems()) {
                uidList.add(item.getUid());
            }
        }
        flowerRebateFragment.clearListByUids(uidList);
        // The success toast counts the sent items and is skipped after a blacklist toast, as in
        // the empty-result branch.
        if (pullFilterList == null) {
            int validCount = CommonUtils.computeSendFlowerSize(mSendFlowerPostDataList);
            if (validCount > 0) {
                ToastUtils.display(this,
                        String.format(getString(R.string.flower_send_flower_success), validCount));
            }

        }
        mSubscriptions.add(FlowerService.updateLocalRebateStatus(mSendFlowerPostDataList));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_CODE ties this to the picker started from the send button.
        if (RESULT_OK == resultCode && REQUEST_CODE == requestCode) {
            if (data.hasExtra("valid_send_flower")) {
                int flowerCount = data.getIntExtra("valid_send_flower", -1);
                int peopleAmount = getPeopleAmount();
                // Both values must be positive. The remaining count must cover every person at the
                // chosen count. For example, 4 people at 3 flowers each need at least 12 left.
                if (flowerCount > 0 && peopleAmount > 0) {
                    if (FlowerService.getGloballeft(this) >= (peopleAmount * flowerCount)) {
                        sendFlower(flowerCount);
                    } else {
                        ToastUtils.display(this, R.string.flower_not_enough_flower);
                        // Returning here also skips the super call for this result.
                        return;
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns 0 when no page exists yet, which the send button treats as nothing to send.
     */
    private int getPeopleAmount() {
        FlowerRebateFragment flowerRebateFragment = getCurrentFragment();
        if (flowerRebateFragment != null) {
            return flowerRebateFragment.getPeopleAmount();
        }

        return 0;
    }

    @Override
    protected void onDestroy() {
        // clear cancels the running work, and unsubscribe makes any subscription added later by a
        // late callback get cancelled as soon as it is added.
        mSubscriptions.clear();
        mSubscriptions.unsubscribe();
        super.onDestroy();
    }

    /**
     * Receives the blacklisted uids, in both directions, to drop before sending.
     */
    private interface SendFlowerAfterCheckBlackListAndToastListener {
        void sendMultiFlower(List<Long> uids);
    }

}
