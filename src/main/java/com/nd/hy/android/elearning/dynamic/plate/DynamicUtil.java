/*
 * Polls the server for feed items published after the newest one already seen, and passes them to
 * a callback as typed content objects. loadInsertData stops any earlier poll, checks its guards,
 * seeds mNewestTimestamp and starts an RxJava interval. Each tick calls getIncreDatas with the
 * current mNewestTimestamp. That method asks DynamicStore for up to five newer items and reverses
 * them so the newest comes first. It then moves mNewestTimestamp to that item's publish time and
 * hands the batch through disposeInsertData to the callback. disposeContent, which is public and
 * static, turns each item's content map into an IContent chosen by its category.
 */
package com.nd.hy.android.elearning.dynamic.plate;

import android.util.Log;

import com.google.gson.Gson;
import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.dynamic.module.AlbumContent;
import com.nd.hy.android.elearning.dynamic.module.CommunityInfoContent;
import com.nd.hy.android.elearning.dynamic.module.CommunityMemberContent;
import com.nd.hy.android.elearning.dynamic.module.DynamicType;
import com.nd.hy.android.elearning.dynamic.module.DynamicVo;
import com.nd.hy.android.elearning.dynamic.module.IContent;
import com.nd.hy.android.elearning.dynamic.module.PagerResultDynamicVo;
import com.nd.hy.android.elearning.dynamic.module.PendingMessageContent;
import com.nd.hy.android.elearning.dynamic.module.SimpleHomeworkContent;
import com.nd.hy.android.elearning.dynamic.module.SimpleScoreContent;
import com.nd.hy.android.elearning.dynamic.module.Source;
import com.nd.hy.android.elearning.dynamic.module.WeiBoContent;
import com.nd.hy.android.elearning.dynamic.service.store.DynamicStore;
import com.nd.hy.android.elearning.dynamic.util.TimeUtil;
import com.nd.hy.ele.channel.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Description: 加号相关，轮询并插入加号数据
 */

public class DynamicUtil {
    /**
     * Categories that disposeContent turns into pending-message content. The list is a public,
     * mutable static shared by every instance, so adding to it changes the mapping for all
     * callers.
     */
    public static List<String> filterString = new ArrayList<>();

    static {
        filterString.add("E_NOTICE");
        filterString.add("E_VOTING");
        filterString.add("E_NEW_VOTE");
        filterString.add("E_ACTIVITY2");
        filterString.add("E_CHECKINCARD");
        filterString.add("E_QUESTIONNAIRE");
        filterString.add("E_NEWS");
        filterString.add("E_SIMPLETIMETABLE");
        filterString.add("SCHOOL_COURSE");
    }

    /**
     * Supplies the I/O schedulers for both the interval and each request, and is the fragment that
     * isFragmentAttached checks.
     */
    BaseEleFragment mBaseEleFragment;
    /**
     * The running interval. stopLoadInsert ends it, and each loadInsertData call replaces it.
     */
    Subscription mSubAddDynamic;
    /**
     * Condition prefix for the query. The time bound is appended as text: a filter F and timestamp
     * 1500 give "F and pub_date gt 1500".
     */
    private String filter;
    loadInsertDataBack iLoadInsertDataBack;

    /**
     * Publish time of the newest item delivered so far. Each tick reads it and each successful
     * request advances it; while it is 0, ticks send no request.
     */
    long mNewestTimestamp;

    /**
     * E_ALBUM is handled as album content. Every other constant here also appears in filterString.
     */
    public static final String E_VOTING = "E_VOTING";//投票
    public static final String E_NEW_VOTE = "E_NEW_VOTE";//投票
    public static final String E_NOTICE = "E_NOTICE";//通知
    public static final String E_ACTIVITY2 = "E_ACTIVITY2";//报名活动
    public static final String E_CHECKINCARD = "E_CHECKINCARD";//签到
    public static final String E_QUESTIONNAIRE = "E_QUESTIONNAIRE";//问卷调查
    public static final String E_ALBUM = "E_ALBUM";//相册
    public static final String E_NEWS = "E_NEWS";//新闻
    public static final String E_SIMPLETIMETABLE = "E_SIMPLETIMETABLE";//课程表
    public static final String SCHOOL_COURSE = "SCHOOL_COURSE";//自建课程

