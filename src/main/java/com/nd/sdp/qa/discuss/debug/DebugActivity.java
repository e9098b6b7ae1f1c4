/*
 * A debug screen that runs the discussion features against fixed sample identifiers. The list
 * button swaps a DiscussListPageFragment into a container, publish opens DiscussPublishActivity,
 * follow and unfollow hand a prebuilt QuestionVo to DiscussFollowHelper, and the query handlers
 * subscribe to follow lookups and write each result to Logcat. Every handler first calls
 * TouchUtils.isFastClick() and does nothing when it returns true. Apart from the two bound views
 * and the log tag, the handlers share no state, so each click stands alone.
 */
package com.nd.sdp.qa.discuss.debug;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.nd.sdp.qa.discuss.R;
import com.nd.sdp.qa.discuss.base.page.BizActivity;
import com.nd.sdp.qa.discuss.model.bo.DiscussOwnerParam;
import com.nd.sdp.qa.discuss.model.vo.IdAndTimeVo;
import com.nd.sdp.qa.discuss.model.vo.QuestionVo;
import com.nd.sdp.qa.discuss.request.manager.DiscussFollowManager;
import com.nd.sdp.qa.discuss.storage.table.DiscussFollowPo;
import com.nd.sdp.qa.discuss.views.common.helper.DiscussFollowHelper;
import com.nd.sdp.qa.discuss.views.list.fragment.DiscussListPageFragment;
import com.nd.sdp.qa.discuss.views.publish.DiscussPublishActivity;
import com.nd.sdp.spanner.core.utils.CalendarUtils;
import com.nd.sdp.spanner.core.utils.CollectionUtils;
import com.nd.sdp.spanner.core.utils.ContextUtils;
import com.nd.sdp.spanner.core.utils.TouchUtils;
import com.nd.sdp.spanner.core.view.annotate.BindView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 调试页
 */
public class DebugActivity extends BizActivity {
    /**
     * Tag for every log line written here; the simple class name makes it "DebugActivity".
     */
    private static final String TAG = DebugActivity.class.getSimpleName();

    /**
     * The list button; onAfterCreated attaches its click listener, so the binding has to be in
     * place before that runs.
     */
    @BindView("btn_discuss_list")
    private Button mBtnList;
    /**
     * Host for the list fragment; it is made VISIBLE just before a fragment is placed in it.
     */
    @BindView("fl_fragment_container")
    private FrameLayout mFlContainer;

    @Override
    protected int getLayoutId() {
        // The layout must contain the btn_discuss_list and fl_fragment_container views named in
        // the two bindings.
        return R.layout.eqa_acty_debug;
    }

    @Override
    protected void onAfterCreated(Bundle savedInstanceState) {
        // Only the list button is wired up in code; the other public handlers take a single View
        // and return void, the signature that Android's layout onClick attribute expects.
        mBtnList.setOnClickListener(v -> {
            if (!TouchUtils.isFastClick()) {
                if (mFlContainer != null) {
                    mFlContainer.setVisibility(View.VISIBLE);
                    // The context id has the DiscussContext.X_TRAIN shape
                    // "auxo-train:%s.t_course:%s", and its second part equals the custom id passed
                    // next, with "t_course" as the custom type. replace swaps out any fragment
                    // already in the container, so repeated clicks do not stack fragments.
                    // commitAllowingStateLoss lets the commit go ahead even after the activity
                    // state was saved, at the cost of the change being lost if that state is
                    // restored.
                    ContextUtils.startFragment(getSupportFragmentManager(), DiscussListPageFragment.newInstance(new DiscussOwnerParam(
                        "auxo-train:772d10ab-5ca7-438e-a976-34f055d7cd24.t_course:80b69cf7-ecde-45f2-bfb0-19e48744eb3e",
                        "80b69cf7-ecde-45f2-bfb0-19e48744eb3e",
                        "t_course",
                        "学习宣传贯彻党的二十大精神"))).replace(R.id.fl_fragment_container).commitAllowingStateLoss();
                }
            }
        });
    }

    /**
     * Opens the publish page with a minimal owner: context id "t_course:1" is custom type
     * "t_course" and custom id "1" joined by a colon, and the target name is null.
     */
    public void publish(View view) {
        if (!TouchUtils.isFastClick()) {
            DiscussPublishActivity.startPage(this, new DiscussOwnerParam(
                "t_course:1",
                "1",
                "t_course",
            null));
        }
    }

    /**
     * Builds a sample question marked as not yet followed and passes it to
     * DiscussFollowHelper.follow with a null second argument, so nothing on this page reacts to
     * the outcome.
     */
    public void follow(View view) {
        if (!TouchUtils.isFastClick()) {
            QuestionVo vo = new QuestionVo();
            vo.setId("80b69cf7-ecde-45f2-bfb0-19e48744eb3e_76c8");
            vo.setCreateUser(260182614534L);
            vo.setUserId(260182614534L);
            vo.setCustomId("80b69cf7-ecde-45f2-bfb0-19e48744eb3e");
            vo.setCustomType("t_course");
            // The context id joins custom type and custom id with a colon, the same shape that
            // publish uses.
            vo.setContextId("t_course:80b69cf7-ecde-45f2-bfb0-19e48744eb3e");
            vo.setTitle("07111518");
            vo.setContent("测试内容");
            vo.setCreateTime("2023-07-11T15:21:22.000+0800");
            vo.setUpdateTime("2023-07-11T15:21:22.000+0800");
            vo.setCurrentUserFollow(false);

            DiscussFollowHelper.follow(vo, null);
        }
    }

