/*
 * Loads exam descriptions and the server clock as RxJava observables for the rest of the
 * evaluation kernel. findExam and initExam both go through loadExam. loadExam asks the exam API
 * first and falls back to a CDN copy of the same endpoint. A loaded exam whose id matches the
 * request is stored in the shared mExamCache, and storing it clears that exam's cached papers
 * through EvalPaperManager. Once an exam is cached, findExam answers from memory without network
 * work, and nothing in this class removes cache entries.
 */
package com.nd.sdp.kernel.eval.support;

import android.text.TextUtils;

import com.nd.sdp.kernel.eval.base.BizConfig;
import com.nd.sdp.kernel.eval.model.exam.ExamVo;
import com.nd.sdp.kernel.eval.request.ApiClient;
import com.nd.sdp.kernel.eval.request.RestClient;
import com.nd.sdp.kernel.eval.support.data.paper.EvalPaperManager;
import com.nd.sdp.kernel.eval.utils.FailoverUtils;
import com.nd.sdp.spanner.core.utils.JsonUtils;
import com.nd.sdp.spanner.core.wrap.RunFuture;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.uc.account.NdUc;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

/**
 * 测评内核
 *
 */
public final class EvalKernel {

    private static final String TAG = EvalKernel.class.getSimpleName();

    private static final String EXAM_COMPONENT = "elearning_exam_api";

    /**
     * Maps exam id to exam. Filled only by loadExam, and only when the loaded exam's id equals the
     * requested id. It is a concurrent map because loading runs on whatever thread subscribes.
     */
    private static final Map<String, ExamVo> mExamCache = new ConcurrentHashMap<>();

    /**
     * 获取服务时间
     */
    public static Observable<Long> now() {
        // Emits exactly one value and completes: the service time from the account SDK, or 0 when
        // that call throws.
        return Observable.create(e -> {
            Long now = 0L;
            try {
                now = NdUc.getIAuthenticationManager().getServiceTime();
            } catch (Throwable de) {
                de.printStackTrace();
            } finally {
                e.onNext(now);
                e.onComplete();
            }
        });
    }

    /**
     * 查询测评的数据
     */
    public static Observable<RunFuture<ExamVo>> findExam(String examId) {
        // An empty id short-circuits to the NULL future without any request.
        if(TextUtils.isEmpty(examId)) {
            return Observable.just(RunFuture.NULL);
        }
        if(mExamCache.containsKey(examId)) {
            return Observable.just(RunFuture.with(mExamCache.get(examId)));
        }
        // The load blocks inside subscribe, so it occupies whichever thread the caller subscribes
        // on; the caller chooses the scheduler.
        return Observable.create((ObservableOnSubscribe<RunFuture<ExamVo>>) e -> {
            ExamVo exam = null;
            try {
                exam = loadExam(examId).blockingFirst();
            } catch (Throwable de) {
            } finally {
                // Any throwable from loading is swallowed above, and an exam whose id differs from
                // examId counts as missing. Subscribers therefore receive a future rather than an
                // error.
                if(exam != null && examId.equals(exam.getId())) {
                    e.onNext(RunFuture.with(exam));
                } else {
                    e.onNext(RunFuture.NULL);
                }
                e.onComplete();
            }
        });
    }

    /**
     * 初始化测评数据
     *
     */
    public static void initExam(String examId) {
        // Warm-up only: nothing is returned. Later findExam calls benefit from the caching side
        // effect in loadExam's map.
        if(TextUtils.isEmpty(examId) || mExamCache.containsKey(examId)) {
            return;
        }
        loadExam(examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(exam -> {
                    if (examId.equals(exam.getId())) {
                        Logger.e(TAG, "Success to init the exam: " + examId);
                    } else {
                        Logger.e(TAG, "Failure to init the exam: " + examId);
                    }
                }, throwable -> {
                    Logger.e(TAG, "Faulted to init the exam: " + examId);
                });
    }

    // 拉取Exam信息
    private static Observable<ExamVo> loadExam(final String examId) {
        // onErrorReturn replaces any failure of the API call with a CDN lookup of the same
        // resource path, "v1/exams/<id>".
        return ApiClient.getCloudExamApi().getExamInfo(examId).onErrorReturn(e -> {
            e.printStackTrace();
            Logger.i(TAG, "Failure to load the remote exam: " + examId);
            final String componentName = EXAM_COMPONENT;
            final String splitType = "hour";
            final int splitTimes = 1;
            final long timestamp = System.currentTimeMillis();
            String apiRemotePath = "v1/exams/{exam_id}";
            apiRemotePath = apiRemotePath.replace("{exam_id}", examId);
            // FailoverUtils turns the API path, component name, split settings (one split per
            // hour) and current time into a CDN file path. An empty result skips the fallback.
            final String apiPath = FailoverUtils.getCdnPathForApiData(apiRemotePath, componentName,
                    splitTimes, splitType, timestamp);
            if (!TextUtils.isEmpty(apiPath)) {
                StringBuffer url = new StringBuffer(512);
                url.append(BizConfig.getCsCdnHost());
                // Inserts a slash only when the host does not end with one and the path does not
                // start with one. For example, host "a" and path "b" give "a/b", while "a/" and
                // "b" are joined as they are.
                if (!BizConfig.getCsCdnHost().endsWith("/") && !BizConfig.getCsCdnPath().startsWith("/")) {
                    url.append("/");
                }
                url.append(BizConfig.getCsCdnPath()).append(apiPath);
                String exam = null;
                try {
                    exam = RestClient.get(url.toString());
                } catch (Throwable da) {
                    da.printStackTrace();
                }
                // Download or parse failures are printed and fall through to the final log and the
                // null return.
                if (!TextUtils.isEmpty(exam)) {
                    ExamVo vo = null;
                    try {
                        vo = JsonUtils.fromJson(exam, ExamVo.class);
                    } catch (Throwable db) {
                        db.printStackTrace();
                    }
                    if (vo != null) {
                        return vo;
                    }
                }
            }
            Logger.i(TAG, "Failure to load the static exam: " + examId);
            return null;
        }).map(exam -> {
            // Only exams with a matching id are cached. Caching also calls initExamPaper, so
            // papers cached against an older copy of this exam are dropped and later rebuilt.
            if (examId.equals(exam.getId())) {
                mExamCache.put(examId, exam);
                EvalPaperManager.initExamPaper(examId);
            }
            return exam;
        });
    }

}
