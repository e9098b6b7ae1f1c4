/*
 * Describes how an exam's paper is chosen: a fixed paper given by ids, a random paper built from
 * strategy parameters, or a paper given by an encrypted string. Gson fills it from JSON, while the
 * two static buildFixedStrategy overloads create instances in code for a single fixed paper. Those
 * builders set only the strategy type and the id lists, leaving every other field null. Both
 * return null instead of an object when the id passed in is null or empty.
 */
package com.nd.sdp.kernel.eval.model.exam;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.nd.sdp.kernel.eval.model.ResourceParamVo;
import com.nd.sdp.kernel.eval.model.paper.EvalPaperEncryptedParamVo;
import com.nd.sdp.kernel.eval.model.paper.EvalPaperStrategyParamVo;
import com.nd.sdp.kernel.eval.utils.ResourceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 试卷出题策略
 */
public class ExamPaperStrategyVo implements Serializable {

    /**
     * 上下文id
     */
    @SerializedName("context_id")
    private String contextId;

    /**
     * 出题策略
     * 1：固定试卷 2：随机试卷 3：指定试卷加密串
     */
    @SerializedName("exam_paper_strategy_type")
    private int examPaperStrategyType;

    /**
     * 答题单定义
     * 1：按题 2：按页
     */
    @SerializedName("answer_sheet_mode")
    private String answerSheetModel;

    /**
     * 随机试卷出题策略参数
     */
    @SerializedName("paper_strategy")
    private EvalPaperStrategyParamVo examPaperStrategyParam;

    /**
     * 指定试卷加密串参数
     */
    @SerializedName("encrypted_paper_vo")
    private EvalPaperEncryptedParamVo examPagerEncryptedParam;

    /**
     * 固定试卷id列表
     */
    @SerializedName("paper_ids")
    private List<String> examPaperIds;

    /**
     * 固定试卷唯一id列表
     */
    @SerializedName("paper_unique_ids")
    private List<String> examPaperUniqueIds;

    /**
     * 固定试卷资源参数列表
     */
    @SerializedName("paper_id_list")
    private List<ResourceParamVo> examPaperResourceParams;

    /**
     * 根据策略和UniqueId构造ExamPaperStrategyVo。需要传入正确的唯一ID
     */
    public static final ExamPaperStrategyVo buildFixedStrategy(int strategyType, String paperUniqueId) {
        // TextUtils.isEmpty is true for null and for a zero-length string, so either input yields
        // null and callers must check the result. A non-empty id gives an object whose
        // examPaperUniqueIds holds just that id, with examPaperIds and examPaperResourceParams
        // left null.
        if (!TextUtils.isEmpty(paperUniqueId)) {
            List<String> paperUniqueIds = new ArrayList<>();
            paperUniqueIds.add(paperUniqueId);
            ExamPaperStrategyVo strategyVo = new ExamPaperStrategyVo();
            strategyVo.examPaperStrategyType = strategyType;
            strategyVo.examPaperUniqueIds = paperUniqueIds;
            return strategyVo;
        } else {
            return null;
        }
    }

    /**
     * 根据策略、资源ID和资源类型构造ExamPaperStrategyVo。<br>
     * 内部转换成paper_unique_ids和paper_id_list两个字段
     */
    public static final ExamPaperStrategyVo buildFixedStrategy(int strategyType, String paperId, String paperType) {
        // Only paperId is checked; paperType is passed unchanged to ResourceUtils.getResourceUid
        // and ResourceParamVo.build. The result carries the same paper twice, once as a unique id
        // in examPaperUniqueIds and once as a resource param in examPaperResourceParams, each in a
        // one-element list.
        if (!TextUtils.isEmpty(paperId)) {
            String uid = ResourceUtils.getResourceUid(paperId, paperType);
            List<String> paperUniqueIds = new ArrayList<>();
            paperUniqueIds.add(uid);

            ResourceParamVo resourceParamVo = ResourceParamVo.build(paperId, paperType);
            List<ResourceParamVo> resourceParamVos = new ArrayList<>();
            resourceParamVos.add(resourceParamVo);

            ExamPaperStrategyVo strategyVo = new ExamPaperStrategyVo();
            strategyVo.examPaperStrategyType = strategyType;
            strategyVo.examPaperUniqueIds = paperUniqueIds;
            strategyVo.examPaperResourceParams = resourceParamVos;
            return strategyVo;
        } else {
            return null;
        }
    }

    public String getContextId() {
        return contextId;
    }

    public int getExamPaperStrategyType() {
        return examPaperStrategyType;
    }


    public String getAnswerSheetModel() {
        return answerSheetModel;
    }


    public EvalPaperStrategyParamVo getExamPaperStrategyParam() {
        return examPaperStrategyParam;
    }


    public EvalPaperEncryptedParamVo getExamPagerEncryptedParam() {
        return examPagerEncryptedParam;
    }

    public List<String> getExamPaperIds() {
        return examPaperIds;
    }

    public List<String> getExamPaperUniqueIds() {
        return examPaperUniqueIds;
    }

    /**
     * 资源列表参数
     */
    public List<ResourceParamVo> getExamPaperResourceParams() {
        return examPaperResourceParams;
    }
}
