/*
 * Abstract base for this SDK's view models; its companion object gives them all the same IO
 * coroutine dispatcher.
 */
package com.nd.xst.interact.sdk.viewmodel

import com.nd.xst.hmx.lifecycle.SuperViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

abstract class BaseViewModel: SuperViewModel() {

    companion object {
        val dspIO: CoroutineDispatcher = Dispatchers.IO
    }
}
