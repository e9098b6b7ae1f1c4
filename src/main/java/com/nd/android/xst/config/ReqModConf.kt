/*
 * Turns a JSON array of request-modification rules into a tree of data classes. ReqModConf.create
 * walks the array and passes each element to ReqModItemConf.create. That reads a matcher string, a
 * method list and four nested sections (host, path, headers, querys), each parsed by its own
 * companion create. Every create accepts null and then returns the all-defaults instance from the
 * class's no-arg constructor, so a missing key at any level yields empty strings and empty lists
 * rather than null fields. Parsing runs top-down in one pass with no shared state.
 */
package com.nd.android.xst.config

import org.json.JSONArray
import org.json.JSONObject

/**
 * The list keeps the element order of the JSON array it was built from.
 */
data class ReqModConf(val reqModConfList: List<ReqModItemConf> = arrayListOf()) {
    override fun toString(): String {
        return "ReqModConf(reqModConfList=$reqModConfList)"
    }

    companion object {
        fun create(jsonArray: JSONArray?): ReqModConf {
            return if (jsonArray == null) {
                // A null array gives an instance with an empty list. The no-arg constructor exists
                // on the JVM because every primary-constructor parameter has a default.
                ReqModConf::class.java
                    .getDeclaredConstructor()
                    .apply { isAccessible = true }
                    .newInstance()
            } else {
                ReqModConf(
                    reqModConfList = createReqModItemConf(jsonArray)
                )
            }
        }

        /**
         * Adds one item per array element, in order. getJSONObject throws JSONException when an
         * element is not an object, so one such entry aborts the whole create call. Example:
         * [{"matcher":"a"}, {}] yields two items, the second with matcher "" and all nested
         * sections at their defaults.
         */
        private fun createReqModItemConf(jsonArray: JSONArray?): MutableList<ReqModItemConf> {
            val reqModConfList = arrayListOf<ReqModItemConf>()
            jsonArray?.let { jsonArr ->
                for (i in 0 until jsonArr.length()) {
                    reqModConfList.add(
                        ReqModItemConf.create(jsonArr.getJSONObject(i))
                    )
                }
            }
            return reqModConfList
        }
    }

    // Nested defaults are built through their no-arg constructors via reflection.
    data class ReqModItemConf(
        val matcher: String = "",
        val matcherMethod: List<String> = emptyList(),
        val reqModFHostConf: ReqModFHostConf = ReqModFHostConf::class.java.getDeclaredConstructor()
            .apply { isAccessible = true }.newInstance(),
        val reqModFPathConf: ReqModFPathConf = ReqModFPathConf::class.java.getDeclaredConstructor()
            .apply { isAccessible = true }.newInstance(),
        val reqModHeaderConf: ReqModHeaderConf = ReqModHeaderConf::class.java.getDeclaredConstructor()
            .apply { isAccessible = true }.newInstance(),
        val reqModQueryConf: ReqModQueryConf = ReqModQueryConf::class.java.getDeclaredConstructor()
            .apply { isAccessible = true }.newInstance()
    ) {

        companion object {
            /**
             * Null input returns the all-defaults item: empty matcher, no methods, and default
             * host, path, header and query sections.
             */
            fun create(jsonObject: JSONObject?): ReqModItemConf {
                return if (jsonObject == null) {
                    val clazz = ReqModItemConf::class.java
                    clazz.getDeclaredConstructor()
                        .apply { isAccessible = true }
                        .newInstance()
                } else {
                    // optString returns an empty string when the key is absent, so matcher is
                    // never null.
                    val matcher = jsonObject.optString("matcher")
                    val matcherMethodJsonArr = jsonObject.optJSONArray("matcher_method")
                    val matcherMethodList = arrayListOf<String>()
                    matcherMethodJsonArr?.let { jsArr ->
                        for (i in 0 until jsArr.length()) {
                            val item = jsArr[i]
                            // Non-string entries are dropped, so ["GET", 1, "POST"] gives [GET,
                            // POST]. A missing or non-array "matcher_method" leaves the list
                            // empty.
                            if (item is String) {
                                matcherMethodList.add(item)
                            }
                        }
                    }

                    // optJSONObject returns null for a missing key or a non-object value, and each
                    // create turns that into its default instance. The query section is read from
                    // the key "querys".
                    val reqModFHostConf = ReqModFHostConf.create(jsonObject.optJSONObject("host"))
                    val reqModFPathConf = ReqModFPathConf.create(jsonObject.optJSONObject("path"))
                    val reqModHeaderConf =
                        ReqModHeaderConf.create(jsonObject.optJSONObject("headers"))
                    val reqModQueryConf = ReqModQueryConf.create(jsonObject.optJSONObject("querys"))

                    ReqModItemConf(
                        matcher,
                        matcherMethodList,
                        reqModFHostConf,
                        reqModFPathConf,
                        reqModHeaderConf,
                        reqModQueryConf
                    )
                }
            }
        }
    }

