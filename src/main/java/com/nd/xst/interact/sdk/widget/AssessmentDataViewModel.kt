/*
 * Loads an assessment record through AssessmentsManagerImpl on the dspIO dispatcher, exposes it as
 * LiveData, and submits the user's rating. initData must run first, because it stores the id and
 * type that updateData and postAssessmentScore both read. Both methods do nothing while either
 * value is null. A submission raises the loading flag and sends the score. It then reloads the
 * record, and the result decides between a success path (toast, optional closeView and an event)
 * and a failure toast.
 */
package com.nd.xst.interact.sdk.widget

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.nd.android.commons.bus.EventBus
import com.nd.hy.ele.common.widget.util.ToastUtil
import com.nd.sdp.android.xcloud_assemble.sdk.utils.XstUcManager
import com.nd.xst.hmx.lifecycle.viewModelScope
import com.nd.xst.interact.sdk.R
import com.nd.xst.interact.sdk.assessments.AssessmentsManagerImpl
import com.nd.xst.interact.sdk.model.AssessmentVo
import com.nd.xst.interact.sdk.viewmodel.BaseViewModel

import kotlinx.coroutines.launch

/**
 * 评估 View 的 ViewModel用于获取评估数据
 */
class AssessmentDataViewModel(val appId: String?) : BaseViewModel() {

    private val _data = MutableLiveData<AssessmentVo>()
    /**
     * 评估数据
     */
    val assessmentData: LiveData<AssessmentVo> = _data

    private val _showLoading = MutableLiveData<Boolean>()

    /**
     * 是否显示加载指示.
     * 提交数据时使用
     */
    val isLoading: LiveData<Boolean> = _showLoading

    /**
     * 关闭页面标志,使用 LiveData 主要是提交后关闭页面
     */
    val closeView: MutableLiveData<Boolean> = MutableLiveData()

    private var assId: String? = null

    private var assType: String? = null

    /**
     * Lazy, so the manager is built with appId only on first use.
     */
    private val assManager: AssessmentsManagerImpl by lazy { AssessmentsManagerImpl(appId) }

    /**
     * 初始化数据
     *
     * @param id 评估ID
     * @param type 评估类型
     */
    fun initData(id: String, type: String) {
        assId = id
        assType = type
        updateData()
    }

    /**
     * 更新数据
     */
    fun updateData() {
        viewModelScope.launch(dspIO) {
            // Checked inside the coroutine, so a call made before initData launches but does
            // nothing.
            if (assId == null || assType == null) return@launch
            // A null result leaves the previous value in place.
            assManager.getAssessments(assId!!, assType!!)?.let { _data.postValue(it) }
        }
    }

    /**
     * 提交评估
     */
    fun postAssessmentScore(rating: Float, closeWhenSuccess: Boolean = false) {
        if (assId == null || assType == null) return
        _showLoading.postValue(true)
        viewModelScope.launch(dspIO) {
            val uid = XstUcManager.getCurrentUid()
            // The post and the reload share one runCatching, so a reload that throws after a
            // successful post still reports failure.
            val outcome = runCatching {
                // toInt truncates toward zero, so a rating of 4.5 is sent as 4.
                assManager.postUserAssessments(uid, assId!!, assType!!, rating.toInt())
                assManager.getAssessments(assId!!, assType!!)?.let { _data.postValue(it) }
            }
            if (outcome.isSuccess) {
                _showLoading.postValue(false)
                if (closeWhenSuccess) closeView.postValue(true)
                ToastUtil.showShort(R.string.xst_assess_success_tip)
                // The event carries the pair of assessment id and truncated score, for example
                // ("a1", 4) for a rating of 4.5.
                EventBus.postEvent("assessment_submit_success", assId to rating.toInt())
            }
            if (outcome.exceptionOrNull() != null) {
                _showLoading.postValue(false)
                ToastUtil.showShort(R.string.xst_assess_fail)
            }
        }
    }
}
