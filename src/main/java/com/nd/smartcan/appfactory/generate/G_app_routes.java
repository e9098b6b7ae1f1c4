package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Generated Class, DO NOT EDIT IT !!!
 */
public class G_app_routes implements IJsonMapCreator{


	@Override
	public Map<String, Object> createMap() {
		final Stack<LinkedHashMap<String, Object>> root = new Stack<>();
    root.push(new LinkedHashMap<String, Object>(27));
    Map<String, Object> item = root.peek();
      item.put("cmp://com.nd.social.voting/votingHomePage","local://com.nd.social.voting/index.html#/list");
      item.put("cmp://com.nd.social.voting/votingDetailPage","local://com.nd.social.voting/index.html#/votingDetail");
      item.put("cmp://com.nd.hy.elearning/main","cmp://com.nd.hy.elearning/forcestudy");
      item.put("cmp://com.nd.social.collection/collection_main_page","online://com.nd.social.collection/main?_maf_left_button=back#/home");
      item.put("cmp://com.nd.social.im/chat_room_hall","cmp://com.nd.sdp.component.imchatroom/chat_room_hall");
      item.put("cmp://com.nd.social.im/chat_room","cmp://com.nd.sdp.component.imchatroom/chat_room");
      item.put("cmp://com.nd.social.im/select_room_member","cmp://com.nd.sdp.component.imchatroom/select_room_member");
      item.put("cmp://com.nd.smartcan.appfactory.main_component/permission_list","cmp://com.nd.sdp.component.permission/permission_list");
      item.put("cmp://com.nd.social.notice/receivedNotice","local://com.nd.sdp.component.h5-notice/index.html#/receivedNotice?_maf_left_button=back&_maf_allow_plays_inline=false");
      item.put("cmp://com.nd.social.notice/sendedDetail","local://com.nd.sdp.component.h5-notice/index.html#!/sendedDetail?_maf_allow_plays_inline=false");
      item.put("cmp://com.nd.social.notice/postNotice","local://com.nd.sdp.component.h5-notice/index.html#!/postNotice");
      item.put("cmp://com.nd.social.notice/feedBack","local://com.nd.sdp.component.h5-notice/index.html#!/feedBack");
      item.put("cmp://com.nd.social.notice/receivedDetail","local://com.nd.sdp.component.h5-notice/index.html#!/receivedDetail?_maf_allow_plays_inline=false");
      item.put("cmp://com.nd.social.notice/detail","local://com.nd.sdp.component.h5-notice/index.html#!/detail?_maf_left_button=back&_maf_allow_plays_inline=false");
      item.put("cmp://com.nd.social.netdisk/HistoryGroupFile","cmp://com.nd.sdp.grouphistoryfiles/HistoryGroupFile");
      item.put("cmp://com.nd.social.me/me_HomePage","cmp://com.nd.pbl.pblcomponent/others");
      item.put("cmp://com.nd.hy.elearning/collection_list","cmp://com.nd.sdp.component.e101-collection/collection_list");
      item.put("cmp://com.nd.social.im/friend_list","cmp://com.nd.sdp.friend/friend_list");
      item.put("cmp://com.nd.social.im/friend_remark_name","cmp://com.nd.sdp.friend/friend_remark_name");
      item.put("cmp://com.nd.social.news/newsHomePage","react://com.nd.sdp.component.rnnews/newsHomePage");
      item.put("cmp://com.nd.social.news/newsHomePageLocal","react://com.nd.sdp.component.rnnews/newsHomePageLocal");
      item.put("cmp://com.nd.social.news/newsDetail","react://com.nd.sdp.component.rnnews/newsDetail");
      item.put("cmp://com.nd.social.news/newsTopic","react://com.nd.sdp.component.rnnews/newsTopic");
      item.put("cmp://com.nd.social.activity/actList","cmp://com.nd.social.activitypro/activityList");
      item.put("cmp://com.nd.social.activity/actDetail","cmp://com.nd.social.activitypro/activityDetail");
      item.put("cmp://com.nd.social.activity/actMyList","cmp://com.nd.social.activitypro/myApplyList");
      item.put("cmp://com.nd.social.im/fontsize_setting","cmp://com.nd.sdp.component.appfontcomponent/fontsize_setting");
      item.put("cmp://com.nd.sdp.uc_component/login","cmp://com.nd.sdp.component.nduccomponent/login");
      item.put("cmp://com.nd.sdp.uc_component/logout","cmp://com.nd.sdp.component.nduccomponent/logout");
      item.put("cmp://com.nd.sdp.uc_component/user_agreement","cmp://com.nd.sdp.component.nduccomponent/user_agreement");
      item.put("cmp://com.nd.sdp.uc_component/modify_password","cmp://com.nd.sdp.component.nduccomponent/modify_password");
      item.put("cmp://com.nd.sdp.uc_component/update_mobile","cmp://com.nd.sdp.component.nduccomponent/update_mobile");
		return item;
  }

}
