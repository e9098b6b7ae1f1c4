/*
 * Loads exam papers and their questions and keeps them in a process-wide cache keyed by resource
 * and exam. Requests first resolve the exam through EvalKernel.findExam. The exam model and the
 * takeSecure flag then choose the source. One source is the secure static file, whose questions
 * are encrypted strings decrypted later; the others are the public static file and the resource
 * gateway. Loaders store results as EPaperBale entries in mPaperCache, and a new load reuses an
 * existing bale's questions when the new source has none. EvalKernel calls initExamPaper whenever
 * it caches an exam, which drops that exam's bales.
 */
package com.nd.sdp.kernel.eval.support.data.paper;

import android.text.TextUtils;

import com.nd.sdp.kernel.eval.model.ResourceParamVo;
import com.nd.sdp.kernel.eval.model.exam.ExamVo;
import com.nd.sdp.kernel.eval.model.paper.EvalPaperStaticPublicVo;
import com.nd.sdp.kernel.eval.model.paper.EvalPaperStaticSecureVo;
import com.nd.sdp.kernel.eval.model.paper.EvalPaperVo;
import com.nd.sdp.kernel.eval.model.question.EvalQuestionVo;
import com.nd.sdp.kernel.eval.request.ApiClient;
import com.nd.sdp.kernel.eval.support.EvalKernel;
import com.nd.sdp.kernel.eval.utils.DecryptUtils;
import com.nd.sdp.kernel.eval.utils.PaperUtils;
import com.nd.sdp.kernel.eval.utils.ResourceUtils;
import com.nd.sdp.spanner.core.utils.CollectionUtils;
import com.nd.sdp.spanner.core.wrap.RunFuture;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 获取考试试卷数据
 *
 */
public final class EvalPaperManager {

    private static final String TAG = EvalPaperManager.class.getSimpleName();

    /**
     * Keys come from EPaperBale.getKey, "resourceUid@examId". Each value holds a paper and, when
     * known, its questions.
     */
    private static final Map<String, EPaperBale> mPaperCache = new ConcurrentHashMap<>();

    /**
     * 初始化试卷缓存数据
     *
     * @param examId 待清除缓存的题库Id
     */
    public static void initExamPaper(String examId) {
        // Removes every bale of the exam: getKey(examId, "") is "@examId", which ends each key
        // built for that exam. For example, examId "e1" removes "r1@e1" and "r2@e1" but not
        // "r1@e11". Removing through the key-set iterator removes the map entry.
        if(!CollectionUtils.isEmpty(mPaperCache) && !TextUtils.isEmpty(examId)) {
            Iterator<String> caches = mPaperCache.keySet().iterator();
            while (caches.hasNext()) {
                String cache = caches.next();
                String key = EPaperBale.getKey(examId, "");
                if(cache.endsWith(key)) {
                    caches.remove();
                }
            }
        }
    }

    /**
     * 获取题库试卷
     *
     * @param examId        exam id
     * @param resourceParam resource parameter
     * @return RunFuture<EvalPaperVo>
     */
    public static Observable<RunFuture<EvalPaperVo>> takeExamPaper(final String examId, final ResourceParamVo resourceParam) {
        // Same as the three-argument form with takeSecure false.
        return takeExamPaper(examId, false, resourceParam);
    }