    /**
     * Mirrors follow with the same sample question, except that currentUserFollow starts as true,
     * the state an unfollow begins from.
     */
    public void unfollow(View view) {
        if (!TouchUtils.isFastClick()) {
            QuestionVo vo = new QuestionVo();
            vo.setId("80b69cf7-ecde-45f2-bfb0-19e48744eb3e_76c8");
            vo.setCreateUser(260182614534L);
            vo.setUserId(260182614534L);
            vo.setCustomId("80b69cf7-ecde-45f2-bfb0-19e48744eb3e");
            vo.setCustomType("t_course");
            vo.setContextId("t_course:80b69cf7-ecde-45f2-bfb0-19e48744eb3e");
            vo.setTitle("07111518");
            vo.setContent("测试内容");
            vo.setCreateTime("2023-07-11T15:21:22.000+0800");
            vo.setUpdateTime("2023-07-11T15:21:22.000+0800");
            vo.setCurrentUserFollow(true);

            DiscussFollowHelper.unfollow(vo, null);
        }
    }

    /**
     * Uses the fixed custom id and user id to query follow records, then prints each record to
     * Logcat.
     */
    public void allFollowList(View view) {
        if (!TouchUtils.isFastClick()) {

            // subscribeOn moves the query to the IO scheduler and observeOn brings the result back
            // to the main thread. An error is logged with a null message and its throwable.
            DiscussFollowManager.queryDiscussFollowList("80b69cf7-ecde-45f2-bfb0-19e48744eb3e", 260182614534L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // An empty list logs one "No follow data" line and a separator. Otherwise each
                    // record logs its question id, its followed flag, its operate and expire times
                    // (both passed through CalendarUtils.formatToISO) and its question, ending
                    // with a separator line.
                    List<DiscussFollowPo> list = result.getResult();

                    if (CollectionUtils.isEmpty(list)) {
                        Log.d(TAG, "No follow data");
                        Log.d(TAG, "------------------------------------------");
                    } else {
                        for (DiscussFollowPo po : list) {
                            Log.d(TAG, "id: " + po.getQuestionId());
                            Log.d(TAG, "isFollowed: " + po.getFollowed());
                            Log.d(TAG, "OperateTime: " + CalendarUtils.formatToISO(po.getOperateTime()));
                            Log.d(TAG, "ExpireTime: " + CalendarUtils.formatToISO(po.getExpireTime()));
                            Log.d(TAG, "Question: " + po.getQuestion());
                            Log.d(TAG, "------------------------------------------");
                        }
                    }
                }, error -> Log.e(TAG, null, error));
        }
    }

    /**
     * Uses the same threading, logging and error handling as allFollowList; only the manager call
     * differs, calling queryValidDiscussFollowList with the same ids.
     */
    public void validFollowList(View view) {
        if (!TouchUtils.isFastClick()) {
            DiscussFollowManager.queryValidDiscussFollowList("80b69cf7-ecde-45f2-bfb0-19e48744eb3e", 260182614534L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    List<DiscussFollowPo> list = result.getResult();

                    if (CollectionUtils.isEmpty(list)) {
                        Log.d(TAG, "No follow data");
                        Log.d(TAG, "------------------------------------------");
                    } else {
                        for (DiscussFollowPo po : list) {
                            Log.d(TAG, "id: " + po.getQuestionId());
                            Log.d(TAG, "isFollowed: " + po.getFollowed());
                            Log.d(TAG, "OperateTime: " + CalendarUtils.formatToISO(po.getOperateTime()));
                            Log.d(TAG, "ExpireTime: " + CalendarUtils.formatToISO(po.getExpireTime()));
                            Log.d(TAG, "Question: " + po.getQuestion());
                            Log.d(TAG, "------------------------------------------");
                        }
                    }
                }, error -> Log.e(TAG, null, error));
        }
    }

    /**
     * Looks up follow ids by custom id alone, with no user id argument, and logs each entry's id
     * and create time, or one "No follow id data" line when the list is empty.
     */
    public void followIdList(View view) {
        if (!TouchUtils.isFastClick()) {
            DiscussFollowHelper.queryFollowIds("80b69cf7-ecde-45f2-bfb0-19e48744eb3e")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(vo -> {
                    if (CollectionUtils.isEmpty(vo)) {
                        Log.d(TAG, "No follow id data");
                        Log.d(TAG, "------------------------------------------");
                    } else {
                        for (IdAndTimeVo item : vo) {
                            Log.d(TAG, "id: " + item.getId());
                            Log.d(TAG, "CreateTime: " + item.getCreateTime());
                            Log.d(TAG, "------------------------------------------");
                        }
                    }
                }, error -> Log.e(TAG, null, error));
        }
    }

    public void isFollowed(View view) {
        if (!TouchUtils.isFastClick()) {

            // Checks the same question id that follow and unfollow use, so it can confirm their
            // effect, and logs the resulting boolean.
            DiscussFollowHelper.isFollowed("80b69cf7-ecde-45f2-bfb0-19e48744eb3e", "80b69cf7-ecde-45f2-bfb0-19e48744eb3e_76c8")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(followed -> {
                    Log.d(TAG, "isFollowed: " + followed);
                    Log.d(TAG, "------------------------------------------");
                }, error -> Log.e(TAG, null, error));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the superclass; no request codes are handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
