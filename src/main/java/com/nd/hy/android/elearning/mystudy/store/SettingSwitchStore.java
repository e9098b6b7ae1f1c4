/*
 * Reads the my-study settings in three ways: project switches from the gateway API, module
 * switches from the config center, and a locally saved copy of those module switches.
 * getMyStudyProjectSettingConfig fetches the config-center values, stamps them with the current
 * user id and saves them through DbflowBrite. queryMyStudySettingConfigOb reads that row back by
 * the same user id, so it finds nothing for a user until a fetch has emitted a non-null config.
 * Every method returns a cold Observable, so no work happens until someone subscribes.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.mystudy.module.MyStudySettingConfig;
import com.nd.hy.android.elearning.mystudy.module.MyStudySettingConfig_Table;
import com.nd.hy.android.elearning.mystudy.module.SettingSwitch;
import com.nd.hy.android.elearning.mystudy.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.mystudy.store.base.BaseMyStudyStore;
import com.nd.hy.android.elearning.mystudy.util.UCManagerUtil;
import com.nd.sdp.android.centralsdk.ConfigCentralManager;
import com.nd.sdp.android.centralsdk.model.ConfigMergeResponse;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;

public class SettingSwitchStore extends BaseMyStudyStore {

    private static final String TAG = "SettingSwitchStore";

    /**
     * Builds a new store on each call, so callers share no instance state.
     */
    public static SettingSwitchStore get() {
        return new SettingSwitchStore();
    }

    private SettingSwitchStore() {
    }

    public Observable<List<SettingSwitch>> getProjectSettings(String projectId) {
        // Network work runs on the IO scheduler and results come back on the Android main thread,
        // so subscribers may update views directly.
        return getGatewayClientApi()
                .getProjectSetting(projectId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(SchedulerFactory.getIoScheduler());
    }

    /**
     * 获取 配置
     */
    public Observable<MyStudySettingConfig> getMyStudyProjectSettingConfig() {
        // No scheduler is set here, so the blocking config-center call runs on whatever thread
        // subscribes.
        return Observable.create(new Observable.OnSubscribe<MyStudySettingConfig>() {
            @Override
            public void call(Subscriber<? super MyStudySettingConfig> subscriber) {
                ConfigMergeResponse response = null;
                MyStudySettingConfig settingConfig = null;
                final String ELE_MY_STUDY = "com.nd.sdp.component:ele-my-study";
                final String LIVE_COURSE_SWITCH = "my_study_live_course_switch";
                final String MOBILE_PERSON_RANK = "mobile_person_rank";
                final String WRONGQUESTION_MODULE_STATUS = "wrongquestion_module_status";
                final String RANK_MODULE_STATUS = "rank_module_status";
                final String FAQ_MODULE_STATUS = "faq_module_status";
                final String NOTE_MODULE_STATUS = "note_module_status";
                final String MOBILE_MEASUREMENT_MODULE_STATUS = "mobile_measurement_module_status";
                final String MYTASK_MODULE_STATUS = "mytask_module_status";
                // Any failure is only logged, so the stream never calls onError; callers get a
                // null config instead and must check for it.
                try {
                    response = ConfigCentralManager.instance()
                            .getConfigMergeRequest()
                            .getConfigsByBizType(ELE_MY_STUDY, "", false,
                                    false, true);
                    // A null response, null properties or an empty property map all leave
                    // settingConfig null, which is then emitted as the single item.
                    if (response != null && response.getProperties() != null && response.getProperties().size() > 0) {
                        final Map<String, Object> item = response.getProperties();
                        settingConfig = new MyStudySettingConfig();
                        // Each value is cast to String, and a missing key just sets null. If a
                        // value is not a String, the cast throws and the catch logs it. The object
                        // built so far is still emitted, with the earlier fields set and the rest
                        // left null.
                        settingConfig.setMyStudyLiveCourseSwitch((String) item.get(LIVE_COURSE_SWITCH));
                        settingConfig.setMobilePersonRank((String) item.get(MOBILE_PERSON_RANK));
                        settingConfig.setWrongquestionModuleStatus((String) item.get(WRONGQUESTION_MODULE_STATUS));
                        settingConfig.setRankModuleStatus((String) item.get(RANK_MODULE_STATUS));
                        settingConfig.setFaqModuleStatus((String) item.get(FAQ_MODULE_STATUS));
                        settingConfig.setNoteModuleStatus((String) item.get(NOTE_MODULE_STATUS));
                        settingConfig.setMobileMeasurementModuleStatus((String) item.get(MOBILE_MEASUREMENT_MODULE_STATUS));
                        settingConfig.setMyTaskModuleStatus((String) item.get(MYTASK_MODULE_STATUS));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Ln.d(TAG + "" + e.getMessage());
                }
                // Exactly one item, possibly null, is emitted before completion, on both the
                // success and the failure path.
                subscriber.onNext(settingConfig);
                subscriber.onCompleted();
            }
        }).doOnNext(new Action1<MyStudySettingConfig>() {
            @Override
            public void call(MyStudySettingConfig settingConfig) {
                // Null configs are skipped, so a failed fetch does not overwrite the row already
                // saved for this user.
                if (settingConfig != null) {
                    settingConfig.setUserId(UCManagerUtil.getUserId());
                    DbflowBrite.save(settingConfig);
                }
            }
        });
    }

    /**
     * 获取 配置
     */
    public Observable<MyStudySettingConfig> queryMyStudySettingConfigOb() {
        // Deferring runs the query at subscription time, so it uses the user id current at that
        // moment rather than when the Observable was built.
        return Observable.defer(new Func0<Observable<MyStudySettingConfig>>() {
            @Override
            public Observable<MyStudySettingConfig> call() {
                final MyStudySettingConfig settingConfig = new Select()
                        .from(MyStudySettingConfig.class)
                        .where(MyStudySettingConfig_Table.userId.eq(UCManagerUtil.getUserId()))
                        .querySingle();
                // querySingle returns null when no row matches, so this emits a single null item
                // rather than an empty stream.
                return Observable.just(settingConfig);
            }
        });
    }
}
