/*
 * Maps each registration mode to the lowercase name used in parameters and back again, and falls
 * back to UNSPECIFIC when a name is null, empty or unknown.
 */
package com.nd.sdp.uc.nduc.bean

enum class RegisterMode {
    /**
     * 无指定
     */
    UNSPECIFIC,
    /**
     * 使用手机号注册
     */
    MOBILE,
    /**
     * 使用邮箱注册
     */
    EMAIL,
    /**
     * 使用用户名注册
     */
    USERNAME;

    /**
     * UNSPECIFIC maps to an empty string, which is why the lookup returns before scanning when the
     * name is empty.
     */
    val registerName by lazy {
        when (this) {
            MOBILE -> {
                "mobile"
            }
            EMAIL -> {
                "email"
            }
            USERNAME -> {
                "username"
            }
            else -> {
                ""
            }
        }
    }

    companion object {
        fun getRegisterModeByName(name: String?): RegisterMode {
            name?.run {
                if (name.isEmpty()) return@run
                RegisterMode.values().forEach {
                    if (it.registerName == name) {
                        return it
                    }
                }
            }
            return UNSPECIFIC
        }
    }
}
