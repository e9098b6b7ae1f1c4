/*
 * Creates the screen-cast layer entity during onCreate, builds its view with a fixed layout at the
 * screen-cast z-index and adds it to the manager. The view is kept so onSyncCompleted can act on
 * it when the remote ids lack the screen-cast id. parseSomething rebuilds the entity from synced
 * JSON, always with the constant id.
 */
package com.nd.rtc.client.ui.views.classroom.layer

import android.content.Context
import com.nd.rtc.client.layout.everything.Callback
import com.nd.rtc.client.layout.everything.EverythingManager
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.OnSyncCompleteListener
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SomethingPlugin
import com.nd.rtc.client.layout.everything.SomethingView
import com.nd.rtc.client.ui.views.classroom.adapter.Constants
import org.json.JSONException
import org.json.JSONObject

class ScreenCastLayerPlugin : SomethingPlugin, OnSyncCompleteListener {

    var screenCastLayerView: ScreenCastLayerView? = null

    constructor() : super(Constants.LAYER_SCREEN_CAST) {

    }

    override fun onCreate(context: IContext) {
        super.onCreate(context)
        createSomething(object : Callback<Something> {
            override fun call(data: Something) {
                context.manager
                        .addSomething(createSomethingView(context, data, getDefaultLayout(context.context, context.manager, data)))
            }
        })
    }

    override fun createSomething(callback: Callback<Something>) {
        callback.call(ScreenCastLayerData())
    }

    override fun getInnerDefaultLayout(context: Context, manager: EverythingManager, data: Something): Layout {
        val layout = Layout()

        // Width and height are both set to 1f whatever the context, manager or data.
        layout.width = 1f
        layout.height = 1f
        layout.zIndex = Constants.LAYER_SCREEN_CAST_Z_INDEX

        return layout
    }

    override fun createSomethingView(context: IContext, data: Something, layout: Layout): SomethingView<out Something> {
        // The cast fails for any other entity type. Storing the view replaces any earlier one, and
        // onSyncCompleted acts on the stored view.
        screenCastLayerView = ScreenCastLayerView(context.context, data as ScreenCastLayerData, layout)
        return screenCastLayerView!!
    }

    @Throws(JSONException::class)
    override fun parseSomething(id: String, something: JSONObject): Something {
        return ScreenCastLayerData.deserialize(id, something)
    }

    override fun onSyncCompleted(remoteIds: Set<String>) {
        // The action code is passed to the stored view only when the remote ids lack the fixed
        // screen-cast id; if no view has been created, nothing happens.
        if (!remoteIds.contains(Constants.LAYER_SCREEN_CAST_ID)) {
            screenCastLayerView?.doAction(12)
        }
    }
}
