/*
 * A page entry named "ndlivePlayerDemo" that opens the live player test activity. executeGoPage
 * copies the optional id, room_id and bid URI parameters into the intent as strings and leaves out
 * any key that is absent. It then starts the activity in a new task. getPage returns null and
 * goPageForResult does nothing.
 */
package com.nd.sdp.live.core.base.model.comppage.impl

import android.content.Context
import android.content.Intent
import com.nd.sdp.live.impl.play.NdLivePlayerTestActivity
import com.nd.smartcan.appfactory.component.ICallBackListener
import com.nd.smartcan.appfactory.vm.PageUri
import com.nd.smartcan.appfactory.vm.PageWrapper

class CompPageNdLiveTest : CompPage_Base() {

    companion object {
        private const val PAGE_INDEX = "ndlivePlayerDemo"
    }

    override fun getPageName(): String {
        return PAGE_INDEX
    }

    override fun getRbacCode(): String {
        // Returns the base class's RBAC_PASS code rather than a page-specific permission.
        return RBAC_PASS
    }

    override fun executeGoPage(context: Context, pageUri: PageUri) {
        var intent = Intent(context,NdLivePlayerTestActivity::class.java)
        var id : String? = null;
        // A key is read only when the parameter map exists and contains it. A present key whose
        // value is null becomes the string "null".
        if(pageUri.param!=null&& pageUri.param.containsKey("id")){
            id=pageUri.param["id"].toString()
        }

        var room_id : String? = null;
        if(pageUri.param!=null&& pageUri.param.containsKey("room_id")){
            room_id=pageUri.param["room_id"].toString()
        }

        var bid : String? = null;
        if(pageUri.param!=null&& pageUri.param.containsKey("bid")){
            bid=pageUri.param["bid"].toString()
        }
        // The new-task flag lets startActivity run from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if(id!=null) intent.putExtra("id",id)
        if(room_id!=null) intent.putExtra("room_id",room_id)
        if(bid!=null) intent.putExtra("bid",bid)
        context.startActivity(intent)
    }

    /**
     * 该consumer对外提供了多少可以直接跳转的功能，可以点进功能页面urn
     * （选方式2）vm 需要页面的具体类型 getPage方式
     * @param context
     * @param pageUri
     * @return
     */
    override fun getPage(context: Context, pageUri: PageUri): PageWrapper? {

        // This entry supplies no page wrapper.
        return null
    }
    override fun goPageForResult(pageUri: PageUri, iCallBackListener: ICallBackListener) {

    }
}
