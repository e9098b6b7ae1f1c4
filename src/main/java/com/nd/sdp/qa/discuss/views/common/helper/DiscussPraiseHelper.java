/*
 * Fills in each answer's like flag and like count from PraiseManager, one answer at a time in list
 * order. It writes the results back into the same AnswerVo objects and emits the same list on the
 * main thread.
 */
package com.nd.sdp.qa.discuss.views.common.helper;

import android.util.Pair;

import com.nd.sdp.qa.discuss.model.vo.AnswerVo;
import com.nd.sdp.spanner.core.utils.CollectionUtils;
import com.nd.xst.interact.sdk.praise.PraiseManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 通用点赞辅助
 */
public class DiscussPraiseHelper {

    /**
     * 根据uuid补充点赞信息
     *
     * @param answerVos list of answerVo
     * @return list of answerVo
     */
    public static Observable<List<AnswerVo>> supplementPraiseInfo(final List<AnswerVo> answerVos) {
        // An empty list is emitted unchanged without querying PraiseManager, but still on the same
        // schedulers as the normal path.
        if (CollectionUtils.isEmpty(answerVos)) {
            return Observable.just(answerVos)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }

        return Observable.fromIterable(answerVos)
                .concatMap((Function<AnswerVo, Observable<Pair<Boolean, Long>>>) answerVo -> {
                    boolean isPositive = PraiseManager.INSTANCE.isPositive(answerVo.getUuid());
                    long positiveCount = PraiseManager.INSTANCE.getPositiveCount(answerVo.getUuid());
                    return Observable.just(Pair.create(isPositive, positiveCount));
                })
                .collect((Callable<ArrayList<Pair<Boolean, Long>>>) ArrayList::new, List::add)
                .map(pairs -> {
                    // The results are matched to answers by index and stop at the shorter of the
                    // two lists. intValue keeps only the low 32 bits of the Long count.
                    for (int i = 0; i < answerVos.size() && i < pairs.size(); i++) {
                        AnswerVo answerVo = answerVos.get(i);
                        Pair<Boolean, Long> pair = pairs.get(i);
                        answerVo.setCurrentUserLike(pair.first);
                        answerVo.setLikeCount(pair.second.intValue());
                    }

                    return answerVos;
                })
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
