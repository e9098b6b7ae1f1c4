/*
 * Picks a censor by what is on the classpath at runtime. If the SDK detector class loads, Builder
 * makes an NdSensitiveWordCensor for the given component name and level; otherwise it makes a
 * NonCensor that passes every text.
 */
package com.nd.android.esc.censor

/**
 * NDSDK中实现的检查接口
 */
class NdCensor private constructor(){

    companion object {

        private const val BASE_CMP = "教育公共框架（移动端）"
        private const val BASE_LEVEL = "ugc"

        /**
         * Probed once when the companion loads; base is declared after it and so sees the result.
         */
        internal var hasNdSdk = try {
            Class.forName("com.nd.android.censorsdk.SensitiveWordDetector")
            true
        } catch (e: ClassNotFoundException) {
            false
        }

        val base: ICensor = Builder()
            .cmpName(BASE_CMP)
            .level(BASE_LEVEL)
            .build()
    }

    class Builder {

        var cmpName:String = BASE_CMP
        var level:String = BASE_LEVEL

        fun cmpName(name:String):Builder {
            this.cmpName = name
            return this
        }
        fun level(level:String):Builder {
            this.level = level
            return this
        }

        fun build(): ICensor = if (hasNdSdk) {
            NdSensitiveWordCensor(cmpName, level)
        } else {
            NonCensor()
        }
    }
}
