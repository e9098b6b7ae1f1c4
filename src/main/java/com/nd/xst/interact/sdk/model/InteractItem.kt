/*
 * The two kinds of interaction item: download and feedback.
 */
package com.nd.xst.interact.sdk.model

enum class InteractItem {

    DOWNLOAD, FEEDBACK
}