    /**
     * 获取题库试卷
     *
     * @param examId 题库id
     * @param resourceParam resource parameter
     * @return RunFuture<EvalPaperVo>
     */
    public static Observable<RunFuture<EvalPaperVo>> takeExamPaper(final String examId,
                                                                    boolean takeSecure,
                                                                    final ResourceParamVo resourceParam) {
        // Missing exam or resource ids give NULL without any lookup.
        if(TextUtils.isEmpty(examId) || resourceParam == null
                || TextUtils.isEmpty(resourceParam.getResourceId())) {
            return Observable.just(RunFuture.NULL);
        }
        String resourceId = resourceParam.getResourceId();
        String containerId = resourceParam.getContainerId();
        String resourceUid = ResourceUtils.getResourceUid(resourceId, containerId);
        if(TextUtils.isEmpty(resourceUid)) {
            return Observable.just(RunFuture.NULL);
        }
        // A cached bale with a paper is returned without resolving the exam. Otherwise the bale,
        // if any, is passed on so its questions survive the reload.
        EPaperBale cacheBale = mPaperCache.get(EPaperBale.getKey(examId, resourceUid));
        if (cacheBale != null && cacheBale.paperObj != null) {
            return Observable.just(RunFuture.with(cacheBale.paperObj));
        }
        final EPaperBale fCacheBale = cacheBale;
        return EvalKernel.findExam(examId).map(future -> {
            ExamVo exam = future.getResult();
            if (exam != null) {
                // loadExamPaper stores its result in the cache itself.
                EPaperBale bale = loadExamPaper(exam, resourceUid, takeSecure, fCacheBale, resourceParam);
                if(bale != null) {
                    return RunFuture.with(bale.paperObj);
                }
            }
            return RunFuture.NULL;
        });
    }

    /**
     * 获取题库试卷中固定的题目信息
     *
     * @param examId exam id
     * @param resourceParam resource parameter
     * @param toolQuestions specify question's ids
     * @return List<EvalQuestionVo>
     */
    public static Observable<List<EvalQuestionVo>> takeExamQuestions(String examId,
                                                                     final ResourceParamVo resourceParam,
                                                                     final List<ResourceParamVo> toolQuestions) {
        // Defaults takeSecure and fullInfo to false.
        return takeExamQuestions(examId, false, resourceParam, toolQuestions, false);
    }

    /**
     * 获取题库试卷中固定的题目信息
     *
     * @param examId exam id
     * @param takeSecure 指定强制获取拉取加密题目
     * @param resourceParam resource parameter
     * @param toolQuestions specify question's ids
     * @return List<EvalQuestionVo>
     */
    public static Observable<List<EvalQuestionVo>> takeExamQuestions(String examId,
                                                                     boolean takeSecure,
                                                                     final ResourceParamVo resourceParam,
                                                                     final List<ResourceParamVo> toolQuestions) {
        return takeExamQuestions(examId, takeSecure, resourceParam, toolQuestions, false);
    }

    /**
     * 获取题库试卷中固定的题目信息
     *
     * @param examId exam id
     * @param resourceParam resource parameter
     * @param toolQuestions specify question's ids
     * @param fullInfo true: get question full info
     *                 false: get question stem info(default)
     * @return List<EvalQuestionVo>
     */
    public static Observable<List<EvalQuestionVo>> takeExamQuestions(String examId,
                                                                     final ResourceParamVo resourceParam,
                                                                     final List<ResourceParamVo> toolQuestions,
                                                                     final boolean fullInfo) {
        return takeExamQuestions(examId, false, resourceParam, toolQuestions, fullInfo);
    }

