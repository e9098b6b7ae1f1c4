/*
 * Builds, on first use, a map from item type to an extend-view creator, gathered from every
 * IParticipantExtendViewProvider that ServiceLoaderUtils loads. Callers look up a creator by type,
 * create an IExtendView for a parent, bind a participant to it, and later call dispose.
 */
package com.nd.rtc.client.ui.views

import android.view.View
import android.view.ViewGroup
import com.nd.rtc.client.layout.everything.ServiceLoaderUtils
import com.nd.rtc.client.ui.views.fragments.ParticipantViewModel
import java.util.HashMap

class ParticipantViewExtend {

    companion object {

        /**
         * Kotlin's default lazy runs this once. If two providers report the same item type, the
         * later one replaces the earlier.
         */
        private val itemTypes: HashMap<Int, IExtendViewCreator> by lazy {
            HashMap<Int, IExtendViewCreator>().apply {
                ServiceLoaderUtils.getFromServiceLoader(IParticipantExtendViewProvider::class.java).forEach {
                    this[it.getItemType()] = it.getExtendViewCreator()
                }
            }
        }


        const val LIST_ITEM = 1
        const val FREE_LAYOUT_ITEM = 2

        /**
         * Returns null when no provider registered this type.
         */
        fun getExtendViewCreator(itemType: Int): IExtendViewCreator? {
            return this.itemTypes[itemType]
        }
    }

    interface IExtendViewCreator {
        fun create(type: Int, parent: ViewGroup): IExtendView
    }

    interface IExtendView {
        fun getItemView(): View
        fun bindData(participant: ParticipantViewModel)
        fun dispose()
    }

}
