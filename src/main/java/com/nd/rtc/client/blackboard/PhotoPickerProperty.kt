package com.nd.rtc.client.blackboard

/**
 * 选择照片
 */
internal val photoPickerProperty = { receiver: BigBlackboardPlugin ->
  receiver::photoPicker
}