    /**
     * 获取题库试卷中固定的题目信息
     *
     * @param examId exam id
     * @param takeSecure 指定强制获取拉取加密题目
     * @param resourceParam resource parameter
     * @param toolQuestions specify question's ids
     * @param fullInfo true: get question full info
     *                 false: get question stem info(default)
     * @return List<EvalQuestionVo>
     */
    public static Observable<List<EvalQuestionVo>> takeExamQuestions(String examId,
                                                                     boolean takeSecure,
                                                                     final ResourceParamVo resourceParam,
                                                                     final List<ResourceParamVo> toolQuestions,
                                                                     final boolean fullInfo) {
        // An empty tool list, a missing exam id or a missing resource gives an empty list.
        if(CollectionUtils.isEmpty(toolQuestions) || TextUtils.isEmpty(examId) || resourceParam == null) {
            return Observable.just(new ArrayList<>());
        }
        String resourceId = resourceParam.getResourceId();
        String containerId = resourceParam.getContainerId();
        final String resourceUid = ResourceUtils.getResourceUid(resourceId, containerId);
        if(TextUtils.isEmpty(resourceUid)) {
            return Observable.just(new ArrayList<>());
        }
        return EvalKernel.findExam(examId).map(future -> {
            ExamVo exam = future.getResult();
            if (exam != null) {
                EPaperBale cacheBale = mPaperCache.get(EPaperBale.getKey(exam.getId(), resourceUid));
                // Reloads in three cases: nothing is cached, the bale has no question list, or
                // full info is requested but the bale's list is not marked whole. The public
                // static file and the gateway paper path produce bales not marked whole.
                if (cacheBale == null || cacheBale.paperQst == null
                        || (!cacheBale.wholeQst && fullInfo)) {
                    cacheBale = loadExamStaticQuestion(exam, resourceUid, takeSecure,
                            cacheBale, resourceParam, fullInfo);
                }
                List<EvalQuestionVo> questions = new ArrayList<>();
                if(cacheBale != null && cacheBale.paperQst != null) {
                    // 解密后的全部题目, 任一题目解密失败则不缓存
                    List<EvalQuestionVo> questionBks = new ArrayList<>();
                    // Entries are either encrypted strings from the secure file or question
                    // objects from the public file or an earlier decryption.
                    for(Object question : cacheBale.paperQst) {
                        EvalQuestionVo current = null;
                        if(question instanceof String) {
                            String crypt = (String) question;
                            try {
                                // Decoding uses the exam and blocks. A null result or a throwable
                                // sets questionBks to null, after which no decrypted questions are
                                // kept and the cached bale is not replaced.
                                RunFuture<EvalQuestionVo> decryptFuture = DecryptUtils.decodeQuestion(exam, crypt).blockingFirst();
                                current = decryptFuture.getResult();
                                if(current == null) {
                                    if(questionBks != null) {
                                        questionBks.clear();
                                    }
                                    questionBks = null;
                                }
                            } catch (Throwable e) {
                                if(questionBks != null) {
                                    questionBks.clear();
                                }
                                questionBks = null;
                            }
                            if(questionBks != null) {
                                questionBks.add(current);
                            }
                        } else if(question instanceof EvalQuestionVo) {
                            current = (EvalQuestionVo) question;
                        }
                        // A question is returned if its uid equals the uid of any requested tool
                        // question. The break adds it at most once. Output follows the paper's
                        // order, not the order of toolQuestions, and a question that fails to
                        // decrypt is left out.
                        if(current != null) {
                            String questionUid = ResourceUtils.getResourceUid(current.getId(), current.getContainerId());
                            if(!TextUtils.isEmpty(questionUid)) {
                                for (ResourceParamVo toolQuestion : toolQuestions) {
                                    if(questionUid.equals(ResourceUtils.getResourceUid(toolQuestion.getResourceId(), toolQuestion.getContainerId()))) {
                                        questions.add(current);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // When every string entry decrypted, the bale is replaced with the decrypted
                    // objects and wholeQst true, so later calls skip decryption. If the list held
                    // no strings, questionBks stays empty and the cache is left as it was.
                    if(!CollectionUtils.isEmpty(questionBks)) {
                        mPaperCache.put(EPaperBale.getKey(exam.getId(), resourceUid),
                                new EPaperBale<>(cacheBale.paperObj, questionBks, true));
                    }
                }else {
                    // With no static questions, local or secure requests return no questions; only
                    // the cloud branch queries the gateway.
                    if("local".equals(exam.getExamModel()) || takeSecure) { // 本地模式
                        // Ignore
                    } else { // 云端模式
                        // Fetches the requested questions from the resource gateway in batches of
                        // 20; for example, 45 ids become requests of 20, 20 and 5. blockingLast
                        // drives the batches on the calling thread, and results accumulate in
                        // questions as a side effect.
                        try { // 每20个题目分割一次
                            Observable.fromIterable(toolQuestions)
                                    .buffer(20)
                                    .map(resBuffer -> {
                                        List<EvalQuestionVo> questionList = null;
                                        try {
                                            if(fullInfo) {
                                                questionList = ApiClient.getResourceGateway()
                                                        .getEvalQuestionFullInfo(resBuffer).blockingFirst();
                                            } else {
                                                questionList = ApiClient.getResourceGateway()
                                                        .getEvalQuestionStemInfo(resBuffer).blockingFirst();
                                            }
                                        } catch (Throwable th) {
                                            th.printStackTrace();
                                        }
                                        if(questionList != null) {
                                            questions.addAll(questionList);
                                        }
                                        return questionList;
                                    }).blockingLast();
                        } catch (Throwable e) {
                            // Any throwable escaping the batching is printed, and the questions
                            // gathered so far are returned.
                            e.printStackTrace();
                        }
                    }
                }
                return questions;
            } else {
                return new ArrayList<>();
            }
        });
    }

    // 获取指定题库试卷
    private static EPaperBale loadExamPaper(final ExamVo exam,
                                            final String resourceUid,
                                            boolean takeSecure,
                                            EPaperBale cacheBale,
                                            final ResourceParamVo resourceParam) {
        EPaperBale paperBale;
        // The local model or takeSecure reads only the secure static file, with no gateway
        // fallback in this branch.
        if("local".equals(exam.getExamModel()) || takeSecure) { // 本地模式
            String staticPathForSecure = PaperUtils.getPaperStaticSecurePath(exam,
                    resourceParam.getResourceId(), resourceParam.getContainerId());
            if (!TextUtils.isEmpty(staticPathForSecure)) {
                paperBale = loadExamSecurePaper(exam, resourceUid, cacheBale, staticPathForSecure);
            } else {
                paperBale = null;
            }
        } else { // 云端模式
            // The cloud model tries the public static file only for exams flagged as static
            // papers. It falls back to the gateway when that gives nothing.
            if (exam.isStaticPaper()) {
                String request = PaperUtils.getPaperStaticPublicPath(exam,
                        resourceParam.getResourceId(), resourceParam.getContainerId());
                if (!TextUtils.isEmpty(request)) {
                    paperBale = loadExamPublicPaper(exam, resourceUid, cacheBale, request);
                } else {
                    paperBale = null;
                }
            } else {
                paperBale = null;
            }
            if (paperBale == null) {
                EvalPaperVo paper = null;
                try {
                    paper = ApiClient.getResourceGateway()
                            .getEvalPaperInfo(resourceParam.getResourceId(), resourceParam.getContainerId()).blockingFirst();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                if (paper != null) {
                    // The gateway paper is accepted only if its unique id equals the requested
                    // resource uid. It carries no questions, so the previous bale's questions are
                    // kept along with their wholeQst flag.
                    if (resourceUid.equals(PaperUtils.getPaperUniqueId(paper))) {
                        if (cacheBale == null) {
                            paperBale = new EPaperBale<>(paper, null, false);
                        } else {
                            paperBale = new EPaperBale<>(paper, cacheBale.paperQst, cacheBale.wholeQst);
                        }
                    }
                }
            }
        }
        // The static loaders have already cached their bale, so this store repeats theirs; for
        // gateway results it is the only store.
        if (paperBale != null) {
            mPaperCache.put(EPaperBale.getKey(exam.getId(), resourceUid), paperBale);
            return paperBale;
        }
        return null;
    }

    /**
     * Reads the public static file. A non-empty question list becomes the bale's questions with
     * wholeQst false; otherwise the previous bale's questions are reused. A paper whose uid
     * differs from resourceUid, or any throwable, gives null and leaves the cache unchanged.
     */
    private static EPaperBale loadExamPublicPaper(final ExamVo exam,
                                                  final String resourceUid,
                                                  EPaperBale cacheBale,
                                                  final String request) {
        EPaperBale bale = null;
        try {
            RunFuture<EvalPaperStaticPublicVo> staticPaperFuture = PaperUtils.getPaperStaticPublicData(request).blockingFirst();
            EvalPaperStaticPublicVo staticData = staticPaperFuture.getResult();
            if (staticData != null) {
                EvalPaperVo paper = staticData.getPaper();
                if (paper != null) {
                    if (resourceUid.equals(PaperUtils.getPaperUniqueId(paper))) {
                        List<EvalQuestionVo> questions = staticData.getQuestions();
                        if (!CollectionUtils.isEmpty(questions)) {
                            bale = new EPaperBale<>(paper, questions, false);
                        } else {
                            if (cacheBale == null) {
                                bale = new EPaperBale<>(paper, null, false);
                            } else {
                                bale = new EPaperBale<>(paper, cacheBale.paperQst, cacheBale.wholeQst);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Ignore
        }
        if(bale != null) {
            mPaperCache.put(EPaperBale.getKey(exam.getId(), resourceUid), bale);
        }
        return bale;
    }

    /**
     * Works like loadExamPublicPaper but reads the secure file, whose questions are encrypted
     * strings. A non-empty list is marked whole, so full-info requests can be answered from it.
     */
    private static EPaperBale loadExamSecurePaper(final ExamVo exam,
                                                  final String resourceUid,
                                                  EPaperBale cacheBale,
                                                  final String request) {
        EPaperBale bale = null;
        try {
            RunFuture<EvalPaperStaticSecureVo> staticPaperFuture = PaperUtils.getPaperStaticSecureData(request).blockingFirst();
            EvalPaperStaticSecureVo staticData = staticPaperFuture.getResult();
            if (staticData != null) {
                EvalPaperVo paper = staticData.getPaper();
                if (paper != null) {
                    if (resourceUid.equals(PaperUtils.getPaperUniqueId(paper))) {
                        List<String> questions = staticData.getQuestions();
                        if (!CollectionUtils.isEmpty(questions)) {
                            bale = new EPaperBale<>(paper, questions, true);
                        }else {
                            if (cacheBale == null) {
                                bale = new EPaperBale<>(paper, null, false);
                            } else {
                                bale = new EPaperBale<>(paper, cacheBale.paperQst, cacheBale.wholeQst);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Ignore
        }
        if(bale != null) {
            mPaperCache.put(EPaperBale.getKey(exam.getId(), resourceUid), bale);
        }
        return bale;
    }

    // 获取固定的题目静态信息
    private static EPaperBale loadExamStaticQuestion(final ExamVo exam,
                                                     final String resourceUid,
                                                     boolean takeSecure,
                                                     EPaperBale cacheBale,
                                                     final ResourceParamVo resourceParam,
                                                     final boolean fullInfo) {
        // The local model, full-info requests and takeSecure all read the secure file. Otherwise
        // the cloud model reads the public file, and only for static-paper exams. A null result
        // means no static questions, and for cloud exams the caller then falls back to the
        // gateway.
        if ("local".equals(exam.getExamModel()) || fullInfo || takeSecure) { // 本地模式 | 云端模式需要总是获取全部题目
            String staticSecurePath = PaperUtils.getPaperStaticSecurePath(exam,
                    resourceParam.getResourceId(), resourceParam.getContainerId());
            if (!TextUtils.isEmpty(staticSecurePath)) {
                return loadExamSecurePaper(exam, resourceUid, cacheBale, staticSecurePath);
            }
        } else { // 云端模式
            if (exam.isStaticPaper()) {
                String staticPublicPath = PaperUtils.getPaperStaticPublicPath(exam,
                        resourceParam.getResourceId(), resourceParam.getContainerId());
                if (!TextUtils.isEmpty(staticPublicPath)) {
                    return loadExamPublicPaper(exam, resourceUid, cacheBale, staticPublicPath);
                }
            }
        }
        return null;
    }

    /**
     * Immutable holder of one cached paper. It keeps the paper, its question list (encrypted
     * strings or question objects, by T) and whether that list may answer full-info requests. The
     * outer class uses it raw and relies on instanceof checks when reading paperQst.
     */
    private final static class EPaperBale<T> {

        private final EvalPaperVo paperObj;
        private final List<T> paperQst;
        private final boolean wholeQst;

        private EPaperBale(EvalPaperVo paper, List<T> paperList, boolean wholeList) {
            paperObj = paper;
            paperQst = paperList;
            wholeQst = wholeList;
        }

        /**
         * For example, resource uid "r1" and exam "e1" give "r1@e1". The exam part must come last
         * for the suffix match in initExamPaper to work.
         */
        private static String getKey(String examId, String resourceUid) {
            return resourceUid + "@" + examId;
        }
    }
}
