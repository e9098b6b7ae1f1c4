/*
 * Loads assessments and the current user's rating, combining blocking network calls with a local
 * database cache. getUserAssessment reads the cache first and falls back to getUserAssessNet,
 * saving what it finds. postUserAssessments sends a score and then records it through
 * updateUserAssessment. Every call blocks the calling thread, and appId is passed to each service
 * and database call.
 */
package com.nd.xst.interact.sdk.assessments

import android.util.Log
import com.nd.hy.ele.common.widget.model.CommonBizException
import com.nd.sdp.android.xcloud_assemble.sdk.utils.XstUcManager
import com.nd.xst.interact.sdk.db.XstInteractDbUtil
import com.nd.xst.interact.sdk.db.model.XstUserAssessmentsModel
import com.nd.xst.interact.sdk.model.AssessmentVo
import com.nd.xst.interact.sdk.model.UserAssessmentVo
import com.nd.xst.interact.sdk.model.body.UserAssessmentBody
import com.nd.xst.interact.sdk.service.ServiceManager
import com.nd.xst.interact.sdk.service.dao.GetAssessmentDao
import com.nd.xst.interact.sdk.utils.AssessmentUtils
import rx.Observable

open class AssessmentsManagerImpl(val appId: String?) {
    /**
     * A network failure is only logged and leaves vo null, so the caller gets null.
     */
    fun getAssessments(assessmentId: String, assessmentType: String): AssessmentVo? {
        val dao = GetAssessmentDao()
        var vo: AssessmentVo? = null
        try {
            vo = dao.get(assessmentId, assessmentType, appId)
        } catch (e: Exception) {
            Log.e("AssessmentsManager", "getAssessments from network error, ", e)
        }
        // If the fetch failed, the id is missing or no user is logged in, vo is returned without
        // default items and without a user rating.
        if (vo == null || vo.id == null || !XstUcManager.isLogin()) {
            return vo
        }
        // Empty or absent items are replaced with AssessmentUtils.getDefaultItems() before the
        // user's score is matched against them.
        if (vo.items == null || vo.items!!.size == 0) {
            vo.items = AssessmentUtils.getDefaultItems()
        }

        val userAssessment = getUserAssessment(assessmentId, assessmentType)

        // Adds the user's own rating to the count of the item with the same score; a null score
        // skips every item.
        if (userAssessment.isAssess) {
            for (value in vo.items!!) {
                val score = userAssessment.score ?: continue
                if (score == value!!.score) {
                    value.userCount = ++value.userCount
                }
            }
        }

        vo.userAssessment = userAssessment
        return vo
    }


    fun postUserAssessments(
        uid: Long,
        assessmentId: String,
        assessmentType: String,
        score: Int
    ): XstUserAssessmentsModel? {
        val body = UserAssessmentBody()
        body.type = assessmentType
        body.score = score

        // Runs the POST and the local save as one blocking chain; only CommonBizException is
        // caught here, so any other error reaches the caller.
        return try {
            ServiceManager.getAssessmentsApi(appId)
                .postUserAssessments(assessmentId, body)
                .flatMap { _ ->
                    var result: XstUserAssessmentsModel? = null
                    // If the local save fails, the stored row is deleted and the server accepts
                    // the score anyway; the method then returns null.
                    try {
                        result =
                            updateUserAssessment(uid, assessmentId, assessmentType, score)
                    } catch (e: Exception) {
                        Log.e(
                            "AssessmentsManager",
                            "postUserAssessments save local error, ",
                            e
                        )
                        XstInteractDbUtil.deleteUserAssessments(uid, assessmentId, assessmentType, appId)
                    }
                    Observable.just(result)
                }.toBlocking().first()
        } catch (e: CommonBizException) {
            // The server already holding a rating counts as success, so only the local record is
            // updated; any other business error is rethrown.
            if ("E-ASSESSMENT-API/ALREADY_EXIST_EXCEPTION" == e.code) {
                updateUserAssessment(uid, assessmentId, assessmentType, score)
            } else {
                throw e
            }
        }
    }

    fun getUserAssessment(
        assessmentId: String,
        assessmentType: String,
        forceNet: Boolean = false
    ): XstUserAssessmentsModel {
        val uid = XstUcManager.getCurrentUid()
        // forceNet skips the cache. A rated row is always returned as is, and an unrated row is
        // returned only while it is recent enough.
        if (!forceNet) {
            val userAssessments = XstInteractDbUtil.getUserAssessments(uid, assessmentId, assessmentType, appId)
            if (userAssessments != null) {
                // 用户已评价。
                if (userAssessments.isAssess)
                    return userAssessments

                // 未评价，在一定时间内只读本地
                if (System.currentTimeMillis() - userAssessments.createTime < 150 * 60 * 60 * 24) {
                    return userAssessments
                }
            }
        }

        val userAssessNet = getUserAssessNet(assessmentId, assessmentType)

        val userAssessments: XstUserAssessmentsModel
        // A failed request also gives null here, so a network error is stored as "not assessed"
        // with a new createTime, which restarts the cache window.
        if (userAssessNet?.score == null) {
            userAssessments = XstUserAssessmentsModel()
            userAssessments.userId = uid
            userAssessments.assessmentId = assessmentId
            userAssessments.assessmentType = assessmentType
            userAssessments.createTime = System.currentTimeMillis()
            userAssessments.setNoAssess()

            // The new record takes over the id of the stored row.
            val old = XstInteractDbUtil.getUserAssessments(uid, assessmentId, assessmentType, appId)
            old?.let {
                userAssessments.id = old.id
            }
        } else {
            userAssessments = userAssessNet.toXstUserAssessmentModel()
            userAssessments.setAssess()
        }
        // A failed save is only logged; the caller still gets the record.
        try {
            XstInteractDbUtil.saveUserAssessments(userAssessments)
        } catch (e: Exception) {
            Log.e("AssessmentsManager", "getUserAssessNet, save user assessment local error, ", e)
        }

        return userAssessments
    }

    /**
     * 用户是否评论过该主题请求接口
     */
    fun getUserAssessNet(assessmentId: String, assessmentType: String): UserAssessmentVo? {
        // Any exception, including business errors, becomes null.
        return try {
            ServiceManager.getAssessmentsApi(appId)
                .getUserAssessments(assessmentId, assessmentType)
                .toBlocking().first()
        } catch (e: Exception) {
            Log.e("AssessmentsManager", "get user assess from network error, ", e)
            null
        }
    }

    /**
     * Creates a row if none is stored, sets the score and marks it rated, or unrated when score is
     * null. After saving, it reads the row back from the database and returns that.
     */
    fun updateUserAssessment(
        uid: Long,
        assessmentId: String,
        assessmentType: String,
        score: Int?
    ): XstUserAssessmentsModel? {
        var userAssessments = XstInteractDbUtil.getUserAssessments(uid, assessmentId, assessmentType, appId)
        if (userAssessments == null) {
            // The new row starts with id 0L, and the current time becomes its createTime.
            userAssessments = XstUserAssessmentsModel(
                0L,
                uid, assessmentId, assessmentType, score, 1, System.currentTimeMillis()
            )
        }
        userAssessments.score = score
        if (score == null) {
            userAssessments.setNoAssess()
        } else {
            userAssessments.setAssess()
        }

        XstInteractDbUtil.saveUserAssessments(userAssessments)
        return XstInteractDbUtil.getUserAssessments(uid, assessmentId, assessmentType, appId)
    }
}
