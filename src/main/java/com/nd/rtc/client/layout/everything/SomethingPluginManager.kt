/*
 * Looks up plugins by component name from a provider, with the manager's methods synchronized. The
 * default provider fills its list from ServiceLoaderUtils on the first request and then returns
 * that same cached list.
 */
package com.nd.rtc.client.layout.everything

class SomethingPluginManager(private val pluginProvider: IPluginProvider) {

    @Synchronized
    fun getPlugin(component: String): ISomethingPlugin? {
        // This is a linear scan, so if names repeat the first matching plugin wins.
        pluginList.forEach {
            if (it.getPluginComponent() == component) {
                return it
            }
        }
        return null
    }

    @get:Synchronized
    val pluginList: List<ISomethingPlugin>
        get() = pluginProvider.getPluginList()

    @Synchronized
    fun clear() {
        pluginProvider.clear()
    }

    class DefaultPluginProvider : IPluginProvider {

        private val somethingPlugins: MutableList<ISomethingPlugin> = mutableListOf()

        override fun getPluginList(): MutableList<ISomethingPlugin> {
            // Emptiness is the only cache check, so discovery runs again after clear or whenever
            // the last discovery found nothing.
            if (somethingPlugins.isEmpty()) {
                val list = ServiceLoaderUtils.getFromServiceLoader(ISomethingPlugin::class.java)
                somethingPlugins.addAll(list)
            }
            return somethingPlugins
        }

        override fun clear() {
            somethingPlugins.clear()
        }

        /**
         * Gives each depended-on component a weight one higher than its dependent's, unless its
         * weight is already higher. Example: A depends on B, B on C, in list order A, B, C. B gets
         * 1, then C gets 2, so the sort yields C, B, A.
         */
        fun sortByDepends(list: MutableList<ISomethingPlugin>) {
            val dps = mutableMapOf<String?, Int>()
            for (cp: ISomethingPlugin in list) {
                val ds = cp.getDependOnPluginComponents()
                ds?.forEach {
                    var c = dps[cp.getPluginComponent()]
                    var cn = dps[it]

                    if (c == null) c = 0
                    if (cn == null) cn = 0


                    if (c >= cn) {
                        dps[it] = c + 1
                    }
                }
            }
            if (dps.isNotEmpty()) {
                list.sortWith { so, to ->
                    var soin = dps[so.getPluginComponent()]
                    if (soin == null) soin = 0
                    var toin = dps[to.getPluginComponent()]
                    if (toin == null) toin = 0
                    // Sorts by descending weight. The list sort is stable, so plugins with equal
                    // weight keep their relative order.
                    return@sortWith toin.minus(soin)
                }
            }
        }
    }
}
