/*
 * Read-only user and resource counts that go with a studio detail.
 */
package com.nd.xst.interact.sdk.model

class FramousStudioDetailExtra(val user_count: Int, val resource_count: Int) {

}
