package com.nd.rtc.client.blackboard

/**
 * ScreenCast接口
 */
internal val screenCastProperty = { receiver: BigBlackboardPlugin ->
  receiver::screenCast
}
