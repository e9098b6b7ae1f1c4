/*
 * Resolves where an exam paper's static data lives and downloads it. The path builders take an
 * ExamVo and a resource uid, or a resource id plus container id joined by ResourceUtils. They
 * URL-encode the uid and substitute it into a template: the public template comes from the exam's
 * static paper path, and the secure one from its encrypted parameters with the CS CDN host also
 * filled in. getPaperAdaptiveStaticPath chooses secure for the "local" exam model and public
 * otherwise. The fetch methods download such a path with RestClient and parse the JSON inside an
 * Observable.
 */
package com.nd.sdp.kernel.eval.utils;

import android.text.TextUtils;

import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.kernel.eval.base.BizConfig;
import com.nd.sdp.kernel.eval.model.exam.ExamPaperStrategyVo;
import com.nd.sdp.kernel.eval.model.exam.ExamVo;
import com.nd.sdp.kernel.eval.model.paper.EvalPaperEncryptedParamVo;
import com.nd.sdp.kernel.eval.model.paper.EvalPaperStaticPublicVo;
import com.nd.sdp.kernel.eval.model.paper.EvalPaperStaticSecureVo;
import com.nd.sdp.kernel.eval.model.paper.EvalPaperVo;
import com.nd.sdp.kernel.eval.request.RestClient;
import com.nd.sdp.spanner.core.utils.CollectionUtils;
import com.nd.sdp.spanner.core.utils.JsonUtils;
import com.nd.sdp.spanner.core.wrap.RunFuture;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * 试卷工具。
 *
 */
public final class PaperUtils {

    /**
     * Placeholders replaced inside path templates. FILL_CSCDN is also used by DecryptUtils for the
     * key download URL.
     */
    public static final String FILL_PAPER_ID = "${paper_id}";
    public static final String FILL_PAPER_UID = "${paper_unique_id}";
    public static final String FILL_CSCDN = "${cs.cdn.host}";

