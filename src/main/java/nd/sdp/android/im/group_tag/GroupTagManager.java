/*
 * Keeps an in-memory list of group tags and refreshes it in the background. A refresh fetches from
 * the server when no version is stored or the stored copy is at least 300 seconds old, and
 * otherwise reads the JSON cached in GroupCommonConfig. Server results that carry items are
 * written back to that config along with their version and fetch time. A lookup that misses
 * returns a placeholder tag and starts a sync, so later lookups can find the real tag.
 */
package nd.sdp.android.im.group_tag;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable;
import com.nd.sdp.android.proxylayer.environment.EnvironmentProxy;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.network.NetworkUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.common.utils.rx.SimpleSubscriber;

import java.io.IOException;

import nd.sdp.android.im.contact.group.model.GroupCommonConfig;
import nd.sdp.android.im.group_tag.bean.DefaultGroupTag;
import nd.sdp.android.im.group_tag.bean.GroupTagBean;
import nd.sdp.android.im.group_tag.bean.GroupTagList;
import nd.sdp.android.im.group_tag.dao.GetGroupTagDao;
import nd.sdp.android.im.sdk.SynState;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class GroupTagManager implements SingleInstantiatable {

    private static final String TAG = "GroupTagManager";

    public static final String KEY_DATA = "KEY_GROUP_TAG";

    public static final String KEY_TIME = "KEY_GROUP_TAG_UPDATE_TIME";

    public static final String KEY_VERSION = "KEY_GROUP_TAG_VERSION";

    /**
     * Cache lifetime in seconds, compared against the elapsed time computed in sync.
     */
    private static final long SYNC_DURATION = 300;

    /**
     * Written on the network scheduler thread and read by callers, hence volatile.
     */
    private volatile GroupTagList mGroupTagList;

    /**
     * Guards against starting a second sync while one is running; reset to unstart on failure so a
     * later call retries.
     */
    private volatile SynState mSynState = SynState.unstart;

    private Subscription mSubscription;

    public static GroupTagManager getInstance() {
        return Instance.get(GroupTagManager.class);
    }

    public GroupTagBean getGroupTagById(int id) {
        // A linear scan by tag id; a null list, or no matching item, falls through to the
        // placeholder.
        if (mGroupTagList != null) {
            for (GroupTagBean item : mGroupTagList.getItems()) {
                if (item != null && item.getTag() == id) {
                    return item;
                }
            }
        }
        sync(EnvironmentProxy.getContext());
        return new DefaultGroupTag(id);
    }

    public void onInit(Context context) {
        sync(context);
    }

    /**
     * 检查当前群标签是否在有效期内，过期则重新获取
     */
    public synchronized void sync(Context context) {
        // Because the method is synchronized, the check of mSynState and the later set to syning
        // cannot interleave between threads.
        if (mSynState == SynState.syning) {
            LogProxy.i(TAG, "im-group-android:syncing now");
            return;
        }
        LogProxy.i(TAG, "im-group-android:start sync");
        // Any earlier subscription is cancelled before a new one is built, even when the network
        // check below aborts this call.
        RxJavaUtils.doUnsubscribe(mSubscription);
        // Without a network, the state stays unchanged, so the next call tries again.
        if (!NetworkUtils.isNetworkAvaiable(context)) {
            LogProxy.i(TAG, "im-group-android:sync abort by invalid network");
            return;
        }
        mSynState = SynState.syning;
        mSubscription = Observable.create(new Observable.OnSubscribe<GroupTagList>() {
            @Override
            public void call(Subscriber<? super GroupTagList> o) {
                try {
                    GroupTagList list = null;
                    long version = GroupCommonConfig.getLong(KEY_VERSION);
                    // A stored version of zero or less means nothing valid is cached, so the
                    // server is always asked.
                    if (version <= 0) {
                        list = getTagFromSever(version);
                    } else {
                        long time = GroupCommonConfig.getLong(KEY_TIME);
                        // For example, a fetch time 400000 ms ago gives 400 s, which is at least
                        // 300, so the server is queried; 120000 ms ago gives 120 s and the local
                        // cache is used.
                        long duration = (System.currentTimeMillis() - time) / 1000;
                        LogProxy.i(TAG, "im-group-android:sync time passed: " + duration + ",cached group tag:" + mGroupTagList);
                        if (duration >= SYNC_DURATION) {
                            list = getTagFromSever(version);
                        } else {
                            // 未过期时使用本地缓存的标签
                            list = getLocalTags();
                        }
                    }
                    // The list can be null if the DAO returned null; lookups then fall back to
                    // placeholders.
                    mGroupTagList = list;
                    mSynState = SynState.success;
                    o.onNext(list);
                    o.onCompleted();
                } catch (Exception e) {
                    o.onError(e);
                    mSynState = SynState.unstart;
                }
            }
        })
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .subscribe(new SimpleSubscriber());
    }

    private GroupTagList getTagFromSever(long version) throws Exception {
        LogProxy.i(TAG, "im-group-android:get tag from sever");
        if (!UCProxy.isUCLogin()) {
            throw new Exception("uc is not login");
        }
        GroupTagList tagList;
        tagList = (new GetGroupTagDao()).getTagsByVersion(version);
        if (tagList != null) {
            // An empty item list from the server falls back to the local cache and leaves the
            // stored data, version and time untouched.
            if ((version > 0 && tagList.getItems() == null) || tagList.getItems().size() == 0) {
                tagList = getLocalTags();
            } else {
                String json = (new ObjectMapper()).writeValueAsString(tagList);
                GroupCommonConfig.saveString(KEY_DATA, json);
                GroupCommonConfig.saveLong(KEY_VERSION, tagList.getVersion());
                // The fetch time saved here is what the expiry check in sync measures against.
                GroupCommonConfig.saveLong(KEY_TIME, System.currentTimeMillis());
                LogProxy.i(TAG, "im-group-android:update local tags:" + json);
            }
        }
        return tagList;
    }

    private GroupTagList getLocalTags() throws IOException {
        GroupTagList tagList;
        String json = GroupCommonConfig.getString(KEY_DATA);
        // With no cached JSON, a fresh empty list with version 0 is returned.
        if (!TextUtils.isEmpty(json)) {
            tagList = (new ObjectMapper()).readValue(json, GroupTagList.class);
        } else {
            tagList = GroupTagList.newInstance();
        }
        return tagList;
    }
}
