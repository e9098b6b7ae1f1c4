/*
 * Shows a bottom-anchored dialog where the user either rates an assessment or sees the rating
 * already given. openDialog puts the id, type and app id into the fragment arguments, and lazy
 * properties read them back. onViewCreated passes the id and type to AssessmentDataViewModel and
 * observes its loading, data and close LiveData. The rating bar's indicator mode decides what the
 * action button does: while the bar is editable it submits the rating, and while it is read-only
 * it only dismisses.
 */
package com.nd.xst.interact.sdk.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.nd.hy.ele.common.widget.util.ToastUtil
import com.nd.sdp.android.xxue.ui.progress.ProgressLoading
import com.nd.xst.hmx.lifecycle.createViewModelLazy
import com.nd.xst.interact.sdk.R
import com.nd.xst.interact.sdk.databinding.XstAssessmentMineBinding
import com.nd.xst.interact.sdk.viewmodel.InteractViewModelFactory

/**
 * 评分弹窗
 */
class AssessmentMineDialog : DialogFragment() {

    /**
     * 弹出框
     *
     * @param assessmentId 评分ID
     * @param assessmentType 评分类型
     * @param appId APPID
     */
    companion object {
        const val BUNDLE_ID = "id"
        const val BUNDLE_TYPE = "type"
        const val BUNDLE_APP_ID = "app_id"
        const val TAG = "frag_assessment_mine"
        fun openDialog(fm: FragmentManager, assessmentId: String, assessmentType: String, appId: String?) {
            // Opening is skipped only when a visible AssessmentMineDialog is already under TAG; a
            // hidden one or another fragment type does not block a new one.
            if (fm.findFragmentByTag(TAG) is AssessmentMineDialog && (fm.findFragmentByTag(TAG) as AssessmentMineDialog).isVisible) return
            val arg = Bundle()
            arg.putString(BUNDLE_ID, assessmentId)
            arg.putString(BUNDLE_TYPE, assessmentType)
            // The key is left out when appId is null, so the appId property reads back null.
            appId?.let { arg.putString(BUNDLE_APP_ID, appId) }
            val dialog = AssessmentMineDialog()
            dialog.arguments = arg
            dialog.show(fm, TAG)
        }
    }

    /**
     * Read lazily from arguments on first access, so the value is only meaningful once openDialog
     * has set the arguments.
     */
    private val assId: String? by lazy { arguments?.getString(BUNDLE_ID) }
    private val assType: String? by lazy { arguments?.getString(BUNDLE_TYPE) }
    private val appId: String? by lazy { arguments?.getString(BUNDLE_APP_ID) }
    /**
     * Holds the binding between onCreateView and onDestroyView; it is cleared there so the dialog
     * does not keep the destroyed views.
     */
    private var views: XstAssessmentMineBinding? = null
    /**
     * Scoped to this dialog's own viewModelStore, with a factory that receives appId.
     */
    private val viewModel: AssessmentDataViewModel by createViewModelLazy(
        AssessmentDataViewModel::class,
        { viewModelStore },
        { InteractViewModelFactory(appId) }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        views = XstAssessmentMineBinding.inflate(inflater, container, false)
        return views?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        views = null
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, and the layout is reapplied on every start.
        dialogLayout()
    }

    /**
     * 设置对话框的大小和位置
     */
    private fun dialogLayout() {
        dialog?.window?.apply {
            val lp = attributes
            lp.gravity = Gravity.BOTTOM
            attributes = lp
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            // A transparent window background lets the inflated layout's own background show.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an id or type there is nothing to load, so the dialog shows a toast and closes.
        if (assId == null || assType == null) {
            ToastUtil.showShort(R.string.xst_interact_menu_not_content)
            dismiss()
            return
        }
        viewModel.initData(assId!!, assType!!)
        val views = this.views ?: return
        // The bar stays editable until loaded data shows a rating already exists.
        views.rbStar.setIsIndicator(false)
        views.ivAssMineClose.setOnClickListener { dismissAllowingStateLoss() }
        views.tvAssessMineAction.setOnClickListener {
            // An indicator-mode bar means the user has already rated, so the button only closes.
            if (!views.rbStar.isIndicator) {
                // Passing true makes the ViewModel post closeView after a successful submit.
                viewModel.postAssessmentScore(views.rbStar.rating, true)
            } else {
                dismissAllowingStateLoss()
            }
        }
        viewModel.isLoading.observe(viewLifecycleOwner) { show ->
            if (show) {
                ProgressLoading.show(fragmentManager)
            } else {
                ProgressLoading.hide(fragmentManager)
            }
        }
        viewModel.assessmentData.observe(viewLifecycleOwner) { assVo ->
            val hasAss = assVo.userAssessment?.isAssess ?: false
            views.rbStar.setIsIndicator(hasAss)
            views.ivAssMineClose.visibility = if (hasAss) View.GONE else View.VISIBLE
            if (hasAss) {
                views.tvAssessMineTitle.text = getString(R.string.xst_assess_mine_had_tips)
                views.tvAssessMineAction.text = getString(R.string.xxueui_dialog_cancel)
                // A missing score shows zero stars.
                views.rbStar.rating = assVo.userAssessment?.score?.toFloat() ?: 0f
            } else {
                views.tvAssessMineTitle.text = getString(R.string.xst_assess_mine_tips)
                views.tvAssessMineAction.text = getString(R.string.xst_assess_mine_submit)
            }
        }
        viewModel.closeView.observe(viewLifecycleOwner) {
            // Only a true value closes the dialog.
            if (it) dismissAllowingStateLoss()
        }
    }

}