    /**
     * 获取试卷的公共静态化数据。
     *
     * @param url 数据访问地址
     * @return task
     */
    public static Observable<RunFuture<EvalPaperStaticPublicVo>> getPaperStaticPublicData(final String url) {
        if (TextUtils.isEmpty(url)) {
            return Observable.just(RunFuture.NULL);
        }

        return Observable.create(new ObservableOnSubscribe<RunFuture<EvalPaperStaticPublicVo>>() {
            @Override
            public void subscribe(ObservableEmitter<RunFuture<EvalPaperStaticPublicVo>> subscriber) {
                RunFuture<EvalPaperStaticPublicVo> future = RunFuture.NULL;
                try {
                    String json = RestClient.get(url);
                    if (!TextUtils.isEmpty(json)) {
                        future = RunFuture.with(JsonUtils.fromJson(json, EvalPaperStaticPublicVo.class));
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                subscriber.onNext(future);
                subscriber.onComplete();
            }
        });
    }

    /**
     * 获取试卷的密文静态化数据。
     *
     * @param url 数据访问地址
     * @return task
     */
    public static Observable<RunFuture<EvalPaperStaticSecureVo>> getPaperStaticSecureData(final String url) {
        if (TextUtils.isEmpty(url)) {
            return Observable.just(RunFuture.NULL);
        }

        return Observable.create(new ObservableOnSubscribe<RunFuture<EvalPaperStaticSecureVo>>() {
            @Override
            public void subscribe(ObservableEmitter<RunFuture<EvalPaperStaticSecureVo>> subscriber) {
                RunFuture<EvalPaperStaticSecureVo> future = RunFuture.NULL;
                try {
                    String json = RestClient.get(url);
                    if (!TextUtils.isEmpty(json)) {
                        future = RunFuture.with(JsonUtils.fromJson(json, EvalPaperStaticSecureVo.class));
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                subscriber.onNext(future);
                subscriber.onComplete();
            }
        });
    }

    /**
     * 获取试卷的公共静态化数据访问地址。
     *
     * @param vo 试卷对象
     * @return 公共静态化数据访问地址
     */
    public static String getPaperStaticPublicPath(final ExamVo vo, final String resourceUid) {
        // Requires the exam to be flagged as a static paper; the secure path builder has no such
        // check.
        if (TextUtils.isEmpty(resourceUid) || vo == null || !vo.isStaticPaper()) {
            return null;
        }

        String path = vo.getStaticPaperPath();
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        String uid = null;
        try {
            // Encoding turns the "#" inside a container uid into "%23", so the separator is not
            // read as a URL fragment.
            uid = URLEncoder.encode(resourceUid, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(uid)) {
            return null;
        }

        // Only FILL_PAPER_ID is replaced here; the secure template uses FILL_PAPER_UID instead.
        return path.replace(FILL_PAPER_ID, uid);
    }

    /**
     * 获取试卷的公共静态化数据访问地址。
     *
     * @param vo          试卷对象
     * @param resourceId  资源Id
     * @param containerId 资源容器Id
     * @return 公共静态化数据访问地址
     */
    public static String getPaperStaticPublicPath(final ExamVo vo, final String resourceId, final String containerId) {
        return TextUtils.isEmpty(resourceId) ? null : getPaperStaticPublicPath(vo, ResourceUtils.getResourceUid(resourceId, containerId));
    }

    /**
     * 获取试卷的密文静态化数据访问地址。
     *
     * @param vo 试卷对象
     * @return 密文静态化数据访问地址
     */
    public static String getPaperStaticSecurePath(final ExamVo vo, final String resourceUid) {
        if (TextUtils.isEmpty(resourceUid) || vo == null) {
            return null;
        }

        EvalPaperEncryptedParamVo encryptedParamVo = getPaperEncryptInfo(vo);
        if (encryptedParamVo == null) {
            return null;
        }

        String path = encryptedParamVo.getEncryptedPaperPath();
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        String uid = null;
        try {
            uid = URLEncoder.encode(resourceUid, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(uid)) {
            return null;
        }

        // The CDN host is filled in first, then the encoded uid.
        return path.replace(FILL_CSCDN, BizConfig.getCsCdnHost()).replace(FILL_PAPER_UID, uid);
    }

    /**
     * 获取试卷的密文静态化数据访问地址。
     *
     * @param vo          试卷对象
     * @param resourceId  资源Id
     * @param containerId 资源容器Id
     * @return 密文静态化数据访问地址
     */
    public static String getPaperStaticSecurePath(final ExamVo vo, final String resourceId, final String containerId) {
        return TextUtils.isEmpty(resourceId) ? null : getPaperStaticSecurePath(vo, ResourceUtils.getResourceUid(resourceId, containerId));
    }

    /**
     * 获取试卷自适应的静态化访问地址。
     * 本地模式使用密文静态化，其他模式使用公共静态化。
     *
     * @param vo          试卷对象
     * @param resourceUid 资源资源标识
     * @return 试卷自适应的静态化访问地址
     */
    public static String getPaperAdaptiveStaticPath(final ExamVo vo, final String resourceUid) {
        if (TextUtils.isEmpty(resourceUid) || vo == null) {
            return null;
        }

        // "local" is compared case-sensitively, so a null or differently cased exam model gets the
        // public path.
        return "local".equals(vo.getExamModel()) ? getPaperStaticSecurePath(vo, resourceUid) : getPaperStaticPublicPath(vo, resourceUid);
    }

    /**
     * 获取试卷自适应的静态化访问地址。
     * 本地模式使用密文静态化，其他模式使用公共静态化。
     *
     * @param vo          试卷对象
     * @param resourceId  资源Id
     * @param containerId 资源容器Id
     * @return 试卷自适应的静态化访问地址
     */
    public static String getPaperAdaptiveStaticPath(final ExamVo vo, final String resourceId, final String containerId) {
        if (TextUtils.isEmpty(resourceId) || vo == null) {
            return null;
        }

        return "local".equals(vo.getExamModel()) ? getPaperStaticSecurePath(vo, resourceId, containerId) : getPaperStaticPublicPath(vo, resourceId, containerId);
    }

    /**
     * 判断试卷中是否有正确答案返回。
     *
     * @param problemContext 试卷作用域
     * @return 是否有正确答案可用
     */
    public static boolean hasPaperCorrectAnswer(final ProblemContext problemContext) {
        // Only quiz 0 and its answer list at index 0 are checked, and problemContext must not be
        // null.
        Quiz quiz = problemContext.getQuiz(0);
        if (quiz == null) {
            return false;
        }

        return !CollectionUtils.isEmpty(ExpResourceManager.getCorrectAnswerList(quiz, 0));
    }

    /**
     * 获取加密参数对象。
     *
     * @param vo 试卷对象
     * @return 加密参数对象
     */
    public static EvalPaperEncryptedParamVo getPaperEncryptInfo(final ExamVo vo) {
        if (vo == null) {
            return null;
        }

        ExamPaperStrategyVo strategyVo = vo.getPaperStrategy();
        // Returns null whenever the exam carries no paper strategy.
        return strategyVo == null ? null : strategyVo.getExamPagerEncryptedParam();
    }

    /**
     * 获取试卷的静态化资源唯一标识。
     *
     * @param vo 试卷对象
     * @return 静态化资源唯一标识
     */
    public static String getPaperUniqueId(final EvalPaperVo vo) {
        // Returns an empty string rather than null, matching the ResourceUtils convention.
        if (vo == null) {
            return "";
        }

        return ResourceUtils.getResourceUid(vo.getId(), vo.getContainerId());
    }
}
