package com.nd.sdp.social3.conference.repository.apply;

import com.nd.sdp.social3.conference.entity.ApplyInfo;
import com.nd.sdp.social3.conference.entity.ApplyRecord;
import com.nd.sdp.social3.conference.entity.ApplyTemplate;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

/**
 * Apply operations for a conference. Every method takes the user token first and may throw
 * DaoException from the data layer.
 */
public interface IApplyBiz {
    /**
     * add apply
     * @param token 用户的token
     * @param confId 会议id
     * @param formData 表单数据
     */
    ApplyRecord addApply(String token, String confId, Map<String, String> formData) throws DaoException;

    /**
     * get apply
     * @param token 用户的token
     * @param confId 会议id
     */
    ApplyRecord getApply(String token, String confId) throws DaoException;

    /**
     * 获取报名信息（不含敏感信息）
     * @param token 用户的token
     * @param confId 会议id
     * @return ApplyInfo
     * @throws DaoException 异常
     */
    ApplyInfo getApplyInfoWithoutSensitive(String token, String confId, String uid)
            throws DaoException;

    /**
     * 退出报名
     * @param confId 会议id
     * @param applyId 报名id
     * @return 退出结果
     * @throws DaoException 异常
     */
    ApplyRecord exitApply(String token, String confId, String applyId)
            throws DaoException;

    /**
     * 取消报名
     * @param confId 会议id
     * @param applyId 报名id
     * @return 取消结果
     * @throws DaoException 异常
     */
    ApplyRecord cancelApply(String token, String confId, String applyId)
            throws DaoException;

    /**
     * Returns one page of apply records for the given state; pageIndex and pageSize reach the data
     * layer unchecked. The HTTP implementation may return null instead of an empty list.
     */
    List<ApplyInfo> queryApplyInfoList(String token, String confId,
                                       int pageIndex, int pageSize,
                                       int state) throws DaoException;

    /**
     * Sets one state on all listed applies in a single call. rejectType is a boxed Integer so it
     * can be null.
     */
    void approveApplyInfoList(String token, String confId, List<String> applyIds, int state,
                              Integer rejectType, String remark) throws DaoException;
    /**
     * 查询报名模板
     *
     * @param token  用户的token信息
     * @param confId 会议ID
     * @return ApplyTemplate 报名模板
     * @throws DaoException 数据层的异常
     */
    ApplyTemplate queryApplyTemplate(String token, String confId)
            throws DaoException;
}