    public String getFilter() {
        return this.filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public static DynamicUtil get(BaseEleFragment baseEleFragment, String filter, loadInsertDataBack backCall) {
        return new DynamicUtil(baseEleFragment, filter, backCall);
    }

    public DynamicUtil(BaseEleFragment baseEleFragment, String filter, loadInsertDataBack loadInsertData) {
        this.mBaseEleFragment = baseEleFragment;
        this.filter = filter;
        this.iLoadInsertDataBack = loadInsertData;
    }

    /**
     * Receives the converted contents, newest first, and the timestamp that becomes the next lower
     * bound. The list can be empty when no item's category maps to a content type.
     */
    public interface loadInsertDataBack {
        void loadInsertData(List<IContent> iContents, long timestamp);
    }

    public void stopLoadInsert() {
        try {
            // Does nothing if no poll was started or it has already ended. Only the interval is
            // unsubscribed; a request already sent by getIncreDatas holds its own subscription and
            // can still reach the callback.
            if (null != mSubAddDynamic && !mSubAddDynamic.isUnsubscribed()) {
                mSubAddDynamic.unsubscribe();
            }
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }
    }

    /**
     * 返回 true 表示 fragment 未附加
     */
    private boolean isFragmentAttached() {
        // Returns true when the fragment is absent, has no activity or is not added, so callers
        // return on true.
        if (null == mBaseEleFragment || null == mBaseEleFragment.getActivity() || !mBaseEleFragment.isAdded()) {
            Ln.e("isFragmentAttached:false");
            return true;
        }
        return false;
    }

    /**
     * 加载新的动态数据
     *
     * @param showDynamic      控制是否展示
     * @param interval         间隔时间
     * @param bizType          分类
     * @param timestampDefault 默认时间戳
     */
    public void loadInsertData(final boolean showDynamic, final long interval, final String bizType, final long timestampDefault) {
        // Stopping first makes a repeat call replace the poll instead of stacking a second one.
        // Because of this, a call that fails any guard below acts purely as a stop.
        stopLoadInsert();
        if (interval <= 0) {
            return;
        }
        if (StringUtil.isBlank(filter)) {
            return;
        }
        if (!showDynamic) {
            return;
        }
        Ln.d("loadInsertData");
        // Seeded before the attached check. With timestampDefault 0, ticks run but getIncreDatas
        // sends nothing.
        mNewestTimestamp = timestampDefault;
        if (isFragmentAttached()) {
            return;
        }

        // The first tick comes after one interval, then one tick per interval. For interval 30,
        // requests go out at 30 s, 60 s and so on.
        mSubAddDynamic = Observable
                .interval(interval, interval, TimeUnit.SECONDS)//Observable.interval :轮询接口
                .compose(mBaseEleFragment.applyIoSchedulers())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        Log.d("wwwyyy", "call: aLong:-->" + aLong);
                        // Passes the field, not timestampDefault, so each request starts from the
                        // latest timestamp delivered.
                        getIncreDatas(showDynamic, bizType, mNewestTimestamp);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error ends the interval stream, so polling stays stopped until
                        // loadInsertData is called again.
                        Ln.d(throwable.getMessage());
                    }
                });
    }

    private void getIncreDatas(boolean showDynamic, String bizType, long timestamp) {
        // A zero timestamp means there is no lower bound yet, so no request is sent.
        if (timestamp == 0) {
            return;
        }
        if (!showDynamic) {
            return;
        }
        // Asks for five items at offset 0 in ascending order, which gives the oldest five after
        // the bound. With seven new items t1..t7, one tick gets t1..t5 and moves the bound to t5;
        // the next tick gets t6 and t7.
        DynamicStore.get()
                .getAddBizIncreDynamic(bizType, false, 5, 0, filter
                        + " and pub_date gt " + timestamp, "pub_date asc")// "pub_date asc " 增量更新
                .compose(mBaseEleFragment.applyIoSchedulers())
                .map(new Func1<PagerResultDynamicVo, PagerResultDynamicVo>() {
                    @Override
                    public PagerResultDynamicVo call(PagerResultDynamicVo pagerResultDynamicVo) {
                        //倒序一下  使最新的时间戳在最前面
                        if (pagerResultDynamicVo != null && pagerResultDynamicVo.getItems() != null && !pagerResultDynamicVo.getItems().isEmpty()) {
                            // Reverses the list in place, so the same list object reaches the
                            // subscriber newest first.
                            Collections.reverse(pagerResultDynamicVo.getItems());
                        }
                        return pagerResultDynamicVo;
                    }
                })
                .subscribe(new Action1<PagerResultDynamicVo>() {
                    @Override
                    public void call(PagerResultDynamicVo vo) {
                        if (null != vo && null != vo.getItems() && !vo.getItems().isEmpty()) {
                            // Falls back to the request's bound when the first item is null, so
                            // the timestamp never moves backwards.
                            mNewestTimestamp = timestamp;
                            if (vo.getItems().get(0) != null) {
                                // After reversal the first item is the newest, so its pub_date
                                // becomes the next lower bound.
                                mNewestTimestamp = TimeUtil.formatDateToTimestamp(vo.getItems().get(0).getPub_date());//新增的动态的时间戳
                            }
                            disposeInsertData(vo, mNewestTimestamp);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request is only logged. mNewestTimestamp is left unchanged, so
                        // the next tick asks for the same range again.
                        Ln.d(throwable.getMessage());
                    }
                });
    }

    /**
     * 处理加号数据，插入到现有的数据中
     *
     * @param vo
     * @param timestamp
     */
    private void disposeInsertData(PagerResultDynamicVo vo, long timestamp) {
        List<DynamicVo> items = vo.getItems();
        if (null == items || items.isEmpty()) {
            return;
        }
        // The conversion can drop every item, yet the callback is still called, with an empty
        // list.
        List<IContent> contents = disposeContent(vo);
        if (null != iLoadInsertDataBack) {
            iLoadInsertDataBack.loadInsertData(contents, timestamp);
        }
    }

    /**
     * Converts items in their given order. Items without a source, with an empty content map, or
     * with an unmatched category are skipped.
     */
    public static List<IContent> disposeContent(PagerResultDynamicVo vo) {
        List<DynamicVo> items;
        HashMap<String, Object> map;//返回结果的content(Map)
        List<IContent> iContents = new ArrayList<>();
        items = vo.getItems();
        if (null == items) {
            items = new ArrayList<>();
        }
        for (DynamicVo dynamicVo : items) {
            Source source = dynamicVo.getSource();
            if (null == source) {
                continue;
            }
            map = source.getContent();
            if (null == map || map.isEmpty()) {
                continue;
            }
            // The category is compared case-sensitively with each constant's stored string.
            if (DynamicType.COMMUNITY_MEMBER.getType().equals(dynamicVo.getCategory())) {
                //当动态数据type为COMMUNITY_MEMBER:
                CommunityMemberContent content = new CommunityMemberContent();
                content.setDynamicType(DynamicType.COMMUNITY_MEMBER.getType());
                content.setCommunityId((String) map.get("community_id"));
                content.setCommunityName((String) map.get("community_name"));
                content.setUserName((String) map.get("user_name"));
                try {
                    // Appending "" turns any value into text for Long.valueOf. Text that is not a
                    // plain integer, such as "12.0" or "null", throws; the exception is logged,
                    // uid stays unset, and operate_type is skipped because both share this try.
                    content.setUid(Long.valueOf(map.get("uid") + ""));
                    if (map.containsKey("operate_type")) {
                        // The cast succeeds only when the value is an Integer; any other type
                        // throws, and the exception is caught and logged.
                        content.setOperateType((Integer) map.get("operate_type"));//操作类型
                    }
                } catch (Exception e) {
                    Ln.d(e.getMessage());
                }
                // Takes the time from the content map, whereas MICROBLOG takes the item's
                // pub_date.
                content.setTime((String) map.get("time"));
                iContents.add(content);
                continue;

            } else if (DynamicType.MICROBLOG.getType().equals(dynamicVo.getCategory())) {
                WeiBoContent content = new WeiBoContent();
                content.setDynamicType(DynamicType.MICROBLOG.getType());
                content.setContent((String) map.get("content"));
                try {
                    // The cast requires uid to be an Integer. Otherwise the exception is logged
                    // and uid stays unset, while content, time and display name are still filled.
                    content.setUid(Long.valueOf(Integer.toString((Integer) map.get("uid"))));
                } catch (Exception e) {
                    Ln.d(e.getMessage());
                }
                content.setTime(dynamicVo.getPub_date());
                content.setDisplayName((String) map.get("display_name"));
                iContents.add(content);
                continue;
            } else if (DynamicType.PENDING_MESSAGE.getType().equals(dynamicVo.getCategory()) || filterString.contains(dynamicVo.getCategory())) {
                //通知和其他
                Gson gson = new Gson();
                // Serialising the map to JSON and reading it back lets Gson apply the target
                // class's field mappings.
                String json = gson.toJson(map);
                PendingMessageContent content = gson.fromJson(json, PendingMessageContent.class);
                content.setDynamicType(DynamicType.PENDING_MESSAGE.getType());
                iContents.add(content);
                continue;
            } else if (DynamicType.ALBUM.getType().equals(dynamicVo.getCategory()) || DynamicType.ALBUM_BATCH_ADD_PHOTO.getType().equals(dynamicVo.getCategory()) || DynamicType.E_ALBUM.getType().equals(dynamicVo.getCategory()) || "E_ABLUM".equals(dynamicVo.getCategory())) {
                //  相册
                Gson gson = new Gson();
                String json = gson.toJson(map);
                AlbumContent content = gson.fromJson(json, AlbumContent.class);
                content.setDynamicType(DynamicType.ALBUM.getType());
                iContents.add(content);
                continue;
            } else if (DynamicType.COMMUNITY_INFO.getType().equals(dynamicVo.getCategory())) {
                Gson gson = new Gson();
                String json = gson.toJson(map);
                CommunityInfoContent content = gson.fromJson(json, CommunityInfoContent.class);
                content.setDynamicType(DynamicType.COMMUNITY_INFO.getType());
                iContents.add(content);
            } else if (DynamicType.E_SIMPLEHOMEWORK.getType().equals(dynamicVo.getCategory())) {
                Gson gson = new Gson();
                String json = gson.toJson(map);
                SimpleHomeworkContent content = gson.fromJson(json, SimpleHomeworkContent.class);
                content.setDynamicType(DynamicType.E_SIMPLEHOMEWORK.getType());
                iContents.add(content);
            } else if (DynamicType.E_SCORE_MANAGE.getType().equals(dynamicVo.getCategory())) {
                Gson gson = new Gson();
                String json = gson.toJson(map);
                SimpleScoreContent content = gson.fromJson(json, SimpleScoreContent.class);
                content.setDynamicType(DynamicType.E_SCORE_MANAGE.getType());
                iContents.add(content);
            }
        }
        // Categories that match no branch, such as WELCOME_GUIDE_FOR_TEACHER, are left out, so the
        // result can be shorter than the item list.
        return iContents;
    }
}
