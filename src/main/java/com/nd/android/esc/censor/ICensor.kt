/*
 * Strategy EduCensor calls to judge one plain string.
 */
package com.nd.android.esc.censor

import com.nd.android.esc.CheckResult

/**
 * 真正实现检查的接口
 */
interface ICensor {
    fun check(target: String): CheckResult
}
