/*
 * Describes static JSON endpoints whose first path segment is a service name, which callers can
 * pass or leave to a shared default.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.service

import com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember.LecturerDetailV2VO
import com.nd.sdp.android.xcloud_assemble.sdk.entity.xcloud.TagViewsTagsInfos
import com.nd.sdp.android.xcloud_assemble.sdk.utils.ConfigManagerUtils

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Path

interface ICsStaticApi {

  companion object {

    /**
     * Shared by every caller in the process. Each call that omits serviceName reads it at call
     * time, so a reset affects only later calls.
     */
    private var SERV_NAME = "preproduction_content_x_cloud"

    const val KEY_SERVICE = "ser_name"
    const val CONF_SERVICE = "x_cloud_address_static_service"

    fun resetServiceName(componentId: String){
      val serverName  =  ConfigManagerUtils.getConfig(componentId , CONF_SERVICE,null)
      // A missing or empty config value keeps the current name, so an earlier reset is not undone.
      if(serverName.isNullOrEmpty()){
        return
      }else{
        SERV_NAME = serverName
      }
    }

  }

    /**
     * 讲师口头信息
     */
    @GET("{$KEY_SERVICE}/api_static/lecturer2/{lecturer_id}.json")
    fun getLecturerDetail(@Path("lecturer_id") lecturerId: String, @Path(KEY_SERVICE) serviceName: String = SERV_NAME ): Observable<LecturerDetailV2VO>


    /**
     * 标签列表json
     */
    @GET("{$KEY_SERVICE}/api_static/tag_views/tags/{tag_view_code}.json")
    fun getTagViews(@Path("tag_view_code") tagViewCode: String ,@Path(KEY_SERVICE) serviceName: String = SERV_NAME): Observable<List<TagViewsTagsInfos.Item>>

}
