/*
 * Shows a bottom-anchored dialog with score statistics for one assessment. openDialog packs the
 * id, type and optional app id into the fragment arguments, which are read lazily; the app id also
 * configures the view model factory. Once the view exists, the dialog checks id and type, asks the
 * view model to load, and fills the join count, the average and the per-score list from each
 * assessmentData emission. The binding is held only between onCreateView and onDestroyView.
 */
package com.nd.xst.interact.sdk.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.nd.hy.ele.common.widget.util.ToastUtil
import com.nd.xst.hmx.lifecycle.viewModels
import com.nd.xst.interact.sdk.R
import com.nd.xst.interact.sdk.databinding.XstAssessmentStatBinding
import com.nd.xst.interact.sdk.utils.AssessmentUtils
import com.nd.xst.interact.sdk.viewmodel.InteractViewModelFactory

internal class AssessmentStatDialog : DialogFragment() {

    companion object {
        const val TAG = "frag_assessment_stat"
        const val BUNDLE_ID = "id"
        const val BUNDLE_TYPE = "type"
        const val BUNDLE_APP_ID = "app_id"

        fun openDialog(fm: FragmentManager, assessmentId: String, assessmentType: String, appId: String?) {
            // Returns early only when a dialog with this tag is already visible, so repeated taps
            // don't stack copies; a hidden or unattached one does not block a new show.
            if ((fm.findFragmentByTag(TAG) as? AssessmentStatDialog)?.isVisible == true) return
            val bundle = Bundle().apply {
                putString(BUNDLE_ID, assessmentId)
                putString(BUNDLE_TYPE, assessmentType)
                // A null app id is left out of the bundle, so appId later reads null.
                appId?.let { putString(BUNDLE_APP_ID, it) }
            }
            AssessmentStatDialog().apply {
                arguments = bundle
            }.show(fm, TAG)
        }
    }

    /**
     * Non-null only while the view exists; every use goes through a safe call, so late callbacks
     * see null instead of a stale view.
     */
    private var views: XstAssessmentStatBinding? = null

    private val assId: String? by lazy { arguments?.getString(BUNDLE_ID) }

    private val assType: String? by lazy { arguments?.getString(BUNDLE_TYPE) }

    private val appId: String? by lazy { arguments?.getString(BUNDLE_APP_ID) }

    /**
     * The factory reads appId from the arguments on first access, so the arguments must already be
     * set; openDialog sets them before show.
     */
    private val viewModel: AssessmentDataViewModel by viewModels(factoryProducer = { InteractViewModelFactory(appId) })

    /**
     * totalCount starts at zero and is replaced on each data emission before the list is
     * submitted.
     */
    private val statAdapter: AssStatAdapter by lazy { AssStatAdapter(0L) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        views = XstAssessmentStatBinding.inflate(inflater, container, false)
        return views?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        views = null
    }

    override fun onStart() {
        super.onStart()
        dialogLayout()
    }

    /**
     * Runs in onStart, once the dialog window exists: bottom gravity, full width, content height,
     * and a transparent window background.
     */
    private fun dialogLayout() {
        dialog?.window?.run {
            val attributes = attributes
            attributes.gravity = Gravity.BOTTOM
            this.attributes = attributes
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing id or type shows a toast, dismisses and returns before any loading or
        // observing starts.
        val id = assId ?: run {
            ToastUtil.showShort(R.string.xst_interact_menu_not_content)
            dismiss()
            return
        }
        val type = assType ?: run {
            ToastUtil.showShort(R.string.xst_interact_menu_not_content)
            dismiss()
            return
        }
        viewModel.initData(id, type)
        // On each emission, the items are summed into the adapter's total, then shown sorted by
        // score, highest first.
        viewModel.assessmentData.observe(viewLifecycleOwner) {
            val ctx = context ?: return@observe
            views?.tvAssessJoinCount?.text = AssessmentUtils.getScoreSize(ctx, it.items)
            views?.tvAssessScore?.text = "${AssessmentUtils.getScoreAverage(it.items)}"
            // The total is the sum of userCount, e.g. items with 3 and 5 users give 8; null items
            // give 0.
            statAdapter.totalCount = it.items?.sumOf { s -> s.userCount } ?: 0L
            // 排序
            statAdapter.submitList(it.items?.sortedByDescending { s -> s.score })
        }
        views?.let {
            it.rvScoreStat.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            it.rvScoreStat.adapter = statAdapter
            // Uses the state-loss variant, so a click after state is saved closes the dialog
            // without throwing.
            it.tvAssessMineAction.setOnClickListener { dismissAllowingStateLoss() }
        }
    }

}