    /**
     * The host and path sections have the same shape: each wraps one find/target pair read from
     * its "rp" object.
     */
    data class ReqModFHostConf(
        val reqModFPathReplaceConf: ReqModFPathReplaceConf = ReqModFPathReplaceConf::class.java
            .getDeclaredConstructor().apply { isAccessible = true }.newInstance()
    ) {
        companion object {
            fun create(jsonObject: JSONObject?): ReqModFHostConf {
                return if (jsonObject == null) {
                    ReqModFHostConf::class.java.getDeclaredConstructor()
                        .apply { isAccessible = true }.newInstance()
                } else {
                    ReqModFHostConf(
                        reqModFPathReplaceConf = ReqModFPathReplaceConf.create(
                            jsonObject.optJSONObject(
                                "rp"
                            )
                        )
                    )
                }
            }
        }

    }

    data class ReqModFPathConf(
        val reqModFPathReplaceConf: ReqModFPathReplaceConf = ReqModFPathReplaceConf::class.java
            .getDeclaredConstructor().apply { isAccessible = true }.newInstance()
    ) {
        companion object {
            fun create(jsonObject: JSONObject?): ReqModFPathConf {
                return if (jsonObject == null) {
                    ReqModFPathConf::class.java.getDeclaredConstructor()
                        .apply { isAccessible = true }.newInstance()
                } else {
                    ReqModFPathConf(
                        reqModFPathReplaceConf = ReqModFPathReplaceConf.create(
                            jsonObject.optJSONObject(
                                "rp"
                            )
                        )
                    )
                }
            }
        }

    }

    /**
     * One find/target pair read from keys "f" and "t". Either missing key becomes an empty string,
     * and a missing "rp" object gives both empty.
     */
    data class ReqModFPathReplaceConf(val find: String = "", val target: String = "") {

        companion object {
            fun create(jsonObject: JSONObject?): ReqModFPathReplaceConf {
                return if (jsonObject == null) {
                    ReqModFPathReplaceConf::class.java.getDeclaredConstructor()
                        .apply { isAccessible = true }
                        .newInstance()
                } else {
                    ReqModFPathReplaceConf(
                        find = jsonObject.optString("f"),
                        target = jsonObject.optString("t")
                    )
                }
            }
        }
    }

    /**
     * Headers and queries each hold a removal list taken from their "rm" array. A missing or
     * non-array "rm" gives an empty list.
     */
    data class ReqModHeaderConf(
        val reqModHeaderRmConf: ReqModRmConf = ReqModRmConf::class.java.getDeclaredConstructor()
            .apply { isAccessible = true }.newInstance()
    ) {
        companion object {
            fun create(jsonObject: JSONObject?): ReqModHeaderConf {
                return if (jsonObject == null) {
                    ReqModHeaderConf::class.java.getDeclaredConstructor()
                        .apply { isAccessible = true }
                        .newInstance()
                } else {
                    ReqModHeaderConf(
                        reqModHeaderRmConf = ReqModRmConf.create(jsonObject.optJSONArray("rm"))
                    )
                }
            }
        }

    }

    data class ReqModQueryConf(
        val reqModQueryRmConf: ReqModRmConf = ReqModRmConf::class.java.getDeclaredConstructor()
            .apply { isAccessible = true }.newInstance()
    ) {
        companion object {
            fun create(jsonObject: JSONObject?): ReqModQueryConf {
                return if (jsonObject == null) {
                    ReqModQueryConf::class.java.getDeclaredConstructor()
                        .apply { isAccessible = true }
                        .newInstance()
                } else {
                    ReqModQueryConf(
                        reqModQueryRmConf = ReqModRmConf.create(jsonObject.optJSONArray("rm"))
                    )
                }
            }
        }

    }

    data class ReqModRmConf(val rmList: List<String> = arrayListOf()) {
        companion object {
            /**
             * A null array returns the default with an empty list; otherwise conversion of the
             * elements is handed to createStringList.
             */
            fun create(jsonArray: JSONArray?): ReqModRmConf {
                return if (jsonArray == null) {
                    ReqModRmConf::class.java.getDeclaredConstructor()
                        .apply { isAccessible = true }
                        .newInstance()
                } else {
                    ReqModRmConf(
                        rmList = createStringList(jsonArray)
                    )
                }
            }
        }
    }

}
