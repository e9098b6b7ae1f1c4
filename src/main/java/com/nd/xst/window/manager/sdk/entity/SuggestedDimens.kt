/*
 * Holds a mutable grid column count that starts at three.
 */
package com.nd.xst.window.manager.sdk.entity

class SuggestedDimens {
    var gridColumns = 3
}
