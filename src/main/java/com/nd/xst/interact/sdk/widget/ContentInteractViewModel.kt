/*
 * Loads the share channel names on the IO dispatcher in viewModelScope and posts them to LiveData,
 * which is exposed read-only. postValue is used because the work runs off the main thread. Each
 * initShareMenu call starts a new load, and observers get the most recently posted list.
 */
package com.nd.xst.interact.sdk.widget

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.nd.xst.hmx.lifecycle.SuperViewModel
import com.nd.xst.hmx.lifecycle.viewModelScope
import com.nd.xst.interact.sdk.utils.XstShareUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ContentInteractViewModel : SuperViewModel() {

    companion object {
        private val dispatcher = Dispatchers.IO
    }

    private val _shareItemsData = MutableLiveData<List<String>>()

    val shareItems = _shareItemsData as LiveData<List<String>>

    fun initShareMenu() {
        viewModelScope.launch(dispatcher) {
            val list = mutableListOf<String>()
            list.addAll(XstShareUtils.fetchShareChannels())
            _shareItemsData.postValue(list)
        }
    }

}
