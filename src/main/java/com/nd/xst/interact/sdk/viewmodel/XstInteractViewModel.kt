/*
 * Declares an empty view model that takes an optional XstContent but keeps no reference to it.
 */
package com.nd.xst.interact.sdk.viewmodel

import com.nd.xst.interact.sdk.model.XstContent

class XstInteractViewModel(content: XstContent?) : BaseViewModel()
