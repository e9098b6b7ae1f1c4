/*
 * Decrypts an exam's encrypted question payloads and parses them into EvalQuestionVo objects,
 * which are delivered through RxJava Observables. getSecretKey builds the exam's key: it downloads
 * each subsection key fragment from the CS CDN, cuts off the disturb marker, joins the pieces and
 * decrypts the result with the built-in key. It caches that key in a static map by exam id.
 * decrypt applies AES/CBC with PKCS7 padding to Base64-decoded text. The list overload blocks on
 * the single-item overload for each entry, so all network and cipher work runs on the subscribing
 * thread.
 */
package com.nd.sdp.kernel.eval.utils;

import android.text.TextUtils;

import com.torsavio.smartbaseutils.utils.coder.BASE64Decoder;
import com.nd.sdp.kernel.eval.base.BizConfig;
import com.nd.sdp.kernel.eval.model.exam.ExamVo;
import com.nd.sdp.kernel.eval.model.paper.EvalPaperEncryptedParamVo;
import com.nd.sdp.kernel.eval.model.question.EvalQuestionVo;
import com.nd.sdp.kernel.eval.request.RestClient;
import com.nd.sdp.spanner.core.utils.CollectionUtils;
import com.nd.sdp.spanner.core.utils.JsonUtils;
import com.nd.sdp.spanner.core.wrap.RunFuture;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 试卷解码工具。
 *
 */
public final class DecryptUtils {

    private static final String TAG = "DecryptUtils";

    /**
     * The CDN placeholder is replaced with the configured host, and %s is replaced with a
     * subsection's content id.
     */
    private static final String CS_DOWNLOAD_URL = "${cs.cdn.host}/v0.1/download?dentryId=%s";

    private static final String PUBLIC_KEY = "PLACEHOLDER_AES_KEY";
    /**
     * Initialization vector shared by every decrypt call, both when decrypting the exam key and
     * when decrypting question data.
     */
    private static final String FACTOR_IV = "TV50jA5Ejr7bp4cW";

    /**
     * A key is cached only when decryption yields non-empty text, so a failed lookup is retried on
     * the next call. The map is static and lives as long as the process.
     */
    private static final Map<String, String> mSecretMap = new HashMap<>();

    /**
     * Errors from fetching the key, decrypting or parsing JSON go to onError. An empty decryption
     * result instead emits a RunFuture wrapping null.
     */
    public static Observable<RunFuture<EvalQuestionVo>> decodeQuestion(final ExamVo examVo, final String data) {
        if (TextUtils.isEmpty(data)) {
            return Observable.just(RunFuture.NULL);
        }

        if (examVo == null) {
            return Observable.just(RunFuture.NULL);
        }

        return Observable.create(new ObservableOnSubscribe<RunFuture<EvalQuestionVo>>() {
            @Override
            public void subscribe(ObservableEmitter<RunFuture<EvalQuestionVo>> subscriber) {
                EvalQuestionVo questionVo = null;
                try {
                    String secretKey = getSecretKey(examVo);
                    String json = decrypt(secretKey, data);
                    if (!TextUtils.isEmpty(json)) {
                        // Trimmed so any whitespace around the decrypted text does not reach the
                        // JSON parser.
                        questionVo = JsonUtils.fromJson(json.trim(), EvalQuestionVo.class);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    subscriber.onError(throwable);
                    return;
                }

                subscriber.onNext(RunFuture.with(questionVo));
                subscriber.onComplete();
            }
        });
    }

    /**
     * Decodes a batch in input order. Items that are empty, throw, or decode to null are dropped,
     * so the list can be shorter than the input and this Observable never errors. Example: three
     * items where the second fails yield a list of two.
     */
    public static Observable<List<EvalQuestionVo>> decodeQuestion(final ExamVo examVo, final List<String> data) {
        if (CollectionUtils.isEmpty(data)) {
            return Observable.just(new ArrayList<EvalQuestionVo>());
        }

        if (examVo == null) {
            return Observable.just(new ArrayList<EvalQuestionVo>());
        }

        return Observable.create(new ObservableOnSubscribe<List<EvalQuestionVo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<EvalQuestionVo>> subscriber) {
                List<EvalQuestionVo> questionVoList = new ArrayList<>();
                EvalQuestionVo questionVo = null;

                for (String item : data) {
                    questionVo = null;
                    if (!TextUtils.isEmpty(item)) {
                        try {
                            // blockingFirst subscribes synchronously, and an onError from the
                            // single-item Observable surfaces here as a thrown exception. It is
                            // caught below so one bad item does not abort the batch.
                            questionVo = decodeQuestion(examVo, item).blockingFirst().getResult();
                        } catch (Throwable throwable) {
                            questionVo = null;
                            throwable.printStackTrace();
                        }
                    }

                    if (questionVo != null) {
                        questionVoList.add(questionVo);
                    }
                }

                subscriber.onNext(questionVoList);
                subscriber.onComplete();
            }
        });
    }

    /**
     * Returns null when the exam has no encryption parameters or no subsection keys. decrypt then
     * also returns null, so decodeQuestion emits an empty result rather than failing.
     */
    private static String getSecretKey(ExamVo examVo) throws Throwable {
        String examId = examVo.getId();
        if (mSecretMap.containsKey(examId)) {
            return mSecretMap.get(examId);
        }

        EvalPaperEncryptedParamVo encryptedParamVo = PaperUtils.getPaperEncryptInfo(examVo);
        if (encryptedParamVo == null) {
            return null;
        }

        List<EvalPaperEncryptedParamVo.SubsectionKey> subsectionKeyList = encryptedParamVo.getSubsectionKeyList();
        if (subsectionKeyList == null) {
            return null;
        }

        StringBuilder ss = new StringBuilder();
        String text;
        for (EvalPaperEncryptedParamVo.SubsectionKey vo : subsectionKeyList) {
            // Each fragment is a blocking REST download, and fragments that come back empty are
            // skipped. The joined ciphertext depends on the order of subsectionKeyList.
            text = RestClient.get(String.format(CS_DOWNLOAD_URL.replace(PaperUtils.FILL_CSCDN, BizConfig.getCsCdnHost()), vo.getCsId()));
            if (!TextUtils.isEmpty(text)) {
                // The last occurrence of the disturb string marks where the fragment's real
                // content ends. Example: "abcXYZ" with disturb "XYZ" contributes "abc". If the
                // marker is absent, the whole text is kept.
                int i = text.lastIndexOf(vo.getDisturb());
                if (i < 0) {
                    ss.append(text);
                } else {
                    ss.append(text.substring(0, i));
                }
            }
        }

        String secretKey = decrypt(PUBLIC_KEY, ss.toString());
        if (!TextUtils.isEmpty(secretKey)) {
            mSecretMap.put(examId, secretKey);
        }

        return secretKey;
    }

    /**
     * Returns null rather than throwing when key or data is empty; cipher and Base64 failures
     * propagate. Key and IV bytes use the platform default charset, and the key must be 16, 24 or
     * 32 bytes long or init throws.
     */
    private static String decrypt(String key, String data) throws Exception {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(data)) {
            return null;
        }
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(FACTOR_IV.getBytes());

        Cipher ci = Cipher.getInstance("AES/CBC/PKCS7PADDING");
        ci.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

        // The decrypted bytes become a String using the platform default charset.
        return new String(ci.doFinal(decodeBase64(data)));
    }

    private static byte[] decodeBase64(String source) throws Exception {
        BASE64Decoder decoder = new BASE64Decoder();
        return decoder.decodeBuffer(source);
    }
}
