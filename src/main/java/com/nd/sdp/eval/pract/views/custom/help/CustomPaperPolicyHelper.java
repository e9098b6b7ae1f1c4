/*
 * Builds a smaller practice paper by picking a given number of its questions at random. The public
 * method checks its inputs and asks the private helper for a shuffled subset. When no subset comes
 * back it returns the input paper unchanged, and otherwise it rebuilds the paper around the chosen
 * questions.
 */
package com.nd.sdp.eval.pract.views.custom.help;

import com.nd.sdp.kernel.eval.model.paper.EvalPaperStaticPublicVo;
import com.nd.sdp.kernel.eval.model.paper.EvalPaperVo;
import com.nd.sdp.kernel.eval.model.question.EvalQuestionVo;
import com.nd.sdp.spanner.core.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomPaperPolicyHelper {

    /**
     * 从卷子数据中生成随机指定题目数量的卷子
     * @param paperVo 原卷子数据
     * @param number 题目数量
     * @return EvalPaperStaticPublicVo
     */
    public static EvalPaperStaticPublicVo generateRandomPaper(EvalPaperStaticPublicVo paperVo, int number) {
        if (paperVo == null || number <= 0) {
            return paperVo;
        }

        EvalPaperVo evalPaperVo = paperVo.getPaper();
        if (evalPaperVo == null) {
            return paperVo;
        }

        List<EvalQuestionVo> generateQuestions = generateRandomQuestions(paperVo.getQuestions(), number);
        if (CollectionUtils.isEmpty(generateQuestions)) {
            return paperVo;
        }

        // 构建新卷子
        EvalPaperVo newEvalPaper = evalPaperVo.rebuildRandomPaper(generateQuestions);
        return EvalPaperStaticPublicVo.build(newEvalPaper, generateQuestions);
    }

    private static List<EvalQuestionVo> generateRandomQuestions(List<EvalQuestionVo> questionList, int number) {
        // Returns null unless there are more questions than requested. With 10 questions, asking
        // for 10 keeps the original paper, while asking for 4 yields 4 shuffled ones.
        if (questionList == null || questionList.size() <= number) {
            return null;
        }

        // The shuffle works on a copy, so the caller's list keeps its order.
        List<EvalQuestionVo> data = new ArrayList<>(questionList);
        Collections.shuffle(data);

        // Returns a subList view of the shuffled copy rather than a new list.
        return data.subList(0, number);
    }

}
