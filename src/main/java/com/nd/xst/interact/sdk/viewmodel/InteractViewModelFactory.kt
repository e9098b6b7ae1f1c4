/*
 * Builds the SDK's view models, passing each one the first argument the factory was constructed
 * with. All constructor arguments are wrapped as one array in params, and create picks the
 * constructor by comparing class names.
 */
package com.nd.xst.interact.sdk.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.nd.xst.interact.sdk.model.XstContent
import com.nd.xst.interact.sdk.widget.AssessmentDataViewModel
import com.nd.xst.interact.sdk.widget.ContentInteractViewModel

/**
 * <p>
 *  arrayof 数组参数对象集合，整体作为 params 的第1个元素保存
 */
class InteractViewModelFactory(vararg args: Any?) : ViewModelProvider.NewInstanceFactory() {

    private var params: Array<Any> = arrayOf()
    init {
        if (args.isNotEmpty())
            // For example, InteractViewModelFactory(content) gives params = [[content]], and
            // params[0][0] is content.
            this.params = arrayOf(args)
    }

    /**
     * 根据 modelClass 构建对应的 ViewModel
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Classes are matched by their fully qualified names. Unlisted classes go to
        // NewInstanceFactory, which needs a public no-argument constructor.
        when (modelClass.name) {
            ContentInteractViewModel::class.java.name -> {
                return ContentInteractViewModel() as T
            }
            XstInteractViewModel::class.java.name -> {
                // At least one constructor argument is needed here, or params[0] throws. An
                // argument of the wrong type becomes null through the safe cast.
                return XstInteractViewModel((params[0] as Array<Any>)[0] as? XstContent) as T
            }
            AssessmentDataViewModel::class.java.name -> {
                return AssessmentDataViewModel((params[0] as Array<Any>)[0] as? String) as T
            }
            else -> return super.create(modelClass)
        }
    }
}
