/*
 * Turns the home page top-area JSON into a tree of immutable data classes. HomeConf.create reads
 * each key with the opt getters and passes each nested object to the matching nested class's
 * create. Every class has a no-argument constructor of defaults, and every create falls back to it
 * through reflection when given a null object, so a missing section yields a default instance
 * rather than null. The no-argument constructors chain the same way, so HomeConf() already holds
 * default nested instances. No state is shared, and each call builds fresh objects.
 */
package com.nd.android.xst.config.operate

import com.nd.android.xst.util.toMap
import org.json.JSONObject

/**
 * 首页顶部配置
 */
data class HomeConf(
        val topBgImage: TopBgImage?,
        val topBgColor: String?,
        val topBgGradientColor: TopBgGradientColor?,
        val logo: String?,
        val logoClick: LogoClick?,
        val titleLogo: String?,
        val topConfig: TopConfig?
) {

    /**
     * Each nested default comes from reflecting on that class's own no-argument constructor.
     * Removing any of those constructors fails here at runtime with NoSuchMethodException rather
     * than at compile time.
     */
    constructor(): this(
            kotlin.run {
                val mCreate = TopBgImage::class.java.getDeclaredConstructor()
                mCreate.isAccessible = true
                mCreate.newInstance()
            },
            "",
            kotlin.run {
                val mCreate = TopBgGradientColor::class.java.getDeclaredConstructor()
                mCreate.isAccessible = true
                mCreate.newInstance()
            },
            "",
            kotlin.run {
                val mCreate = LogoClick::class.java.getDeclaredConstructor()
                mCreate.isAccessible = true
                mCreate.newInstance()
            },
            "",
            kotlin.run {
                val mCreate = TopConfig::class.java.getDeclaredConstructor()
                mCreate.isAccessible = true
                mCreate.newInstance()
            })

    companion object{
        fun create(jsonObject: JSONObject?): HomeConf{
            // create never returns null: a null input gives HomeConf() with empty strings and
            // default nested objects.
            return if (null == jsonObject){
                // 无数据时通过无参构造反射创建默认实例
                val mCreate = HomeConf::class.java.getDeclaredConstructor()
                mCreate.isAccessible = true
                mCreate.newInstance()
            } else {
                // Missing string keys read as empty strings through optString. Missing nested
                // objects reach their create as null and become defaults. The topConfig field is
                // read from the "tab_config" key.
                HomeConf(
                        TopBgImage.create(jsonObject.optJSONObject("top_bg_image")),
                        jsonObject.optString("top_bg_color"),
                        TopBgGradientColor.create(jsonObject.optJSONObject("top_bg_gradient_color")),
                        jsonObject.optString("logo"),
                        LogoClick.create(jsonObject.optJSONObject("logo_click")),
                        jsonObject.optString("title_logo"),
                        TopConfig.create(jsonObject.optJSONObject("tab_config")))
            }
        }
    }

    data class TopBgImage(
            val url: String?,
            val aspectRatio: Double?){
        constructor(): this(
                "",
                0.0)
        companion object{
            fun create(jsonObject: JSONObject?): TopBgImage{
                return if (null == jsonObject){
                    val mCreate = TopBgImage::class.java.getDeclaredConstructor()
                    mCreate.isAccessible = true
                    mCreate.newInstance()
                } else {
                    // When the object exists but lacks "aspect_ratio", optDouble yields NaN, not
                    // the 0.0 that the no-argument constructor uses. For example, {"url":"a"}
                    // gives aspectRatio NaN, while a null object gives 0.0.
                    TopBgImage(
                            jsonObject.optString("url"),
                            jsonObject.optDouble("aspect_ratio"))
                }
            }
        }
    }

    data class TopBgGradientColor(
            val start: String?,
            val end: String?,
            val direction: Int?){
        constructor(): this(
                "",
                "",
                1)

        companion object{
            fun create(jsonObject: JSONObject?): TopBgGradientColor{
                return if (null == jsonObject){
                    val mCreate = TopBgGradientColor::class.java.getDeclaredConstructor()
                    mCreate.isAccessible = true
                    mCreate.newInstance()
                } else {
                    // A present object without "direction" gets 0 from optInt, whereas a null
                    // object gets the constructor default of 1, so the two empty cases differ.
                    TopBgGradientColor(
                            jsonObject.optString("start"),
                            jsonObject.optString("end"),
                            jsonObject.optInt("direction"))
                }
            }
        }
    }

    data class LogoClick(
            val page: String?,
            val event: Event?){
        constructor(): this(
                "",
                kotlin.run {
                    val mCreate = Event::class.java.getDeclaredConstructor()
                    mCreate.isAccessible = true
                    mCreate.newInstance()
                })

        companion object{
            fun create(jsonObject: JSONObject?): LogoClick{
                return if (null == jsonObject){
                    val mCreate = LogoClick::class.java.getDeclaredConstructor()
                    mCreate.isAccessible = true
                    mCreate.newInstance()
                } else {
                    LogoClick(
                            jsonObject.optString("page"),
                            Event.create(jsonObject.optJSONObject("event")))
                }
            }
        }

        data class Event(
                val name: String?,
                val params: Map<String, String>?){
            /**
             * The default params map is a fresh empty mutable map for each instance, exposed
             * through the read-only Map type.
             */
            constructor(): this(
                    "",
                    mutableMapOf())

            companion object{
                fun create(jsonObject: JSONObject?): Event{
                    return if (null == jsonObject){
                        val mCreate = Event::class.java.getDeclaredConstructor()
                        mCreate.isAccessible = true
                        mCreate.newInstance()
                    } else {
                        // params is whatever the util toMap extension returns for the "params"
                        // value. optJSONObject passes it null when the key is absent or not an
                        // object.
                        Event(
                                jsonObject.optString("name"),
                                jsonObject.optJSONObject("params").toMap())
                    }
                }
            }
        }
    }

    data class TopConfig(
            val normalColor: String?,
            val selectedColor: String?,
            val indicatorColor: String?,
            val menuIcon: String?){
        constructor(): this(
                "",
                "",
                "",
                "")

        companion object{
            fun create(jsonObject: JSONObject?): TopConfig{
                // The three colors and the menu icon default to empty strings both for a null
                // object and for missing keys, so callers cannot tell the two cases apart.
                return if (null == jsonObject){
                    val mCreate = TopConfig::class.java.getDeclaredConstructor()
                    mCreate.isAccessible = true
                    mCreate.newInstance()
                } else {
                    TopConfig(
                            jsonObject.optString("normal_color"),
                            jsonObject.optString("selected_color"),
                            jsonObject.optString("indicator_color"),
                            jsonObject.optString("menu_icon"))
                }
            }
        }
    }
}
