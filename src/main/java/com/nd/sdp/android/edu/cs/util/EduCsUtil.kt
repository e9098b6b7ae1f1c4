/*
 * Wraps a Dentry as an EduCsDentry through an anonymous object whose getters read the wrapped
 * Dentry on every access, so later changes to that Dentry show through the view instead of being
 * copied.
 */
package com.nd.sdp.android.edu.cs.util

import com.nd.sdp.android.edu.cs.EduCsDentry
import com.nd.smartcan.content.base.bean.Dentry

/**
 * 非公开辅助类
 */

internal object EduCsUtil {
    fun toEduCsDentry(dentry: Dentry): EduCsDentry {

        return object : EduCsDentry {
            override val dentryId: String?
                get() {
                    // The ids are turned into strings with toString, and stay null when the Dentry
                    // holds no value.
                    val dId = dentry.dentryId
                    return dId?.toString()
                }


            override val parentId: String?
                get() {
                    val pId = dentry.parentId
                    return pId?.toString()
                }


            override val path: String?
                get() = dentry.path

            override val type: Int
                get() = dentry.type

            override val name: String?
                get() = dentry.name

            override val scope: Int
                get() = dentry.scope


        }
    }
}
